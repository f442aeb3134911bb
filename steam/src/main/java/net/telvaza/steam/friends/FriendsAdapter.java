/*
 * Implements every FriendsListener callback with an empty body and inherits the call-result
 * adapter base, so a listener can extend it and override only the events it handles. Events that
 * are not overridden are silently ignored.
 */
package net.telvaza.steam.friends;

import java.util.EnumSet;

import net.telvaza.steam.AppID;
import net.telvaza.steam.ChatRoomEnterResponse;
import net.telvaza.steam.Result;
import net.telvaza.steam.SteamCallResultAdapter;
import net.telvaza.steam.SteamID;

/**
 * Adapter for {@link FriendsListener}
 * <p>
 * 
 */
public class FriendsAdapter extends SteamCallResultAdapter implements FriendsListener {

	@Override
	public void onPersonaStateChange(SteamID steamID, EnumSet<PersonaChange> changeFlag) {
	}

	@Override
	public void onOverlayActivated(boolean active) {
	}

	@Override
	public void onGameServerChangeRequested(String server, String password) {
	}

	@Override
	public void onGameLobbyJoinRequested(SteamID steamIDlobby, SteamID steamIDfriend) {
	}

	@Override
	public void onAvatarImageLoaded(SteamID steamID, int image, int width, int height) {
	}

	@Override
	public void onClanOfficerListResponse(SteamID steamIDClan, int officers, boolean success) {
	}

	@Override
	public void onFriendRichPresenceUpdate(SteamID steamIDFriend, AppID appID) {
	}

	@Override
	public void onGameRichPresenceJoinRequested(SteamID steamIDFriend, String connectKey) {
	}

	@Override
	public void onGameConnectedClanChatMsg(SteamID clanChat, SteamID user, int messageID) {
	}

	@Override
	public void onGameConnectedChatJoin(SteamID clanChat, SteamID user) {
	}
	
	@Override
	public void onGameConnectedChatLeave(SteamID clanChat, SteamID user, boolean kicked, boolean dropped) {
	}

	@Override
	public void onDownloadClanActivityCountsResult(boolean success) {
	}

	/**
	 * Adding a method to FriendsListener requires a matching empty body here, or this class stops
	 * compiling.
	 */
	@Override
	public void onJoinClanChatRoomCompletionResult(SteamID clanChat, ChatRoomEnterResponse response) {
	}

	@Override
	public void onGameConnectedFriendChatMsg(SteamID user, int messageID) {
	}

	/**
	 * Callbacks that carry a Result also default to doing nothing, so failures go unnoticed unless
	 * a subclass overrides them.
	 */
	@Override
	public void onFriendsGetFollowerCount(Result result, SteamID steamID, int count) {
	}

	@Override
	public void onFriendsIsFollowing(Result result, SteamID steamID, boolean isFollowing) {
	}

	@Override
	public void onFriendsEnumerateFollowingList(Result result, SteamID[] steamIDs, int totalResultCount) {
	}

}
