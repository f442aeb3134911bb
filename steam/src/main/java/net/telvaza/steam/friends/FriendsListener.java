/*
 * Callback contract for friend-related events, added to the base call-result callbacks. It covers
 * persona changes, overlay state, join requests, avatar loads, clan and chat activity, and
 * follower queries. Implementations must supply every method; FriendsAdapter provides empty ones
 * to extend instead.
 */
package net.telvaza.steam.friends;

import java.util.EnumSet;

import net.telvaza.steam.AppID;
import net.telvaza.steam.ChatRoomEnterResponse;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultListener;
import net.telvaza.steam.SteamID;

/**
 * Interface for {@link Friends}
 * <p>
 * 
 */
public interface FriendsListener extends SteamCallResultListener {

	/**
	 * changeFlag is an EnumSet, so several changes can arrive in one call.
	 */
	void onPersonaStateChange(SteamID steamID, EnumSet<PersonaChange> changeFlag);

	void onOverlayActivated(boolean active);

	void onGameServerChangeRequested(String server, String password);

	/**
	 * The lobby id comes first and the friend id second. Both use the SteamID type, so swapping
	 * them still compiles.
	 */
	void onGameLobbyJoinRequested(SteamID steamIDlobby, SteamID steamIDfriend);

	void onAvatarImageLoaded(SteamID steamID, int image, int width, int height);

	void onClanOfficerListResponse(SteamID steamIDClan, int officers, boolean success);

	void onFriendRichPresenceUpdate(SteamID steamIDFriend, AppID appID);

	void onGameRichPresenceJoinRequested(SteamID steamIDFriend, String connectKey);

	void onGameConnectedClanChatMsg(SteamID clanChat, SteamID user, int messageID);

	void onGameConnectedChatJoin(SteamID clanChat, SteamID user);

	void onGameConnectedChatLeave(SteamID clanChat, SteamID user, boolean kicked, boolean dropped);

	void onDownloadClanActivityCountsResult(boolean success);

	void onJoinClanChatRoomCompletionResult(SteamID clanChat, ChatRoomEnterResponse response);

	void onGameConnectedFriendChatMsg(SteamID user, int messageID);

	void onFriendsGetFollowerCount(Result result, SteamID steamID, int count);

	void onFriendsIsFollowing(Result result, SteamID steamID, boolean isFollowing);

	void onFriendsEnumerateFollowingList(Result result, SteamID[] steamIDs, int totalResultCount);
}
