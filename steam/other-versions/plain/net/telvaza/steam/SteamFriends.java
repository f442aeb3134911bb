/*
 * Connects Java callers to a native friends interface in both directions. Each exported method
 * first calls checkConnected. It then turns SteamID, AppID, URL and enum arguments into raw long,
 * int or String values, calls a matching private native method, and wraps the raw result back into
 * SteamID, AppID or enum types. Results that come back through arguments use one-element arrays
 * that the wrapper allocates and reads after the call. In the other direction,
 * createCallbackAdapter builds an object whose methods native code calls with raw values; each
 * method converts them once and hands the same objects to every listener from getListeners.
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
 * Implementation of {@link ISteamFriends}
 */
class SteamFriends extends SteamObject<FriendsListener> implements ISteamFriends {

	/**
	 * Passes the long unchanged to SteamObject; this class never reads it itself.
	 */
	SteamFriends(long ptr) {
		super(ptr);
	}

	/**
	 * Builds a new adapter on each call. Its methods are the entry points for native events and
	 * take raw ids and int codes. Each method converts its arguments before the listener loop, so
	 * conversion runs once per event however many listeners exist, and all listeners receive the
	 * very same SteamID, AppID, enum or array instances. With no registered listeners, the
	 * conversions still run but nothing is delivered.
	 */
	@Override
	protected Object createCallbackAdapter() {
		return new NativeFriendsListener() {

			@Override
			public void ioError(String handler) {
				// Events with nothing to convert, such as this handler string, are forwarded
				// unchanged to each listener in iteration order.
				for (FriendsListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onPersonaStateChange(long steamID, int changeFlags) {
				// changeFlags is a bitmask that Utils.fromFlags turns into an EnumSet of
				// PersonaChange. One set is shared by every listener, so a listener that modifies
				// it changes what the listeners after it see.
				SteamID steamID_ = new SteamID(steamID);
				EnumSet<PersonaChange> changeFlags_ = Utils.fromFlags(changeFlags, PersonaChange.class, PersonaChange.values());
				for (FriendsListener listener : getListeners()) {
					listener.onPersonaStateChange(steamID_, changeFlags_);
				}
			}

			@Override
			public void onOverlayActivated(boolean active) {
				for (FriendsListener listener : getListeners()) {
					listener.onOverlayActivated(active);
				}
			}

			@Override
			public void onGameServerChangeRequested(String server, String password) {
				// Both strings reach listeners exactly as native code supplied them, with no
				// conversion or null check.
				for (FriendsListener listener : getListeners()) {
					listener.onGameServerChangeRequested(server, password);
				}
			}

			@Override
			public void onGameLobbyJoinRequested(long steamIDlobby, long steamIDfriend) {
				// The lobby id is the first raw argument and the friend id the second; swapping
				// these wraps would silently swap them for every listener.
				SteamID lobby = new SteamID(steamIDlobby);
				SteamID friend = new SteamID(steamIDfriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameLobbyJoinRequested(lobby, friend);
				}
			}

			@Override
			public void onAvatarImageLoaded(long steamID, int image, int width, int height) {
				// Only the id is wrapped; image, width and height stay plain ints, and image is
				// the same kind of int the get…FriendAvatar methods return.
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onAvatarImageLoaded(steamID_, image, width, height);
				}
			}

			@Override
			public void onClanOfficerListResponse(long steamIDClan, int officers, boolean success) {
				SteamID clan = new SteamID(steamIDClan);
				for (FriendsListener listener : getListeners()) {
					listener.onClanOfficerListResponse(clan, officers, success);
				}
			}

			@Override
			public void onFriendRichPresenceUpdate(long steamIDFriend, int appID) {
				SteamID friend = new SteamID(steamIDFriend);
				// appID is wrapped in AppID, the same type getFriendCoplayGame hands to callers.
				AppID appID_ = new AppID(appID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendRichPresenceUpdate(friend, appID_);
				}
			}

			@Override
			public void onGameRichPresenceJoinRequested(long steamIDFriend, String connectKey) {
				SteamID friend = new SteamID(steamIDFriend);
				for (FriendsListener listener : getListeners()) {
					listener.onGameRichPresenceJoinRequested(friend, connectKey);
				}
			}

			@Override
			public void onGameConnectedClanChatMsg(long clanChat, long user, int messageID) {
				// Chat and user ids are wrapped separately even though both are longs, so
				// listeners can tell them apart only by parameter position.
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedClanChatMsg(clanChat_, user_, messageID);
				}
			}

			@Override
			public void onGameConnectedChatJoin(long clanChat, long user) {
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatJoin(clanChat_, user_);
				}
			}

			@Override
			public void onGameConnectedChatLeave(long clanChat, long user, boolean kicked, boolean dropped) {
				SteamID clanChat_ = new SteamID(clanChat);
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedChatLeave(clanChat_, user_, kicked, dropped);
				}
			}

