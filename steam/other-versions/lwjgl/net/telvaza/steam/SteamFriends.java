/*
 * Connects a native friends interface to Java listeners, in both directions. Going out, each
 * public method calls checkConnected and then converts its Java arguments into raw values: SteamID
 * objects become longs, enum sets become int bit masks, and URLs and dialog enums become strings.
 * It then calls the private native method of the same name and wraps the raw result back into
 * SteamID, AppID, enum or small value objects. Coming in, createCallbackAdapter builds a
 * NativeFriendsListener that wraps raw callback arguments the same way and passes them to each
 * listener from getListeners. Native calls that yield several values write them into one-element
 * arrays that the wrapper allocates and reads back.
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
 * Binds SteamObject's listener type to FriendsListener, so getListeners inside the adapter returns
 * listeners that have all the callbacks forwarded below.
 */
class SteamFriends extends SteamObject<FriendsListener> implements ISteamFriends {

	/**
	 * Receives a long handle and passes it unchanged to SteamObject; this class never reads the
	 * handle itself.
	 */
	SteamFriends(long ptr) {
		super(ptr);
	}

	/**
	 * Returns a NativeFriendsListener typed as Object, which can then be passed to
	 * createNativeCallbackAdapter. Every callback follows one pattern. It converts the raw
	 * arguments once, before the loop, so every listener gets the very same SteamID, AppID, enum
	 * or EnumSet instances. Then it calls the same-named method on each listener in getListeners
	 * order. If a listener throws, the loop ends, and later listeners miss that event.
	 */
	@Override
	protected Object createCallbackAdapter() {
		return new NativeFriendsListener() {
			// Has no arguments to convert, so the handler string goes straight to every listener.
			@Override
			public void ioError(String handler) {
				for (FriendsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onPersonaStateChange(long iSteamID, int iEFriendChange) {
				// Wraps the raw 64-bit ID without checking it; any long, zero included, becomes a
				// SteamID.
				SteamID steamID = new SteamID(iSteamID);
				// Unpacks the int bit mask into an EnumSet of PersonaChange. A single mutable set
				// is shared by all listeners, so one listener that edits it changes what every
				// later listener sees.
				EnumSet<PersonaChange> changeFlags = Utils.fromFlags(iEFriendChange, PersonaChange.class, PersonaChange.values());
				for (FriendsListener listener : getListeners()) {
					listener.onPersonaStateChange(steamID, changeFlags);
				}
			}

			@Override
			public void onOverlayActivated(boolean bActive) {
				// Forwards the overlay flag as it is; this callback builds no objects.
				for (FriendsListener listener : getListeners()) {
					listener.onOverlayActivated(bActive);
				}
			}

			@Override
			public void onGameServerChangeRequested(String server, String password) {
				// Passes both strings unchanged, password included, to every listener; nothing
				// here checks them for null.
				for (FriendsListener listener : getListeners()) {
					listener.onGameServerChangeRequested(server, password);
				}
			}

			@Override
			public void onGameLobbyJoinRequested(long steamIDlobby, long steamIDfriend) {
				// Keeps the native argument order: the lobby ID comes first and the friend ID
				// second, as in the listener method.
				SteamID lobby = new SteamID(steamIDlobby);
				SteamID friend = new SteamID(steamIDfriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameLobbyJoinRequested(lobby, friend);
				}
			}

			@Override
			public void onAvatarImageLoaded(long steamID, int image, int width, int height) {
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onAvatarImageLoaded(steamID_, image, width, height);
				}
			}

			@Override
			public void onClanOfficerListResponse(long steamIDClan, int cOfficers, boolean bSuccess) {
				// The officer count and success flag pass through unchanged; the listener has to
				// check bSuccess before it trusts cOfficers.
				SteamID clan = new SteamID(steamIDClan);
				for (FriendsListener listener : getListeners()) {
					listener.onClanOfficerListResponse(clan, cOfficers, bSuccess);
				}
			}

			@Override
			public void onFriendRichPresenceUpdate(long steamIDFriend, int appID) {
				SteamID friend = new SteamID(steamIDFriend);
				// Wraps the raw int app number in AppID so that listeners get the same type that
				// getFriendCoplayGame returns.
				AppID appID_ = new AppID(appID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendRichPresenceUpdate(friend, appID_);
				}
			}

			@Override
			public void onGameRichPresenceJoinRequested(long steamIDFriend, String connect) {
				// The connect string is forwarded exactly as the native side gives it.
				SteamID friend = new SteamID(steamIDFriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameRichPresenceJoinRequested(friend, connect);
				}
			}

			@Override
			public void onGameConnectedClanChatMsg(long clanChat, long user, int messageID) {
				// Both IDs are wrapped separately; messageID stays an int, like the iMessage index
				// that getClanChatMessage takes.
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedClanChatMsg(clanChat_, user_, messageID);
				}
			}

			@Override
			public void onGameConnectedChatJoin(long clanChat, long user) {
				// Wraps the chat room ID and the user ID in the same order as the message callback
				// above.
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatJoin(clanChat_, user_);
				}
			}

			@Override
			public void onGameConnectedChatLeave(long clanChat, long user, boolean bKicked, boolean bDropped) {
				// The two flags pass through as separate booleans, so a listener can tell a kick
				// from a drop.
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatLeave(clanChat_, user_, bKicked, bDropped);
				}
			}

