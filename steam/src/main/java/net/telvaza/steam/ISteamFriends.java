/*
 * Declares the friends, clans, overlay, rich presence, clan chat and follower calls of the wrapped
 * Steam interface. Lists are read through a count method paired with an index method, as Example
 * walks friends from 0 up to getFriendCount. SteamID identifies users, clans and clan chats alike,
 * and this interface's events go to FriendsListener during Steam.tick.
 */
package net.telvaza.steam;

import java.net.URL;
import java.util.EnumSet;

import net.telvaza.steam.friends.FriendFlags;
import net.telvaza.steam.friends.FriendGameInfo;
import net.telvaza.steam.friends.FriendRelationship;
import net.telvaza.steam.friends.FriendsListener;
import net.telvaza.steam.friends.PersonaState;
import net.telvaza.steam.friends.UserRestriction;

/**
 * The friends interface (ISteamFriends).
 */
public interface ISteamFriends extends ISteamObject<FriendsListener> {

	String getPersonaName();

	void setPersonaName(String pchPersonaName);

	PersonaState getPersonaState();

	/**
	 * Pass the same flag set here and to getFriendByIndex, so the count bounds the indices used
	 * with it.
	 */
	int getFriendCount(EnumSet<FriendFlags> friendFlags);

	SteamID getFriendByIndex(int iFriend, EnumSet<FriendFlags> friendFlags);

	FriendRelationship getFriendRelationship(SteamID steamIDFriend);

	PersonaState getFriendPersonaState(SteamID steamIDFriend);

	String getFriendPersonaName(SteamID steamIDFriend);

	FriendGameInfo getFriendGamePlayed(SteamID steamIDFriend);

	String getFriendPersonaNameHistory(SteamID steamIDFriend, int iPersonaName);

	boolean hasFriend(SteamID steamIDFriend, EnumSet<FriendFlags> friendFlags);

	int getClanCount();

	SteamID getClanByIndex(int iClan);

	String getClanName(SteamID steamIDClan);

	String getClanTag(SteamID steamIDClan);

	ClanActivityCounts getClanActivityCounts(SteamID steamIDClan);

	/**
	 * Returns void, so the call itself yields no counts; getClanActivityCounts reads them,
	 * returning online, in-game and chatting in one value.
	 */
	void downloadClanActivityCounts(SteamID[] psteamIDClans);

	int getFriendCountFromSource(SteamID steamIDSource);

	SteamID getFriendFromSourceByIndex(SteamID steamIDSource, int iFriend);

	boolean isUserInSource(SteamID steamIDUser, SteamID steamIDSource);

	void setInGameVoiceSpeaking(SteamID steamIDUser, boolean bSpeaking);

	void activateGameOverlay(ActivateGameOverlay pchDialog);

	void activateGameOverlayToUser(ActivateGameOverlayToUser pchDialog, SteamID steamID);

	void activateGameOverlayToWebPage(URL pchURL);

	void activateGameOverlayToStore(AppID nAppID);

	void setPlayedWith(SteamID steamIDUserPlayedWith);

	void activateGameOverlayInviteDialog(SteamID steamIDLobby);

	/**
	 * Each returns an int image index of the kind ISteamUtils.getImageSize and getImageRGBA take,
	 * so the avatar's size and pixels are read there.
	 */
	int getSmallFriendAvatar(SteamID steamIDFriend);

	int getMediumFriendAvatar(SteamID steamIDFriend);

	int getLargeFriendAvatar(SteamID steamIDFriend);

	boolean requestUserInformation(SteamID steamIDUser, boolean bRequireNameOnly);

	/**
	 * Returns void like the other request calls; getClanOwner and the officer count and index pair
	 * below read the list.
	 */
	void requestClanOfficerList(SteamID steamIDClan);

	SteamID getClanOwner(SteamID steamIDClan);

	int getClanOfficerCount(SteamID steamIDClan);

	SteamID getClanOfficerByIndex(SteamID steamIDClan, int iOfficer);

	EnumSet<UserRestriction> getUserRestrictions();

	boolean setRichPresence(String pchKey, String pchValue);

	void clearRichPresence();

	String getFriendRichPresence(SteamID steamIDFriend, String pchKey);

	/**
	 * Count and index pair over one friend's rich presence keys; a key found here can be passed to
	 * getFriendRichPresence.
	 */
	int getFriendRichPresenceKeyCount(SteamID steamIDFriend);

	String getFriendRichPresenceKeyByIndex(SteamID steamIDFriend, int iKey);

	void requestFriendRichPresence(SteamID steamIDFriend);

	boolean inviteUserToGame(SteamID steamIDFriend, String pchConnectString);

	/**
	 * Count and index pair over recently played-with users; getFriendCoplayTime and
	 * getFriendCoplayGame describe each one.
	 */
	int getCoplayFriendCount();

	SteamID getCoplayFriend(int iCoplayFriend);

	int getFriendCoplayTime(SteamID steamIDFriend);

	AppID getFriendCoplayGame(SteamID steamIDFriend);

	void joinClanChatRoom(SteamID steamIDClan);

	boolean leaveClanChatRoom(SteamID steamIDClan);

	/**
	 * Pairs with getChatMemberByIndex, whose first argument is the same clan SteamID.
	 */
	int getClanChatMemberCount(SteamID steamIDClan);

	SteamID getChatMemberByIndex(SteamID steamIDClan, int iUser);

	boolean sendClanChatMessage(SteamID steamIDClanChat, String pchText);

	ClanChatMessage getClanChatMessage(SteamID steamIDClanChat, int iMessage);

	boolean isClanChatAdmin(SteamID steamIDClanChat, SteamID steamIDUser);

	boolean isClanChatWindowOpenInSteam(SteamID steamIDClanChat);

	boolean openClanChatWindowInSteam(SteamID steamIDClanChat);

	boolean closeClanChatWindowInSteam(SteamID steamIDClanChat);

	boolean setListenForFriendsMessages(boolean bInterceptEnabled);

	boolean replyToFriendMessage(SteamID steamIDFriend, String pchMsgToSend);

	FriendMessage getFriendMessage(SteamID steamIDFriend, int iMessageID);

	/**
	 * These three return void, so follower counts, following status and the following list never
	 * come back as return values here.
	 */
	void getFollowerCount(SteamID steamID);

	void isFollowing(SteamID steamID);

	void enumerateFollowingList(int unStartIndex);
}