			@Override
			public void onDownloadClanActivityCountsResult(boolean success) {
				for (FriendsListener listener : getListeners()) {
					listener.onDownloadClanActivityCountsResult(success);
				}
			}

			@Override
			public void onJoinClanChatRoomCompletionResult(long clanChat, int response) {
				SteamID clanChat_ = new SteamID(clanChat);
				// The int response code is mapped to a ChatRoomEnterResponse by Utils.find over
				// all constants.
				ChatRoomEnterResponse response_ = Utils.find(response, ChatRoomEnterResponse.values());
				for (FriendsListener listener : getListeners()) {
					listener.onJoinClanChatRoomCompletionResult(clanChat_, response_);
				}
			}

			@Override
			public void onGameConnectedFriendChatMsg(long user, int messageID) {
				SteamID user_ = new SteamID(user);
				for (FriendsListener listener : getListeners()) {
					listener.onGameConnectedFriendChatMsg(user_, messageID);
				}
			}

			@Override
			public void onFriendsGetFollowerCount(int result, long steamID, int count) {
				// The int result code is mapped to a Result constant by Utils.find. The two
				// follower callbacks below use the same mapping.
				Result result_ = Utils.find(result, Result.values());
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsGetFollowerCount(result_, steamID_, count);
				}
			}

			@Override
			public void onFriendsIsFollowing(int result, long steamID, boolean isFollowing) {
				Result result_ = Utils.find(result, Result.values());
				SteamID steamID_ = new SteamID(steamID);
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsIsFollowing(result_, steamID_, isFollowing);
				}
			}

			@Override
			public void onFriendsEnumerateFollowingList(int result, long[] steamIDs, int totalResultCount) {
				Result result_ = Utils.find(result, Result.values());
				// Builds a SteamID array of the same length, wrapping each raw id in order. An
				// empty input gives an empty array. A null input throws NullPointerException on
				// .length before any listener is called. totalResultCount is forwarded without
				// being compared to the array length. All listeners share this one array.
				SteamID[] steamIDs_ = new SteamID[steamIDs.length];
				for (int i = 0; i < steamIDs.length; i ++) {
					steamIDs_[i] = new SteamID(steamIDs[i]);
				}
				for (FriendsListener listener : getListeners()) {
					listener.onFriendsEnumerateFollowingList(result_, steamIDs_, totalResultCount);
				}
			}
		};
	}
	
	//---------------------------------
	// Native prototypes
	//---------------------------------

	@Override
	protected native long createNativeCallbackAdapter(Object callbackAdapter);

	/**
	 * Takes a long native adapter value, the same type that createNativeCallbackAdapter returns.
	 */
	@Override
	protected native void removeNativeCallbackAdapter(long nativeCallbackAdapterPtr);

	//---------------------------------
	// Exported methods
	//---------------------------------

	@Override
	public String getPersonaName() {
		// Every exported method runs checkConnected before any native call; new wrappers should
		// keep that order.
		checkConnected();
		return GetPersonaName();
	}

	@Override
	public void setPersonaName(String pchPersonaName) {
		checkConnected();
		SetPersonaName(pchPersonaName);
	}

	@Override
	public PersonaState getPersonaState() {
		checkConnected();
		// The native int state code is mapped to a PersonaState by Utils.find over all constants.
		return Utils.find(GetPersonaState(), PersonaState.values());
	}

	@Override
	public int getFriendCount(EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Flags are ORed by hand into one int. For example, two flags with values 1 and 4 give 5.
		// An empty set gives 0, and a null set throws NullPointerException in the loop.
		int iFriendFlags = 0;
		for (FriendFlags ff : friendFlags) {
			iFriendFlags |= ff.getValue();
		}
		return GetFriendCount(iFriendFlags);
	}

	@Override
	public SteamID getFriendByIndex(int iFriend, EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		// Flags are combined by Utils.toIntFlags instead of the manual loop above. The raw long
		// result is wrapped in a new SteamID on every call.
		return new SteamID(GetFriendByIndex(iFriend, Utils.toIntFlags(friendFlags)));
	}

	@Override
	public FriendRelationship getFriendRelationship(SteamID steamIDFriend) {
		checkConnected();
		// getSteamID is called on the argument, so a null SteamID throws NullPointerException
		// before native code runs; the same holds in every wrapper below that unwraps an id.
		return Utils.find(GetFriendRelationship(steamIDFriend.getSteamID()), FriendRelationship.values());
	}

	@Override
	public PersonaState getFriendPersonaState(SteamID steamIDFriend) {
		checkConnected();
		return Utils.find(GetFriendPersonaState(steamIDFriend.getSteamID()), PersonaState.values());
	}

	@Override
	public String getFriendPersonaName(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendPersonaName(steamIDFriend.getSteamID());
	}

	@Override
	public FriendGameInfo getFriendGamePlayed(SteamID steamIDFriend) {
		checkConnected();
		// The one-slot array is an out-parameter filled by native code. Whatever ends up in ret[0]
		// is returned, so it is null if nothing was stored; the native boolean result is not read.
		FriendGameInfo[] ret = new FriendGameInfo[1];
		GetFriendGamePlayed(steamIDFriend.getSteamID(), ret);
		return ret[0];
	}

	@Override
	public String getFriendPersonaNameHistory(SteamID steamIDFriend, int iPersonaName) {
		checkConnected();
		return GetFriendPersonaNameHistory(steamIDFriend.getSteamID(), iPersonaName);
	}

	@Override
	public boolean hasFriend(SteamID steamIDFriend, EnumSet<FriendFlags> friendFlags) {
		checkConnected();
		return HasFriend(steamIDFriend.getSteamID(), Utils.toIntFlags(friendFlags));
	}

	@Override
	public int getClanCount() {
		checkConnected();
		return GetClanCount();
	}

	@Override
	public SteamID getClanByIndex(int iClan) {
		checkConnected();
		return new SteamID(GetClanByIndex(iClan));
	}

	@Override
	public String getClanName(SteamID steamIDClan) {
		checkConnected();
		return GetClanName(steamIDClan.getSteamID());
	}

	@Override
	public String getClanTag(SteamID steamIDClan) {
		checkConnected();
		return GetClanTag(steamIDClan.getSteamID());
	}

	@Override
	public ClanActivityCounts getClanActivityCounts(SteamID steamIDClan) {
		checkConnected();
		// Three separate one-slot arrays receive the online, in-game and chatting counts from
		// native code.
		int[] online = new int[1];
		int[] ingame = new int[1];
		int[] chatting = new int[1];
		// The counts are read only when native code returns true. On false, null is returned, so
		// callers must handle null.
		if (GetClanActivityCounts(steamIDClan.getSteamID(), online, ingame, chatting)) {
			return new ClanActivityCounts(online[0], ingame[0], chatting[0]);
		}
		return null;
	}

	@Override
	public void downloadClanActivityCounts(SteamID[] psteamIDClans) {
		checkConnected();
		// Each SteamID is unwrapped into a long array of the same order and length. An empty array
		// is passed as an empty long array, and a null element throws NullPointerException.
		long[] clans = new long[psteamIDClans.length];
		for (int i = 0; i < psteamIDClans.length; i ++) {
			clans[i] = psteamIDClans[i].getSteamID();
		}
		DownloadClanActivityCounts(clans);
	}

	@Override
	public int getFriendCountFromSource(SteamID steamIDSource) {
		checkConnected();
		return GetFriendCountFromSource(steamIDSource.getSteamID());
	}

	@Override
	public SteamID getFriendFromSourceByIndex(SteamID steamIDSource, int iFriend) {
		checkConnected();
		return new SteamID(GetFriendFromSourceByIndex(steamIDSource.getSteamID(), iFriend));
	}

	@Override
	public boolean isUserInSource(SteamID steamIDUser, SteamID steamIDSource) {
		checkConnected();
		return IsUserInSource(steamIDUser.getSteamID(), steamIDSource.getSteamID());
	}

	@Override
	public void setInGameVoiceSpeaking(SteamID steamIDUser, boolean bSpeaking) {
		checkConnected();
		SetInGameVoiceSpeaking(steamIDUser.getSteamID(), bSpeaking);
	}

	@Override
	public void activateGameOverlay(ActivateGameOverlay pchDialog) {
		checkConnected();
		// The enum's getValue supplies the String dialog name that the native method takes.
		ActivateGameOverlay(pchDialog.getValue());
	}

	@Override
	public void activateGameOverlayToUser(ActivateGameOverlayToUser pchDialog, SteamID steamID) {
		checkConnected();
		ActivateGameOverlayToUser(pchDialog.getValue(), steamID.getSteamID());
	}

	@Override
	public void activateGameOverlayToWebPage(URL pchURL) {
		checkConnected();
		// The URL travels to native code as its toString form.
		ActivateGameOverlayToWebPage(pchURL.toString());
	}

	@Override
	public void activateGameOverlayToStore(AppID nAppID) {
		checkConnected();
		// AppID is unwrapped to its int id for the native call.
		ActivateGameOverlayToStore(nAppID.getAppID());
	}

	@Override
	public void setPlayedWith(SteamID steamIDUserPlayedWith) {
		checkConnected();
		SetPlayedWith(steamIDUserPlayedWith.getSteamID());
	}

	@Override
	public void activateGameOverlayInviteDialog(SteamID steamIDLobby) {
		checkConnected();
		ActivateGameOverlayInviteDialog(steamIDLobby.getSteamID());
	}

	@Override
	public int getSmallFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		return GetSmallFriendAvatar(steamIDFriend.getSteamID());
	}

	@Override
	public int getMediumFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		return GetMediumFriendAvatar(steamIDFriend.getSteamID());
	}

	@Override
	public int getLargeFriendAvatar(SteamID steamIDFriend) {
		checkConnected();
		return GetLargeFriendAvatar(steamIDFriend.getSteamID());
	}

	@Override
	public boolean requestUserInformation(SteamID steamIDUser, boolean bRequireNameOnly) {
		checkConnected();
		return RequestUserInformation(steamIDUser.getSteamID(), bRequireNameOnly);
	}

	@Override
	public void requestClanOfficerList(SteamID steamIDClan) {
		checkConnected();
		// Returns nothing. The officer list in this class reaches Java only through the
		// onClanOfficerListResponse callback, which carries the clan, the officer count and a
		// success flag.
		RequestClanOfficerList(steamIDClan.getSteamID());
	}

	@Override
	public SteamID getClanOwner(SteamID steamIDClan) {
		checkConnected();
		return new SteamID(GetClanOwner(steamIDClan.getSteamID()));
	}

	@Override
	public int getClanOfficerCount(SteamID steamIDClan) {
		checkConnected();
		return GetClanOfficerCount(steamIDClan.getSteamID());
	}

	@Override
	public SteamID getClanOfficerByIndex(SteamID steamIDClan, int iOfficer) {
		checkConnected();
		return new SteamID(GetClanOfficerByIndex(steamIDClan.getSteamID(), iOfficer));
	}
	
	@Override
	public EnumSet<UserRestriction> getUserRestrictions() {
		checkConnected();
		// The native int bitmask is expanded into an EnumSet of UserRestriction by
		// Utils.fromFlags.
		return Utils.fromFlags(GetUserRestrictions(), UserRestriction.class, UserRestriction.values());
	}

	@Override
	public boolean setRichPresence(String pchKey, String pchValue) {
		checkConnected();
		return SetRichPresence(pchKey, pchValue);
	}

	@Override
	public void clearRichPresence() {
		checkConnected();
		ClearRichPresence();
	}

	@Override
	public String getFriendRichPresence(SteamID steamIDFriend, String pchKey) {
		checkConnected();
		return GetFriendRichPresence(steamIDFriend.getSteamID(), pchKey);
	}

	@Override
	public int getFriendRichPresenceKeyCount(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendRichPresenceKeyCount(steamIDFriend.getSteamID());
	}

	@Override
	public String getFriendRichPresenceKeyByIndex(SteamID steamIDFriend, int iKey) {
		checkConnected();
		return GetFriendRichPresenceKeyByIndex(steamIDFriend.getSteamID(), iKey);
	}

	@Override
	public void requestFriendRichPresence(SteamID steamIDFriend) {
		checkConnected();
		RequestFriendRichPresence(steamIDFriend.getSteamID());
	}

	@Override
	public boolean inviteUserToGame(SteamID steamIDFriend, String pchConnectString) {
		checkConnected();
		return InviteUserToGame(steamIDFriend.getSteamID(), pchConnectString);
	}

	@Override
	public int getCoplayFriendCount() {
		checkConnected();
		return GetCoplayFriendCount();
	}

	@Override
	public SteamID getCoplayFriend(int iCoplayFriend) {
		checkConnected();
		return new SteamID(GetCoplayFriend(iCoplayFriend));
	}

	@Override
	public int getFriendCoplayTime(SteamID steamIDFriend) {
		checkConnected();
		return GetFriendCoplayTime(steamIDFriend.getSteamID());
	}

	@Override
	public AppID getFriendCoplayGame(SteamID steamIDFriend) {
		checkConnected();
		// The native int game id is wrapped in a new AppID on every call.
		return new AppID(GetFriendCoplayGame(steamIDFriend.getSteamID()));
	}

	@Override
	public void joinClanChatRoom(SteamID steamIDClan) {
		checkConnected();
		// Returns nothing. The join outcome in this class arrives through the
		// onJoinClanChatRoomCompletionResult callback as a ChatRoomEnterResponse.
		JoinClanChatRoom(steamIDClan.getSteamID());
	}

	@Override
	public boolean leaveClanChatRoom(SteamID steamIDClan) {
		checkConnected();
		return LeaveClanChatRoom(steamIDClan.getSteamID());
	}

	@Override
	public int getClanChatMemberCount(SteamID steamIDClan) {
		checkConnected();
		return GetClanChatMemberCount(steamIDClan.getSteamID());
	}

	@Override
	public SteamID getChatMemberByIndex(SteamID steamIDClan, int iUser) {
		checkConnected();
		return new SteamID(GetChatMemberByIndex(steamIDClan.getSteamID(), iUser));
	}

	@Override
	public boolean sendClanChatMessage(SteamID steamIDClanChat, String pchText) {
		checkConnected();
		return SendClanChatMessage(steamIDClanChat.getSteamID(), pchText);
	}

	@Override
	public ClanChatMessage getClanChatMessage(SteamID steamIDClanChat, int iMessage) {
		checkConnected();
		// Three one-slot arrays receive the text, entry type code and sender id from native code.
		String[] prgchText = new String[1];
		int[] chatEntryType = new int[1];
		long[] steamID = new long[1];
		int ret = GetClanChatMessage(steamIDClanChat.getSteamID(), iMessage, prgchText, chatEntryType, steamID);
		// A native return above zero counts as success. The text is taken as stored, the entry
		// type code is mapped to ChatEntryType, and the sender is wrapped in a SteamID.
		if (ret > 0) {
			return new ClanChatMessage(prgchText[0], Utils.find(chatEntryType[0], ChatEntryType.values()), new SteamID(steamID[0]));
		}
		// A return of zero or less becomes a SteamException that includes the returned number, so
		// this method never returns null.
		throw new SteamException("Got " + ret + " from GetClanChatMessage");
	}

	@Override
	public boolean isClanChatAdmin(SteamID steamIDClanChat, SteamID steamIDUser) {
		checkConnected();
		return IsClanChatAdmin(steamIDClanChat.getSteamID(), steamIDUser.getSteamID());
	}

	@Override
	public boolean isClanChatWindowOpenInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return IsClanChatWindowOpenInSteam(steamIDClanChat.getSteamID());
	}

	@Override
	public boolean openClanChatWindowInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return OpenClanChatWindowInSteam(steamIDClanChat.getSteamID());
	}

	@Override
	public boolean closeClanChatWindowInSteam(SteamID steamIDClanChat) {
		checkConnected();
		return CloseClanChatWindowInSteam(steamIDClanChat.getSteamID());
	}

	@Override
	public boolean setListenForFriendsMessages(boolean bInterceptEnabled) {
		checkConnected();
		return SetListenForFriendsMessages(bInterceptEnabled);
	}

	@Override
	public boolean replyToFriendMessage(SteamID steamIDFriend, String pchMsgToSend) {
		checkConnected();
		return ReplyToFriendMessage(steamIDFriend.getSteamID(), pchMsgToSend);
	}

	@Override
	public FriendMessage getFriendMessage(SteamID steamIDFriend, int iMessageID) {
		checkConnected();
		// Same pattern as getClanChatMessage, but without a sender slot, since the friend is
		// already known.
		String[] pvData = new String[1];
		int[] chatEntryType = new int[1];
		int ret = GetFriendMessage(steamIDFriend.getSteamID(), iMessageID, pvData, chatEntryType);
		if (ret > 0) {
			return new FriendMessage(pvData[0], Utils.find(chatEntryType[0], ChatEntryType.values()));
		}
		// A native return of zero or less throws a SteamException carrying that number.
		throw new SteamException("Got " + ret + " from GetFriendMessage");
	}

	@Override
	public void getFollowerCount(SteamID steamID) {
		checkConnected();
		// The count is not returned here. It reaches listeners only through
		// onFriendsGetFollowerCount.
		GetFollowerCount(steamID.getSteamID());
	}

	@Override
	public void isFollowing(SteamID steamID) {
		checkConnected();
		// The answer reaches listeners only through onFriendsIsFollowing.
		IsFollowing(steamID.getSteamID());
	}

	@Override
	public void enumerateFollowingList(int unStartIndex) {
		checkConnected();
		// The list reaches listeners through onFriendsEnumerateFollowingList, whose
		// totalResultCount can be used to choose the next unStartIndex.
		EnumerateFollowingList(unStartIndex);
	}

	/**
	 * Native counterparts of the exported methods take and return only raw longs, ints, booleans,
	 * Strings and arrays; all wrapping and unwrapping happens in the Java methods above.
	 */
	private native String GetPersonaName();

	private native void SetPersonaName(String pchPersonaName);

	private native int GetPersonaState();

	private native int GetFriendCount(int iFriendFlags);

	private native long GetFriendByIndex(int iFriend, int iFriendFlags);

	private native int GetFriendRelationship(long steamIDFriend);

	private native int GetFriendPersonaState(long steamIDFriend);

	private native String GetFriendPersonaName(long steamIDFriend);

	/**
	 * The array argument is filled in place by native code; the caller allocates it with exactly
	 * one slot.
	 */
	private native boolean GetFriendGamePlayed(long steamIDFriend, FriendGameInfo[] ret);

	private native String GetFriendPersonaNameHistory(long steamIDFriend, int iPersonaName);

	private native boolean HasFriend(long steamIDFriend, int iFriendFlags);

	private native int GetClanCount();

	private native long GetClanByIndex(int iClan);

	private native String GetClanName(long steamIDClan);

	private native String GetClanTag(long steamIDClan);
	
	private native boolean GetClanActivityCounts(long steamIDClan, int[] online, int[] ingame, int[] chatting);

	private native void DownloadClanActivityCounts(long[] psteamIDClans);

	private native int GetFriendCountFromSource(long steamIDSource);

	private native long GetFriendFromSourceByIndex(long steamIDSource, int iFriend);

	private native boolean IsUserInSource(long steamIDUser, long steamIDSource);

	private native void SetInGameVoiceSpeaking(long steamIDUser, boolean bSpeaking);

	private native void ActivateGameOverlay(String pchDialog);

	private native void ActivateGameOverlayToUser(String pchDialog, long steamID);

	private native void ActivateGameOverlayToWebPage(String pchURL);

	private native void ActivateGameOverlayToStore(int nAppID);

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
	 * Each of the three arrays is written at index 0 by native code; the int result decides
	 * whether those slots are read.
	 */
	private native int GetClanChatMessage(long steamIDClanChat, int iMessage, String[] prgchText, int[] chatEntryType, long[] steamID);

	private native boolean IsClanChatAdmin(long steamIDClanChat, long steamIDUser);

	private native boolean IsClanChatWindowOpenInSteam(long steamIDClanChat);

	private native boolean OpenClanChatWindowInSteam(long steamIDClanChat);

	private native boolean CloseClanChatWindowInSteam(long steamIDClanChat);

	private native boolean SetListenForFriendsMessages(boolean bInterceptEnabled);

	private native boolean ReplyToFriendMessage(long steamIDFriend, String pchMsgToSend);

	private native int GetFriendMessage(long steamIDFriend, int iMessageID, String[] pvData, int[] chatEntryType);

	private native void GetFollowerCount(long steamID);

	private native void IsFollowing(long steamID);

	private native void EnumerateFollowingList(int unStartIndex);
	
}