			@Override
			public void onDownloadClanActivityCountsResult(boolean bSuccess) {
				for (FriendsListener listener : getListeners()) {
					listener.onDownloadClanActivityCountsResult(bSuccess);
				}
			}

			@Override
			public void onJoinClanChatRoomCompletionResult(long clanChat, int response) {
				SteamID clanChat_ = new SteamID(clanChat);
				// Maps the int code to a ChatRoomEnterResponse by searching values() with
				// Utils.find. The cast shows that find's declared return type is broader than this
				// enum.
				ChatRoomEnterResponse response_ = (ChatRoomEnterResponse) Utils.find(response, ChatRoomEnterResponse.values());
				for (FriendsListener listener : getListeners()) {
					listener.onJoinClanChatRoomCompletionResult(clanChat_, response_);
				}
			}

			@Override
			public void onGameConnectedFriendChatMsg(long user, int messageID) {
				// Wraps only the sender; the message text is not in this callback and is read with
				// getFriendMessage using this messageID.
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedFriendChatMsg(user_, messageID);
				}
			}

			@Override
			public void onFriendsGetFollowerCount(int eResult, long iSteamID, int count) {
				// Turns the int result code into a Result in the same way as the chat room
				// response. The count passes through as given.
				Result result_ = (Result) Utils.find(eResult, Result.values());
				SteamID steamID_ = new SteamID(iSteamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsGetFollowerCount(result_, steamID_, count);
				}
			}

			@Override
			public void onFriendsIsFollowing(int eResult, long iSteamID, boolean following) {
				// Works like the follower-count callback but carries a boolean; follower data from
				// getFollowerCount or isFollowing reaches Java only through these callbacks.
				Result result_ = (Result) Utils.find(eResult, Result.values());
				SteamID steamID_ = new SteamID(iSteamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsIsFollowing(result_, steamID_, following);
				}
			}

			@Override
			public void onFriendsEnumerateFollowingList(int eResult, long[] followers, int totalResultCount) {
				Result result_ = (Result) Utils.find(eResult, Result.values());
				// Makes a SteamID array the same length as the raw array, in the same order. An
				// empty array gives an empty result that is still delivered, and a null array
				// throws NullPointerException at followers.length.
				SteamID[] steamIDs = new SteamID[followers.length];
				for (int i = 0; i < followers.length; i++) {
					steamIDs[i] = new SteamID(followers[i]);
				}
				for (FriendsListener listener : getListeners()) {
					// totalResultCount is forwarded without change and is never compared with the
					// length of the array built here.
					listener.onFriendsEnumerateFollowingList(result_, steamIDs, totalResultCount);
				}
			}
		};
	}

	/**
	 * Takes the Java adapter made above and returns a long that stands for its native counterpart.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object javaCallbackAdapter);

	/**
	 * Takes the long returned by createNativeCallbackAdapter.
	 */
	@Override
	protected native void removeNativeCallbackAdapter(long nativeCallbackAdapter);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getPersonaName()
	 */
	@Override
	public String getPersonaName() {
		// Every public method in this class calls checkConnected before it reaches native code;
		// keep that order in any new wrapper.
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
		// Reads the raw int state and looks it up among PersonaState.values() with Utils.find.
		return (PersonaState) Utils.find(GetPersonaState(), PersonaState.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendCount(java.util.EnumSet)
	 */
	@Override
	public int getFriendCount(EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Builds the mask inline instead of calling Utils.toIntFlags. For example, two flags with
		// values 1 and 4 give 0|1|4 = 5. An empty set gives 0, and a null set throws when the loop
		// starts.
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
		// Gets its mask from Utils.toIntFlags rather than the inline loop in getFriendCount, and
		// wraps the returned long in a new SteamID.
		return new SteamID(GetFriendByIndex(iFriend, Utils.toIntFlags(friendFlags)));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRelationship(net.telvaza.steam.SteamID)
	 */
	@Override
	public FriendRelationship getFriendRelationship(SteamID steamIDFriend) {
		checkConnected();
		// A null steamIDFriend throws NullPointerException after checkConnected and before the
		// native call; every wrapper that dereferences a SteamID or AppID argument behaves the
		// same way.
		return (FriendRelationship) Utils.find(GetFriendRelationship(steamIDFriend.getSteamID()), FriendRelationship.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendPersonaState(net.telvaza.steam.SteamID)
	 */
	@Override
	public PersonaState getFriendPersonaState(SteamID steamIDFriend) {
		checkConnected();
		return (PersonaState) Utils.find(GetFriendPersonaState(steamIDFriend.getSteamID()), PersonaState.values());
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
		// A one-element array is the out-parameter the native side fills.
		FriendGameInfo[] ret = new FriendGameInfo[1];
		// The boolean that GetFriendGamePlayed returns is not stored here.
		GetFriendGamePlayed(steamIDFriend.getSteamID(), ret);
		// Returns whatever the native side put into the slot, or null if it put nothing there,
		// because new array elements start as null.
		return ret[0];
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendPersonaNameHistory(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public String getFriendPersonaNameHistory(SteamID steamIDFriend, int iPersonaName) {
		checkConnected();
		// iPersonaName is passed unchanged; its range is not checked in Java.
		return GetFriendPersonaNameHistory(steamIDFriend.getSteamID(), iPersonaName);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#hasFriend(net.telvaza.steam.SteamID, java.util.EnumSet)
	 */
	@Override
	public boolean hasFriend(SteamID steamIDFriend, EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Uses the same conversion as getFriendByIndex, from enum set to bit mask.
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
		// The index is not checked against getClanCount here; whatever long comes back is wrapped.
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
		// Three separate one-element int arrays act as out-parameters, one for each count.
		int[] online = new int[1];
		int[] ingame = new int[1];
		int[] chatting = new int[1];
		// The arrays are read only when the native call returns true; their values are then copied
		// into a new ClanActivityCounts in the order online, in game, chatting.
		if (GetClanActivityCounts(steamIDClan.getSteamID(), online, ingame, chatting)) {
			return new ClanActivityCounts(online[0], ingame[0], chatting[0]);
		} else {
			// On failure the caller gets null and no exception, so callers must check before they
			// use the result.
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#downloadClanActivityCounts(net.telvaza.steam.SteamID[])
	 */
	@Override
	public void downloadClanActivityCounts(SteamID[] psteamIDClans) {
		checkConnected();
		// Copies each SteamID's long into a new array in the same order. An empty input sends an
		// empty array, and a null element throws before any native call.
		long[] clans = new long[psteamIDClans.length];
		for (int i = 0; i < psteamIDClans.length; i++) {
			clans[i] = psteamIDClans[i].getSteamID();
		}
		// Nothing comes back here; the outcome arrives later through
		// onDownloadClanActivityCountsResult.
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
		// Same pattern as getFriendByIndex: the source ID and the index go out raw, and the long
		// result is wrapped.
		return new SteamID(GetFriendFromSourceByIndex(steamIDSource.getSteamID(), iFriend));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isUserInSource(net.telvaza.steam.SteamID, net.telvaza.steam.SteamID)
	 */
	@Override
	public boolean isUserInSource(SteamID steamIDUser, SteamID steamIDSource) {
		checkConnected();
		// Argument order matters: the user ID comes first and the source second.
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
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlay(ActivateGameOverlay)
	 */
	@Override
	public void activateGameOverlay(ActivateGameOverlay pchDialog) {
		checkConnected();
		// The native side receives the enum's string from getValue, not its name or ordinal.
		ActivateGameOverlay(pchDialog.getValue());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToUser(ActivateGameOverlayToUser, net.telvaza.steam.SteamID)
	 */
	@Override
	public void activateGameOverlayToUser(ActivateGameOverlayToUser pchDialog, SteamID steamID) {
		checkConnected();
		// Sends the dialog string and the raw ID of the target user.
		ActivateGameOverlayToUser(pchDialog.getValue(), steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToWebPage(java.net.URL)
	 */
	@Override
	public void activateGameOverlayToWebPage(URL pchURL) {
		checkConnected();
		// Passes the full text form of the URL from URL.toString.
		ActivateGameOverlayToWebPage(pchURL.toString());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#activateGameOverlayToStore(net.telvaza.steam.AppID)
	 */
	@Override
	public void activateGameOverlayToStore(AppID nAppID) {
		checkConnected();
		// AppID is unwrapped to its int with getAppID.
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
		// Returns the raw int from native code without wrapping it; the small, medium and large
		// getters differ only in which native method they call.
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
		// Returns the native boolean directly with no conversion.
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
		// Wraps the owner's raw long like the other lookups that return an ID.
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
		// Takes the officer index as a raw int; use getClanOfficerCount for the bound, because
		// nothing here checks it.
		return new SteamID(GetClanOfficerByIndex(steamIDClan.getSteamID(), iOfficer));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getUserRestrictions()
	 */
	@Override
	public EnumSet<UserRestriction> getUserRestrictions() {
		checkConnected();
		// Unpacks the native bit mask into a new EnumSet of UserRestriction in the same way
		// persona change flags are unpacked.
		return Utils.fromFlags(GetUserRestrictions(), UserRestriction.class, UserRestriction.values());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#setRichPresence(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean setRichPresence(String pchKey, String pchValue) {
		checkConnected();
		// Both strings go to native code unchanged; the native boolean is returned as is.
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
		// Together with getFriendRichPresenceKeyByIndex this lets callers walk through a friend's
		// keys, with indexes running from 0 to this count minus one.
		return GetFriendRichPresenceKeyCount(steamIDFriend.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#getFriendRichPresenceKeyByIndex(net.telvaza.steam.SteamID, int)
	 */
	@Override
	public String getFriendRichPresenceKeyByIndex(SteamID steamIDFriend, int iKey) {
		checkConnected();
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
		// The coplay index is unchecked here, just like the other by-index lookups.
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
		// Wraps the raw int returned by native code in a new AppID.
		return new AppID(GetFriendCoplayGame(steamIDFriend.getSteamID()));
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#joinClanChatRoom(net.telvaza.steam.SteamID)
	 */
	@Override
	public void joinClanChatRoom(SteamID steamIDClan) {
		checkConnected();
		// Returns nothing; the result of joining arrives through
		// onJoinClanChatRoomCompletionResult.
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
		// Takes a clan ID and a member index; use getClanChatMemberCount for the bound.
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
		// Three one-element out-arrays receive the text, the raw entry type and the sender ID.
		String[] prgchText = new String[1];
		int[] chatEntryType = new int[1];
		long[] steamID = new long[1];
		// The int result is used only to decide success here; the value itself is not passed on.
		int ret = GetClanChatMessage(steamIDClanChat.getSteamID(), iMessage, prgchText, chatEntryType, steamID);
		// Only a positive result counts as success. For example, 0 or -1 goes to the exception
		// branch, and the out-arrays are never read.
		if (ret > 0) {
			// Converts the raw entry type with Utils.find over ChatEntryType.values() and wraps
			// the sender long in a SteamID before building the message.
			return new ClanChatMessage(prgchText[0], (ChatEntryType) Utils.find(chatEntryType[0], ChatEntryType.values()), new SteamID(steamID[0]));
		} else {
			// Unlike getClanActivityCounts this method throws instead of returning null. For
			// example, a result of 0 gives the message "Got 0 from GetClanChatMessage".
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
		// The flag goes straight to native code and its boolean is returned.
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
		// Two one-element out-arrays, for the text and the entry type; unlike clan messages there
		// is no sender slot, because the friend is already given.
		String[] pvData = new String[1];
		int[] chatEntryType = new int[1];
		int ret = GetFriendMessage(steamIDFriend.getSteamID(), iMessageID, pvData, chatEntryType);
		// The same rule as getClanChatMessage: a positive result builds a FriendMessage, and
		// anything else throws a SteamException whose message contains the result.
		if (ret > 0) {
			return new FriendMessage(pvData[0], (ChatEntryType) Utils.find(chatEntryType[0], ChatEntryType.values()));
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
		// Has no return value; follower counts reach Java only through onFriendsGetFollowerCount
		// in the adapter.
		GetFollowerCount(steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#isFollowing(net.telvaza.steam.SteamID)
	 */
	@Override
	public void isFollowing(SteamID steamID) {
		checkConnected();
		// Returns nothing here; the answer is the boolean in onFriendsIsFollowing.
		IsFollowing(steamID.getSteamID());
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamFriends#enumerateFollowingList(int)
	 */
	@Override
	public void enumerateFollowingList(int unStartIndex) {
		checkConnected();
		// The start index is passed raw; each page of IDs arrives through
		// onFriendsEnumerateFollowingList, together with a total count.
		EnumerateFollowingList(unStartIndex);
	}

	/**
	 * These native entry points take and return only raw longs, ints, booleans, strings and
	 * arrays; the public wrappers above handle every conversion to and from the Java types.
	 */
	private native String GetPersonaName();
	private native void SetPersonaName(String pchPersonaName);
	private native int GetPersonaState();
	private native int GetFriendCount(int friendFlags);
	private native long GetFriendByIndex(int iFriend, int friendFlags);
	private native int GetFriendRelationship(long steamIDFriend);
	private native int GetFriendPersonaState(long steamIDFriend);
	private native String GetFriendPersonaName(long steamIDFriend);
	/**
	 * The native side returns its answer through the one-element array, and the boolean result is
	 * ignored by the wrapper.
	 */
	private native boolean GetFriendGamePlayed(long steamIDFriend, FriendGameInfo[] info);
	private native String GetFriendPersonaNameHistory(long steamIDFriend, int iPersonaName);
	private native boolean HasFriend(long steamIDFriend, int friendFlags);
	private native int GetClanCount();
	private native long GetClanByIndex(int iClan);
	private native String GetClanName(long steamIDClan);
	private native String GetClanTag(long steamIDClan);
	/**
	 * The three int arrays must each have at least one element, because the wrapper reads index 0
	 * of each after a true result.
	 */
	private native boolean GetClanActivityCounts(long steamIDClan, int[] online, int[] ingame, int[] chatting);
	private native void DownloadClanActivityCounts(long[] clans);
	private native int GetFriendCountFromSource(long steamIDSource);
	private native long GetFriendFromSourceByIndex(long steamIDSource, int iFriend);
	private native boolean IsUserInSource(long steamIDUser, long steamIDSource);
	private native void SetInGameVoiceSpeaking(long steamIDUser, boolean bSpeaking);
	private native void ActivateGameOverlay(String dialog);
	private native void ActivateGameOverlayToUser(String dialog, long steamID);
	private native void ActivateGameOverlayToWebPage(String url);
	private native void ActivateGameOverlayToStore(int appID);
	private native void SetPlayedWith(long steamIDUserPlayedWith);
	private native void ActivateGameOverlayInviteDialog(long steamIDLobby);
	private native int GetSmallFriendAvatar(long steamIDFriend);
	private native int GetMediumFriendAvatar(long steamIDFriend);
	private native int GetLargeFriendAvatar(long steamIDFriend);
	private native boolean RequestUserInformation(long steamIDUser, boolean bRequireNameOnly);
	private native void RequestClanOfficerList(long steamIDClan);
	private native long GetClanOwner(long steamIDClan);
	private native int GetClanOfficerCount(long steamIDClan);
	private native long GetClanOfficerByIndex(long steamIDClan, int iOfficer);
	private native int GetUserRestrictions();
	private native boolean SetRichPresence(String pchKey, String pchValue);
	private native void ClearRichPresence();
	private native String GetFriendRichPresence(long steamIDFriend, String pchKey);
	private native int GetFriendRichPresenceKeyCount(long steamIDFriend);
	private native String GetFriendRichPresenceKeyByIndex(long steamIDFriend, int iKey);
	private native void RequestFriendRichPresence(long steamIDFriend);
	private native boolean InviteUserToGame(long steamIDFriend, String pchConnectString);
	private native int GetCoplayFriendCount();
	private native long GetCoplayFriend(int iCoplayFriend);
	private native int GetFriendCoplayTime(long steamIDFriend);
	private native int GetFriendCoplayGame(long steamIDFriend);
	private native void JoinClanChatRoom(long steamIDClan);
	private native boolean LeaveClanChatRoom(long steamIDClan);
	private native int GetClanChatMemberCount(long steamIDClan);
	private native long GetChatMemberByIndex(long steamIDClan, int iUser);
	private native boolean SendClanChatMessage(long steamIDClanChat, String pchText);
	/**
	 * The three arrays are one-element out-parameters in this order: text, raw entry type, sender
	 * ID; the int result decides whether they are read.
	 */
	private native int GetClanChatMessage(long steamIDClanChat, int iMessage, String[] prgchText, int[] chatEntryType, long[] steamID);
	private native boolean IsClanChatAdmin(long steamIDClanChat, long steamIDUser);
	private native boolean IsClanChatWindowOpenInSteam(long steamIDClanChat);
	private native boolean OpenClanChatWindowInSteam(long steamIDClanChat);
	private native boolean CloseClanChatWindowInSteam(long steamIDClanChat);
	private native boolean SetListenForFriendsMessages(boolean bInterceptEnabled);
	private native boolean ReplyToFriendMessage(long steamIDFriend, String pchMsgToSend);
	/**
	 * Like GetClanChatMessage, but with only text and entry-type out-parameters.
	 */
	private native int GetFriendMessage(long steamIDFriend, int iMessageID, String[] pvData, int[] chatEntryType);
	private native void GetFollowerCount(long steamID);
	private native void IsFollowing(long steamID);
	private native void EnumerateFollowingList(int unStartIndex);
}
