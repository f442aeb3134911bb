/*
 * Exposes the friends side of the Steam client library to Java by pairing each public method with
 * a private native method that does the real work. Every public method calls checkConnected first,
 * then reduces its Java arguments (SteamID, AppID, EnumSet flags, URL, enum values) to primitives
 * or strings, calls the native method and wraps the primitive result back into a Java type. Events
 * travel the other way through the anonymous adapter built in createCallbackAdapter. It wraps the
 * raw values once and hands the same objects to every FriendsListener that getListeners yields.
 * Native results that carry extra values come back through one-element arrays used as
 * out-parameters.
 */
package net.telvaza.steam;

import java.net.URL;
import java.util.EnumSet;

import net.telvaza.steam.friends.FriendFlags;
import net.telvaza.steam.friends.FriendGameInfo;
import net.telvaza.steam.friends.FriendRelationship;
import net.telvaza.steam.friends.FriendsListener;
import net.telvaza.steam.friends.PersonaChange;
import net.telvaza.steam.friends.PersonaState;
import net.telvaza.steam.friends.UserRestriction;

/**
 * FriendsListener is the listener type that getListeners returns to the callback adapter below.
 */
class SteamFriends extends SteamObject<FriendsListener> implements ISteamFriends {

	/**
	 * The pointer goes straight to SteamObject; nothing in this class reads it directly.
	 */
	SteamFriends(final long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// Each callback converts its raw arguments before the loop, so all listeners receive the
		// very same wrapper objects. Listeners run in the order getListeners yields them, and
		// since nothing catches exceptions here, one listener that throws stops delivery to the
		// rest.
		return new NativeFriendsListener() {

			@Override
			public void ioError(final String handler) {
				// The handler string is forwarded unchanged to every listener.
				for (FriendsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onPersonaStateChange(final long steamID, final int changeFlags) {
				SteamID steamID_ = new SteamID(steamID);
				// Decodes the int bit mask into the set of PersonaChange constants. That one
				// mutable EnumSet is shared by every listener, so a listener that changes it
				// alters what later listeners see.
				EnumSet<PersonaChange> changeFlags_ = Utils.fromFlags(changeFlags, PersonaChange.class, PersonaChange.values());
				for (FriendsListener listener : getListeners()) {
					listener.onPersonaStateChange(steamID_, changeFlags_);
				}
			}

			@Override
			public void onOverlayActivated(final boolean active) {
				for (FriendsListener listener : getListeners()) {
					listener.onOverlayActivated(active);
				}
			}

			@Override
			public void onGameServerChangeRequested(final String server, final String password) {
				for (FriendsListener listener : getListeners()) {
					listener.onGameServerChangeRequested(server, password);
				}
			}

			@Override
			public void onGameLobbyJoinRequested(final long steamIDlobby, final long steamIDfriend) {
				// The lobby and the friend arrive as two raw ids and are wrapped separately before
				// any listener is called.
				SteamID lobby = new SteamID(steamIDlobby);
				SteamID friend = new SteamID(steamIDfriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameLobbyJoinRequested(lobby, friend);
				}
			}

			@Override
			public void onAvatarImageLoaded(final long steamID, final int image, final int width, final int height) {
				// image, width and height are passed through as plain ints; only the id is
				// wrapped.
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onAvatarImageLoaded(steamID_, image, width, height);
				}
			}

			@Override
			public void onClanOfficerListResponse(final long steamIDClan, final int officers, final boolean success) {
				SteamID clan = new SteamID(steamIDClan);
				for (FriendsListener listener : getListeners()) {
					listener.onClanOfficerListResponse(clan, officers, success);
				}
			}

			@Override
			public void onFriendRichPresenceUpdate(final long steamIDFriend, final int appID) {
				SteamID friend = new SteamID(steamIDFriend);
				// The raw app number is wrapped in AppID so that listeners receive a typed value.
				AppID appID_ = new AppID(appID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendRichPresenceUpdate(friend, appID_);
				}
			}

			@Override
			public void onGameRichPresenceJoinRequested(final long steamIDFriend, final String connectKey) {
				SteamID friend = new SteamID(steamIDFriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameRichPresenceJoinRequested(friend, connectKey);
				}
			}

			@Override
			public void onGameConnectedClanChatMsg(final long clanChat, final long user, final int messageID) {
				// The chat id and the user id are wrapped once and shared by all listeners,
				// together with the unchanged message number.
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedClanChatMsg(clanChat_, user_, messageID);
				}
			}

			@Override
			public void onGameConnectedChatJoin(final long clanChat, final long user) {
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatJoin(clanChat_, user_);
				}
			}

			@Override
			public void onGameConnectedChatLeave(final long clanChat, final long user, final boolean kicked, final boolean dropped) {
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatLeave(clanChat_, user_, kicked, dropped);
				}
			}

