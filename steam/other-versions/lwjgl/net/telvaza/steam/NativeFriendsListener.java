/*
 * Declares the friends callbacks in raw form: Steam IDs, lobby IDs and clan IDs arrive as long
 * values, while flags, counts and result codes arrive as int, with no wrapper types. It extends
 * NativeCallResultListener, so an implementation also receives whatever that interface declares.
 */
package net.telvaza.steam;

public interface NativeFriendsListener extends NativeCallResultListener {

	void onPersonaStateChange(long steamID, int changeFlags);

	void onOverlayActivated(boolean active);

	void onGameServerChangeRequested(String server, String password);

	void onGameLobbyJoinRequested(long steamIDLobby, long steamIDFriend);

	void onAvatarImageLoaded(long steamID, int image, int width, int height);

	void onClanOfficerListResponse(long steamIDClan, int officers, boolean success);

	void onFriendRichPresenceUpdate(long steamID, int appID);

	void onGameRichPresenceJoinRequested(long steamID, String connect);

	void onGameConnectedClanChatMsg(long steamIDClanChat, long steamIDUser, int messageID);

	void onGameConnectedChatJoin(long steamIDClanChat, long steamIDUser);

	void onGameConnectedChatLeave(long steamIDClanChat, long steamIDUser, boolean kicked, boolean dropped);

	void onDownloadClanActivityCountsResult(boolean success);

	void onJoinClanChatRoomCompletionResult(long steamIDClanChat, int chatRoomEnterResponse);

	void onGameConnectedFriendChatMsg(long steamIDUser, int messageID);

	void onFriendsGetFollowerCount(int result, long steamID, int count);

	void onFriendsIsFollowing(int result, long steamID, boolean following);

	/**
	 * The following list arrives as a long array, with resultsReturned passed beside it as a
	 * separate count.
	 */
	void onFriendsEnumerateFollowingList(int result, long[] steamID, int resultsReturned);

}
