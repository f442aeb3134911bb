/*
 * Declares raw-typed callbacks for friends, overlay, lobby, clan chat, rich presence and follower
 * events. Steam IDs arrive as plain longs, and result codes, handles and counts arrive as ints.
 * Through NativeCallResultListener it also carries ioError.
 */
package net.telvaza.steam;

interface NativeFriendsListener extends NativeCallResultListener {
	void onPersonaStateChange(long steamID, int item);
	void onOverlayActivated(boolean active);
	void onGameServerChangeRequested(String host, String password);
	void onGameLobbyJoinRequested(long steamIDLobby, long steamIDFriend);
	void onAvatarImageLoaded(long steamID, int nImage, int width, int height);
	void onClanOfficerListResponse(long clanID, int officers, boolean success);
	void onFriendRichPresenceUpdate(long steamID, int appID);
	void onGameRichPresenceJoinRequested(long steamID, String connect);
	void onGameConnectedClanChatMsg(long clanID, long steamID, int msgID);
	void onGameConnectedChatJoin(long clanID, long steamID);
	/**
	 * kicked and dropped are separate flags, so any mix of the two can arrive.
	 */
	void onGameConnectedChatLeave(long clanID, long steamID, boolean kicked, boolean dropped);
	void onDownloadClanActivityCountsResult(boolean success);
	void onJoinClanChatRoomCompletionResult(long clanID, int id);
	void onGameConnectedFriendChatMsg(long steamID, int id);
	/**
	 * The three follower callbacks here lead with an int result before the steamID they concern.
	 */
	void onFriendsGetFollowerCount(int result, long steamID, int count);
	void onFriendsIsFollowing(int result, long steamID, boolean following);
	/**
	 * steamIDs holds the IDs returned; totalResultCount is how many there are in all.
	 */
	void onFriendsEnumerateFollowingList(int result, long[] steamIDs, int totalResultCount);
}