			@Override
			public void onDownloadClanActivityCountsResult(final boolean success) {
				for (FriendsListener listener : getListeners()) {
					listener.onDownloadClanActivityCountsResult(success);
				}
			}

			@Override
			public void onJoinClanChatRoomCompletionResult(final long clanChat, final int response) {
				SteamID clanChat_ = new SteamID(clanChat);
				// The numeric response code is turned into a ChatRoomEnterResponse constant by
				// matching it against values().
				ChatRoomEnterResponse response_ = Utils.find(response, ChatRoomEnterResponse.values());
				for (FriendsListener listener : getListeners()) {
					listener.onJoinClanChatRoomCompletionResult(clanChat_, response_);
				}
			}

			@Override
			public void onGameConnectedFriendChatMsg(final long user, final int messageID) {
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedFriendChatMsg(user_, messageID);
				}
			}

			@Override
			public void onFriendsGetFollowerCount(final int result, final long steamID, final int count) {
				// The numeric result code is looked up among Result.values(); the count is passed
				// on unchanged.
				Result result_ = Utils.find(result, Result.values());
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsGetFollowerCount(result_, steamID_, count);
				}
			}

			@Override
			public void onFriendsIsFollowing(final int result, final long steamID, final boolean isFollowing) {
				Result result_ = Utils.find(result, Result.values());
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsIsFollowing(result_, steamID_, isFollowing);
				}
			}

			@Override
			public void onFriendsEnumerateFollowingList(final int result, final long[] steamIDs, final int totalResultCount) {
				// Both this callback and the two above it map their int result code to Result in
				// the same way before wrapping the id.
				Result result_ = Utils.find(result, Result.values());
				// Each raw id is wrapped in order, so index i of the new array matches index i of
				// the native array; a zero-length array gives listeners an empty array. One array
				// instance is shared by all listeners.
				SteamID[] steamIDs_ = new SteamID[steamIDs.length];
				for (int i = 0; i < steamIDs.length; i++) {
					steamIDs_[i] = new SteamID(steamIDs[i]);
				}
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsEnumerateFollowingList(result_, steamIDs_, totalResultCount);
				}
			}

		};
	}

	/**
	 * Has no Java body, so the loaded native library must supply it; it takes the adapter object
	 * as a plain Object and returns a long.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object objectAdapter);

	/**
	 * Native counterpart that takes back a long adapter value; its implementation lives in the
	 * native library.
	 */
	@Override
	protected native void removeNativeCallbackAdapter(long callbackAdapter);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getPersonaName()
	 */
	@Override
	public String getPersonaName() {
		// As in every public method of this class, checkConnected runs before any native call, so
		// whatever it does on a missing connection happens before the client is touched.
		checkConnected();
		return GetPersonaName();
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setPersonaName(java.lang.String)
	 */
	@Override
	public void setPersonaName(String pchPersonaName) {
		checkConnected();
		SetPersonaName(pchPersonaName);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getPersonaState()
	 */
	@Override
	public PersonaState getPersonaState() {
		checkConnected();
		// The native state code is mapped to a PersonaState constant with Utils.find.
		return Utils.find(GetPersonaState(), PersonaState.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendCount(java.util.EnumSet)
	 */
	@Override
	public int getFriendCount(EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Builds the flag mask by OR-ing each flag's value. For example, two flags with values 1
		// and 4 give 5, and an empty set gives 0, which is passed to the native call as is.
		int iFriendFlags = 0;
		for (FriendFlags ff : friendFlags) {
			iFriendFlags |= ff.getValue();
		}
		return GetFriendCount(iFriendFlags);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendByIndex(int, java.util.EnumSet)
	 */
	@Override
	public SteamID getFriendByIndex(int iFriend, EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Uses Utils.toIntFlags for the mask, unlike the hand-written loop in getFriendCount, and
		// wraps the returned long in a new SteamID. The index goes through without any bounds
		// check on the Java side.
		return new SteamID(GetFriendByIndex(iFriend,Utils.toIntFlags(friendFlags)));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRelationship(net.telvaza.steam.SteamID)
	 */
	@Override
	public FriendRelationship getFriendRelationship(SteamID steamIDFriend) {
		checkConnected();
		// getSteamID is called on the argument, so a null SteamID throws a NullPointerException
		// before the native call; the same holds for every method here that unwraps an id.
		return Utils.find(GetFriendRelationship(steamIDFriend.getSteamID()), FriendRelationship.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendPersonaState(net.telvaza.steam.SteamID)
	 */
	@Override
	public PersonaState getFriendPersonaState(SteamID steamIDFriend) {
		checkConnected();
		return Utils.find(GetFriendPersonaState(steamIDFriend.getSteamID()), PersonaState.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendPersonaName(net.telvaza.steam.SteamID)
	 */
	@Override
	public String getFriendPersonaName(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendPersonaName(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendGamePlayed(net.telvaza.steam.SteamID)
	 */
	@Override
	public FriendGameInfo getFriendGamePlayed(SteamID steamIDFriend) {
		checkConnected();
		// The one-element array is an out-parameter that the native method may fill. Its boolean
		// return value is not read, so the caller gets whatever sits in slot 0, which stays null
		// unless the native code stores an object there.
		FriendGameInfo[] ret = new FriendGameInfo[1];
		GetFriendGamePlayed(steamIDFriend.getSteamID(), ret);
		return ret[0];
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendPersonaNameHistory(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public String getFriendPersonaNameHistory(SteamID steamIDFriend, int iPersonaName) {
		checkConnected();
		// The history index is passed through unchanged; the Java side does no range check.
		return GetFriendPersonaNameHistory(steamIDFriend.getSteamID(), iPersonaName);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#hasFriend(net.telvaza.steam.SteamID, java.util.EnumSet)
	 */
	@Override
	public boolean hasFriend(SteamID steamIDFriend, EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// The flag set is reduced to an int mask with Utils.toIntFlags, and the native boolean is
		// returned as is.
		return HasFriend(steamIDFriend.getSteamID(), Utils.toIntFlags(friendFlags));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanCount()
	 */
	@Override
	public int getClanCount() {
		checkConnected();
		return GetClanCount();
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanByIndex(int)
	 */
	@Override
	public SteamID getClanByIndex(int iClan) {
		checkConnected();
		// The clan index is not range-checked here, and the raw id returned is wrapped in SteamID
		// whatever its value.
		return new SteamID(GetClanByIndex(iClan));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanName(net.telvaza.steam.SteamID)
	 */
	@Override
	public String getClanName(SteamID steamIDClan) {
		checkConnected();
		return GetClanName(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanTag(net.telvaza.steam.SteamID)
	 */
	@Override
	public String getClanTag(SteamID steamIDClan) {
		checkConnected();
		return GetClanTag(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanActivityCounts(net.telvaza.steam.SteamID)
	 */
	@Override
	public ClanActivityCounts getClanActivityCounts(SteamID steamIDClan) {
		checkConnected();
		// Three one-element arrays receive the online, in-game and chatting counts. They are read
		// only when the native call returns true; on false the method returns null instead of a
		// ClanActivityCounts.
		int[] online = new int[1];
		int[] ingame = new int[1];
		int[] chatting = new int[1];
		if (GetClanActivityCounts(steamIDClan.getSteamID(), online, ingame, chatting)) {
			return new ClanActivityCounts(online[0], ingame[0], chatting[0]);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#downloadClanActivityCounts(net.telvaza.steam.SteamID[])
	 */
	@Override
	public void downloadClanActivityCounts(SteamID[] psteamIDClans) {
		checkConnected();
		// Copies the raw ids in the same order into a long array. An empty input sends a
		// zero-length array, and a null element throws before the native call.
		long[] clans = new long[psteamIDClans.length];
		for (int i = 0; i < psteamIDClans.length; i++) {
			clans[i] = psteamIDClans[i].getSteamID();
		}
		DownloadClanActivityCounts(clans);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendCountFromSource(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getFriendCountFromSource(SteamID steamIDSource) {
		checkConnected();
		return GetFriendCountFromSource(steamIDSource.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendFromSourceByIndex(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public SteamID getFriendFromSourceByIndex(SteamID steamIDSource, int iFriend) {
		checkConnected();
		// The source id and the index go down together, and the raw result is wrapped in SteamID.
		return new SteamID(GetFriendFromSourceByIndex(steamIDSource.getSteamID(), iFriend));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isUserInSource(net.telvaza.steam.SteamID, net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean isUserInSource(SteamID steamIDUser, SteamID steamIDSource) {
		checkConnected();
		return IsUserInSource(steamIDUser.getSteamID(), steamIDSource.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setInGameVoiceSpeaking(net.telvaza.steam.SteamID, boolean)
	 */
	@Override
	public void setInGameVoiceSpeaking(SteamID steamIDUser, boolean bSpeaking) {
		checkConnected();
		SetInGameVoiceSpeaking(steamIDUser.getSteamID(), bSpeaking);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlay(net.telvaza.steam.ActivateGameOverlay)
	 */
	@Override
	public void activateGameOverlay(ActivateGameOverlay pchDialog) {
		checkConnected();
		// The overlay choice is sent to native code as the string from getValue, not as an
		// ordinal.
		ActivateGameOverlay(pchDialog.getValue());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToUser(net.telvaza.steam.ActivateGameOverlayToUser, net.telvaza.steam.SteamID)
	 */
	@Override
	public void activateGameOverlayToUser(ActivateGameOverlayToUser pchDialog, SteamID steamID) {
		checkConnected();
		// Both the dialog string from getValue and the raw id are needed by the native call.
		ActivateGameOverlayToUser(pchDialog.getValue(), steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToWebPage(java.net.URL)
	 */
	@Override
	public void activateGameOverlayToWebPage(URL pchURL) {
		checkConnected();
		// The URL reaches native code as its toString form.
		ActivateGameOverlayToWebPage(pchURL.toString());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToStore(net.telvaza.steam.AppID)
	 */
	@Override
	public void activateGameOverlayToStore(AppID nAppID) {
		checkConnected();
		// AppID is unwrapped to its int value for the native call.
		ActivateGameOverlayToStore(nAppID.getAppID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setPlayedWith(net.telvaza.steam.SteamID)
	 */
	@Override
	public void setPlayedWith(SteamID steamIDUserPlayedWith) {
		checkConnected();
		SetPlayedWith(steamIDUserPlayedWith.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayInviteDialog(net.telvaza.steam.SteamID)
	 */
	@Override
	public void activateGameOverlayInviteDialog(SteamID steamIDLobby) {
		checkConnected();
		ActivateGameOverlayInviteDialog(steamIDLobby.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getSmallFriendAvatar(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getSmallFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		// Returns the native int image value unchanged. The medium and large variants below follow
		// the same pattern.
		return GetSmallFriendAvatar(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getMediumFriendAvatar(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getMediumFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		return GetMediumFriendAvatar(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getLargeFriendAvatar(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getLargeFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		return GetLargeFriendAvatar(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#requestUserInformation(net.telvaza.steam.SteamID, boolean)
	 */
	@Override
	public boolean requestUserInformation(SteamID steamIDUser, boolean bRequireNameOnly) {
		checkConnected();
		// The native boolean is returned unchanged to the caller.
		return RequestUserInformation(steamIDUser.getSteamID(), bRequireNameOnly);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#requestClanOfficerList(net.telvaza.steam.SteamID)
	 */
	@Override
	public void requestClanOfficerList(SteamID steamIDClan) {
		checkConnected();
		RequestClanOfficerList(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanOwner(net.telvaza.steam.SteamID)
	 */
	@Override
	public SteamID getClanOwner(SteamID steamIDClan) {
		checkConnected();
		// The owner comes back as a raw long and is wrapped in a new SteamID.
		return new SteamID(GetClanOwner(steamIDClan.getSteamID()));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanOfficerCount(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getClanOfficerCount(SteamID steamIDClan) {
		checkConnected();
		return GetClanOfficerCount(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanOfficerByIndex(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public SteamID getClanOfficerByIndex(SteamID steamIDClan, int iOfficer) {
		checkConnected();
		return new SteamID(GetClanOfficerByIndex(steamIDClan.getSteamID(), iOfficer));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getUserRestrictions()
	 */
	@Override
	public EnumSet<UserRestriction> getUserRestrictions() {
		checkConnected();
		// The native restriction bit mask is decoded into an EnumSet of UserRestriction constants.
		return Utils.fromFlags(GetUserRestrictions(), UserRestriction.class, UserRestriction.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setRichPresence(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean setRichPresence(String pchKey, String pchValue) {
		checkConnected();
		// The key and value strings go through unchanged, and the native boolean is returned as
		// is.
		return SetRichPresence(pchKey, pchValue);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#clearRichPresence()
	 */
	@Override
	public void clearRichPresence() {
		checkConnected();
		ClearRichPresence();
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRichPresence(net.telvaza.steam.SteamID, java.lang.String)
	 */
	@Override
	public String getFriendRichPresence(SteamID steamIDFriend, String pchKey) {
		checkConnected();
		return GetFriendRichPresence(steamIDFriend.getSteamID(), pchKey);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRichPresenceKeyCount(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getFriendRichPresenceKeyCount(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendRichPresenceKeyCount(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRichPresenceKeyByIndex(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public String getFriendRichPresenceKeyByIndex(SteamID steamIDFriend, int iKey) {
		checkConnected();
		// The key index is not checked against getFriendRichPresenceKeyCount on the Java side.
		return GetFriendRichPresenceKeyByIndex(steamIDFriend.getSteamID(), iKey);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#requestFriendRichPresence(net.telvaza.steam.SteamID)
	 */
	@Override
	public void requestFriendRichPresence(SteamID steamIDFriend) {
		checkConnected();
		RequestFriendRichPresence(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#inviteUserToGame(net.telvaza.steam.SteamID, java.lang.String)
	 */
	@Override
	public boolean inviteUserToGame(SteamID steamIDFriend, String pchConnectString) {
		checkConnected();
		return InviteUserToGame(steamIDFriend.getSteamID(), pchConnectString);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getCoplayFriendCount()
	 */
	@Override
	public int getCoplayFriendCount() {
		checkConnected();
		return GetCoplayFriendCount();
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getCoplayFriend(int)
	 */
	@Override
	public SteamID getCoplayFriend(int iCoplayFriend) {
		checkConnected();
		// The index is passed through unchecked, and the raw id returned is wrapped in SteamID.
		return new SteamID(GetCoplayFriend(iCoplayFriend));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendCoplayTime(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getFriendCoplayTime(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendCoplayTime(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendCoplayGame(net.telvaza.steam.SteamID)
	 */
	@Override
	public AppID getFriendCoplayGame(SteamID steamIDFriend) {
		checkConnected();
		// The native int is wrapped in AppID without any check.
		return new AppID(GetFriendCoplayGame(steamIDFriend.getSteamID()));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#joinClanChatRoom(net.telvaza.steam.SteamID)
	 */
	@Override
	public void joinClanChatRoom(SteamID steamIDClan) {
		checkConnected();
		JoinClanChatRoom(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#leaveClanChatRoom(net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean leaveClanChatRoom(SteamID steamIDClan) {
		checkConnected();
		return LeaveClanChatRoom(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanChatMemberCount(net.telvaza.steam.SteamID)
	 */
	@Override
	public int getClanChatMemberCount(SteamID steamIDClan) {
		checkConnected();
		return GetClanChatMemberCount(steamIDClan.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getChatMemberByIndex(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public SteamID getChatMemberByIndex(SteamID steamIDClan, int iUser) {
		checkConnected();
		// The raw member id for the given index is wrapped in SteamID; the index is not checked
		// here.
		return new SteamID(GetChatMemberByIndex(steamIDClan.getSteamID(), iUser));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#sendClanChatMessage(net.telvaza.steam.SteamID, java.lang.String)
	 */
	@Override
	public boolean sendClanChatMessage(SteamID steamIDClanChat, String pchText) {
		checkConnected();
		return SendClanChatMessage(steamIDClanChat.getSteamID(), pchText);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getClanChatMessage(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public ClanChatMessage getClanChatMessage(SteamID steamIDClanChat, int iMessage) {
		checkConnected();
		// Three one-element arrays receive the text, the entry type code and the sender id. A
		// return above 0 counts as success; 0 or a negative value raises a SteamException whose
		// message includes it, for example "Got 0 from GetClanChatMessage", and the arrays are
		// then not read.
		String[] prgchText = new String[1];
		int[] chatEntryType = new int[1];
		long[] steamID = new long[1];
		int ret = GetClanChatMessage(steamIDClanChat.getSteamID(), iMessage, prgchText, chatEntryType, steamID);
		if (ret > 0) {
			// The entry type code is mapped through ChatEntryType.values() and the sender id is
			// wrapped, producing a single ClanChatMessage.
			return new ClanChatMessage(prgchText[0], Utils.find(chatEntryType[0], ChatEntryType.values()), new SteamID(steamID[0]));
		} else {
			throw new SteamException("Got " + ret + " from GetClanChatMessage");
		}
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isClanChatAdmin(net.telvaza.steam.SteamID, net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean isClanChatAdmin(SteamID steamIDClanChat, SteamID steamIDUser) {
		checkConnected();
		return IsClanChatAdmin(steamIDClanChat.getSteamID(), steamIDUser.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isClanChatWindowOpenInSteam(net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean isClanChatWindowOpenInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return IsClanChatWindowOpenInSteam(steamIDClanChat.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#openClanChatWindowInSteam(net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean openClanChatWindowInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return OpenClanChatWindowInSteam(steamIDClanChat.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#closeClanChatWindowInSteam(net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean closeClanChatWindowInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return CloseClanChatWindowInSteam(steamIDClanChat.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setListenForFriendsMessages(boolean)
	 */
	@Override
	public boolean setListenForFriendsMessages(boolean bInterceptEnabled) {
		checkConnected();
		// The flag goes through unchanged, and the native boolean is returned.
		return SetListenForFriendsMessages(bInterceptEnabled);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#replyToFriendMessage(net.telvaza.steam.SteamID, java.lang.String)
	 */
	@Override
	public boolean replyToFriendMessage(SteamID steamIDFriend, String pchMsgToSend) {
		checkConnected();
		return ReplyToFriendMessage(steamIDFriend.getSteamID(), pchMsgToSend);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendMessage(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public FriendMessage getFriendMessage(SteamID steamIDFriend, int iMessageID) {
		checkConnected();
		// Works like getClanChatMessage but with no sender array: any return of 0 or less ends in
		// a SteamException that names the returned value.
		String[] pvData = new String[1];
		int[] chatEntryType = new int[1];
		int ret = GetFriendMessage(steamIDFriend.getSteamID(), iMessageID, pvData, chatEntryType);
		if (ret > 0) {
			return new FriendMessage(pvData[0], Utils.find(chatEntryType[0], ChatEntryType.values()));
		} else {
			throw new SteamException("Got " + ret + " from GetFriendMessage");
		}
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFollowerCount(net.telvaza.steam.SteamID)
	 */
	@Override
	public void getFollowerCount(SteamID steamID) {
		checkConnected();
		// Returns nothing. FriendsListener does declare onFriendsGetFollowerCount, which carries a
		// Result, an id and a count.
		GetFollowerCount(steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isFollowing(net.telvaza.steam.SteamID)
	 */
	@Override
	public void isFollowing(SteamID steamID) {
		checkConnected();
		// Also returns nothing; the listener's onFriendsIsFollowing receives a Result, an id and a
		// boolean.
		IsFollowing(steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#enumerateFollowingList(int)
	 */
	@Override
	public void enumerateFollowingList(int unStartIndex) {
		checkConnected();
		// The start index is passed through unchanged; the listener's
		// onFriendsEnumerateFollowingList receives the Result, an array of ids and a total count.
		EnumerateFollowingList(unStartIndex);
	}

	/**
	 * The native declarations take ids as raw longs, flag sets as int masks and overlay choices as
	 * strings. Where one value is not enough, they fill one-element arrays that the public
	 * wrappers set up and then read.
	 */
	private native String GetPersonaName();
	private native void SetPersonaName(String name);
	private native int GetPersonaState();
	private native int GetFriendCount(int friendFlags);
	private native long GetFriendByIndex(int friendIndex, int friendFlags);
	private native int GetFriendRelationship(long steamIDFriend);
	private native int GetFriendPersonaState(long steamIDFriend);
	private native String GetFriendPersonaName(long steamIDFriend);
	/**
	 * Expected to store its result in gameInfo[0]; the returned boolean is ignored by
	 * getFriendGamePlayed.
	 */
	private native boolean GetFriendGamePlayed(long steamIDFriend, FriendGameInfo[] gameInfo);
	private native String GetFriendPersonaNameHistory(long steamIDFriend, int personaNameIndex);
	private native boolean HasFriend(long steamIDFriend, int friendFlags);
	private native int GetClanCount();
	private native long GetClanByIndex(int clanIndex);
	private native String GetClanName(long steamIDClan);
	private native String GetClanTag(long steamIDClan);
	private native boolean GetClanActivityCounts(long steamIDClan, int[] online, int[] ingame, int[] chatting);
	private native void DownloadClanActivityCounts(long[] clans);
	private native int GetFriendCountFromSource(long steamIDSource);
	private native long GetFriendFromSourceByIndex(long steamIDSource, int friendIndex);
	private native boolean IsUserInSource(long steamIDUser, long steamIDSource);
	private native void SetInGameVoiceSpeaking(long steamIDUser, boolean speaking);
	private native void ActivateGameOverlay(String dialog);
	private native void ActivateGameOverlayToUser(String dialog, long steamID);
	private native void ActivateGameOverlayToWebPage(String url);
	private native void ActivateGameOverlayToStore(int appID);
	private native void SetPlayedWith(long steamIDUserPlayedWith);
	private native void ActivateGameOverlayInviteDialog(long steamIDLobby);
	private native int GetSmallFriendAvatar(long steamIDFriend);
	private native int GetMediumFriendAvatar(long steamIDFriend);
	private native int GetLargeFriendAvatar(long steamIDFriend);
	private native boolean RequestUserInformation(long steamIDUser, boolean requireNameOnly);
	private native void RequestClanOfficerList(long steamIDClan);
	private native long GetClanOwner(long steamIDClan);
	private native int GetClanOfficerCount(long steamIDClan);
	private native long GetClanOfficerByIndex(long steamIDClan, int officerIndex);
	private native int GetUserRestrictions();
	private native boolean SetRichPresence(String key, String value);
	private native void ClearRichPresence();
	private native String GetFriendRichPresence(long steamIDFriend, String key);
	private native int GetFriendRichPresenceKeyCount(long steamIDFriend);
	private native String GetFriendRichPresenceKeyByIndex(long steamIDFriend, int keyIndex);
	private native void RequestFriendRichPresence(long steamIDFriend);
	private native boolean InviteUserToGame(long steamIDFriend, String connectString);
	private native int GetCoplayFriendCount();
	private native long GetCoplayFriend(int coplayFriendIndex);
	private native int GetFriendCoplayTime(long steamIDFriend);
	private native int GetFriendCoplayGame(long steamIDFriend);
	private native void JoinClanChatRoom(long steamIDClan);
	private native boolean LeaveClanChatRoom(long steamIDClan);
	private native int GetClanChatMemberCount(long steamIDClan);
	private native long GetChatMemberByIndex(long steamIDClan, int userIndex);
	private native boolean SendClanChatMessage(long steamIDClanChat, String text);
	/**
	 * The int result decides success in getClanChatMessage, which reads slot 0 of each array only
	 * when the result is positive.
	 */
	private native int GetClanChatMessage(long steamIDClanChat, int messageIndex, String[] text, int[] chatEntryType, long[] steamID);
	private native boolean IsClanChatAdmin(long steamIDClanChat, long steamIDUser);
	private native boolean IsClanChatWindowOpenInSteam(long steamIDClanChat);
	private native boolean OpenClanChatWindowInSteam(long steamIDClanChat);
	private native boolean CloseClanChatWindowInSteam(long steamIDClanChat);
	private native boolean SetListenForFriendsMessages(boolean interceptEnabled);
	private native boolean ReplyToFriendMessage(long steamIDFriend, String msgToSend);
	private native int GetFriendMessage(long steamIDFriend, int messageID, String[] data, int[] chatEntryType);
	private native void GetFollowerCount(long steamID);
	private native void IsFollowing(long steamID);
	private native void EnumerateFollowingList(int startIndex);

}
