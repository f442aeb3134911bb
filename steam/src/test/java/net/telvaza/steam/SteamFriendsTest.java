/*
 * Tests the friends interface against fixed account data: the user's persona, three users with
 * different relationships, one clan, rich presence, clan chat, friend messages, following and
 * overlay calls. One listener, added once in @BeforeAll, turns each callback into a list tagged
 * with a short name and appends it to events, so a test triggers calls and compares what tick()
 * returns with the expected callbacks in order. ME, events and tick() come from SteamTest.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.friends.FriendFlags;
import net.telvaza.steam.friends.FriendRelationship;
import net.telvaza.steam.friends.FriendsAdapter;
import net.telvaza.steam.friends.PersonaChange;
import net.telvaza.steam.friends.PersonaState;

class SteamFriendsTest extends SteamTest {

	/**
	 * Per the assertions below, ALICE and BOB are the two immediate friends, BOB offline, CAROL
	 * only a friend request received, and CLAN the user's one clan.
	 */
	static final SteamID ALICE = new SteamID(76561197960287931L);
	static final SteamID BOB = new SteamID(76561197960287932L);
	static final SteamID CAROL = new SteamID(76561197960287933L);
	static final SteamID CLAN = new SteamID(103582791429521412L);

	static ISteamFriends friends;

	@BeforeAll
	static void init() {
		friends = Steam.getFriends();
		// List.of rejects null elements, so each handler can log only non-null arguments; a null
		// would throw inside the callback.
		friends.addListener(new FriendsAdapter() {
			@Override
			public void onPersonaStateChange(SteamID steamID, EnumSet<PersonaChange> change) {
				events.add(List.of("persona", steamID, change));
			}

			@Override
			public void onClanOfficerListResponse(SteamID clan, int officers, boolean success) {
				events.add(List.of("officers", clan, officers, success));
			}

			@Override
			public void onDownloadClanActivityCountsResult(boolean success) {
				events.add(List.of("counts", success));
			}

			@Override
			public void onFriendRichPresenceUpdate(SteamID friend, AppID appID) {
				events.add(List.of("presence", friend, appID));
			}

			@Override
			public void onJoinClanChatRoomCompletionResult(SteamID clanChat, ChatRoomEnterResponse response) {
				events.add(List.of("joined", clanChat, response));
			}

			@Override
			public void onGameConnectedClanChatMsg(SteamID clanChat, SteamID user, int messageID) {
				events.add(List.of("clanMsg", clanChat, user, messageID));
			}

			@Override
			public void onGameConnectedFriendChatMsg(SteamID user, int messageID) {
				events.add(List.of("friendMsg", user, messageID));
			}

			@Override
			public void onFriendsGetFollowerCount(Result result, SteamID steamID, int count) {
				events.add(List.of("followers", result, steamID, count));
			}

			@Override
			public void onFriendsIsFollowing(Result result, SteamID steamID, boolean isFollowing) {
				events.add(List.of("following", result, steamID, isFollowing));
			}

			@Override
			public void onFriendsEnumerateFollowingList(Result result, SteamID[] steamIDs, int total) {
				// The SteamID array is turned into a List so the logged entry compares by contents
				// rather than by array identity.
				events.add(List.of("list", result, List.of(steamIDs), total));
			}
		});
	}

	@Test
	void settingThePersonaNameTellsOfTheChange() {
		// Names outside the Basic Multilingual Plane cross JNI as UTF-8, both ways.
		String fromFile = "Player \uD83D\uDE00 One";
		// The name read back must match this exact string, including the non-BMP character written
		// as a surrogate pair.
		assertEquals(fromFile, friends.getPersonaName());
		friends.setPersonaName("Zo\u00eb \uD83C\uDFAE Player");
		assertEquals("Zo\u00eb \uD83C\uDFAE Player", friends.getPersonaName());
		// Setting the name raises one persona change for the user carrying only the Name flag.
		assertEquals(List.of(List.of("persona", ME, EnumSet.of(PersonaChange.Name))), tick());
		// History index 1 returns the name held before the change.
		assertEquals(fromFile, friends.getFriendPersonaNameHistory(ME, 1));
		assertEquals(PersonaState.Online, friends.getPersonaState());
		assertEquals(EnumSet.noneOf(net.telvaza.steam.friends.UserRestriction.class), friends.getUserRestrictions());
		// The original name is restored so later tests start from it, and tick() delivers its
		// change event here.
		friends.setPersonaName(fromFile);
		tick();
	}

	@Test
	void friendsAreCountedByTheirRelationship() {
		// FlagImmediate counts 2 friends, while FlagAll counts 3, one more than the immediate
		// friends.
		EnumSet<FriendFlags> immediate = EnumSet.of(FriendFlags.FlagImmediate);
		assertEquals(2, friends.getFriendCount(immediate));
		assertEquals(BOB, friends.getFriendByIndex(1, immediate));
		assertEquals(3, friends.getFriendCount(EnumSet.of(FriendFlags.FlagAll)));
		assertTrue(friends.hasFriend(CAROL, EnumSet.of(FriendFlags.FlagFriendshipRequested)));
		assertFalse(friends.hasFriend(CAROL, immediate));
		assertEquals(FriendRelationship.RequestRecipient, friends.getFriendRelationship(CAROL));
		assertEquals(PersonaState.Offline, friends.getFriendPersonaState(BOB));
		assertEquals("Alice", friends.getFriendPersonaName(ALICE));
		assertEquals(480, friends.getFriendGamePlayed(ALICE).getGameID().getGameID());
		// A friend not in a game gives null rather than an empty value.
		assertNull(friends.getFriendGamePlayed(BOB));
		// The true return is followed by a Name persona change for BOB on the next tick.
		assertTrue(friends.requestUserInformation(BOB, true));
		assertEquals(List.of(List.of("persona", BOB, EnumSet.of(PersonaChange.Name))), tick());
	}

	@Test
	void playedWithFriendsAreCoplayFriends() {
		// Marking BOB as played-with makes him the single coplay friend, recorded with the app and
		// a positive time.
		friends.setPlayedWith(BOB);
		assertEquals(1, friends.getCoplayFriendCount());
		assertEquals(BOB, friends.getCoplayFriend(0));
		assertEquals(new AppID(480), friends.getFriendCoplayGame(BOB));
		assertTrue(friends.getFriendCoplayTime(BOB) > 0);
	}

	@Test
	void avatarsAreImagesOfSteamsSizes() {
		ISteamUtils utils = Steam.getUtils();
		// Avatar getters return image handles whose sizes are read through ISteamUtils: 32 pixels
		// small, 64 medium, 184 large.
		int small = friends.getSmallFriendAvatar(ALICE), large = friends.getLargeFriendAvatar(ALICE);
		assertEquals(32, utils.getImageSize(small).getWidth());
		assertEquals(64, utils.getImageSize(friends.getMediumFriendAvatar(ALICE)).getHeight());
		assertEquals(184, utils.getImageSize(large).getWidth());
		// The buffer needs width × height × 4 bytes, 32 × 32 × 4 = 4096 for the small avatar; the
		// same buffer is too small for the 184-pixel large image, so that copy returns false.
		assertTrue(utils.getImageRGBA(small, ByteBuffer.allocateDirect(32 * 32 * 4)));
		assertFalse(utils.getImageRGBA(large, ByteBuffer.allocateDirect(32 * 32 * 4)));
		// A user with no avatar gives handle 0, and getImageSize(0) returns null.
		assertEquals(0, friends.getSmallFriendAvatar(new SteamID(1)));
		assertNull(utils.getImageSize(0));
		// A heap buffer from allocate is refused with IllegalArgumentException; the RGBA copy
		// accepts only direct buffers.
		assertThrows(IllegalArgumentException.class, () -> utils.getImageRGBA(small, ByteBuffer.allocate(32 * 32 * 4)));
	}

	@Test
	void richPresenceIsReadBackForTheUser() {
		// Keys keep the order they were set in: status is index 0, connect index 1.
		assertTrue(friends.setRichPresence("status", "In the menus"));
		assertTrue(friends.setRichPresence("connect", "+connect 127.0.0.1"));
		assertEquals("In the menus", friends.getFriendRichPresence(ME, "status"));
		assertEquals(2, friends.getFriendRichPresenceKeyCount(ME));
		assertEquals("connect", friends.getFriendRichPresenceKeyByIndex(ME, 1));
		// Clearing removes every rich presence key of the user, leaving a count of 0.
		friends.clearRichPresence();
		assertEquals(0, friends.getFriendRichPresenceKeyCount(ME));
		// The request is answered on tick by one presence update for ALICE carrying AppID 480.
		friends.requestFriendRichPresence(ALICE);
		assertEquals(List.of(List.of("presence", ALICE, new AppID(480))), tick());
		assertTrue(friends.inviteUserToGame(ALICE, "+connect 127.0.0.1"));
		// Inviting CAROL, who is only a pending request, fails.
		assertFalse(friends.inviteUserToGame(CAROL, "+connect 127.0.0.1"));
	}

	@Test
	void clanOfficersAndCountsFollowTheirRequests() {
		assertEquals(1, friends.getClanCount());
		assertEquals(CLAN, friends.getClanByIndex(0));
		assertEquals("Stand-in Fans", friends.getClanName(CLAN));
		assertEquals("STDN", friends.getClanTag(CLAN));
		// Officer data is read after the officer list event, one officer with success, arrives on
		// tick.
		friends.requestClanOfficerList(CLAN);
		assertEquals(List.of(List.of("officers", CLAN, 1, true)), tick());
		assertEquals(ALICE, friends.getClanOwner(CLAN));
		assertEquals(1, friends.getClanOfficerCount(CLAN));
		assertEquals(BOB, friends.getClanOfficerByIndex(CLAN, 0));
		// Clearing events before the next request makes the following tick compare only the counts
		// event.
		events.clear();
		friends.downloadClanActivityCounts(new SteamID[] { CLAN });
		assertEquals(List.of(List.of("counts", true)), tick());
		ClanActivityCounts counts = friends.getClanActivityCounts(CLAN);
		// Activity counts for the clan are read after the download event: 2 online, 1 in game.
		assertEquals(2, counts.getOnline());
		assertEquals(1, counts.getInGame());
	}

	@Test
	void aClanChatRoomKeepsItsMessages() {
		// Joining is answered with Success on tick; sending needs a joined room, as the false
		// return after leaving shows.
		friends.joinClanChatRoom(CLAN);
		assertEquals(List.of(List.of("joined", CLAN, ChatRoomEnterResponse.Success)), tick());
		events.clear();
		assertTrue(friends.sendClanChatMessage(CLAN, "hello clan"));
		// The sent message comes back as a clanMsg event from ME with message ID 0, the index
		// getClanChatMessage then reads.
		assertEquals(List.of(List.of("clanMsg", CLAN, ME, 0)), tick());
		ClanChatMessage message = friends.getClanChatMessage(CLAN, 0);
		assertEquals("hello clan", message.getText());
		assertEquals(ChatEntryType.ChatMsg, message.getChatEntryType());
		assertEquals(ME, message.getSender());
		// Index 1 is past the single stored message, so it throws SteamException.
		assertThrows(SteamException.class, () -> friends.getClanChatMessage(CLAN, 1));
		assertEquals(2, friends.getClanChatMemberCount(CLAN));
		assertEquals(ALICE, friends.getChatMemberByIndex(CLAN, 0));
		assertTrue(friends.isClanChatAdmin(CLAN, BOB));
		assertFalse(friends.isClanChatAdmin(CLAN, ME));
		assertTrue(friends.openClanChatWindowInSteam(CLAN));
		assertTrue(friends.isClanChatWindowOpenInSteam(CLAN));
		assertTrue(friends.closeClanChatWindowInSteam(CLAN));
		assertTrue(friends.leaveClanChatRoom(CLAN));
		assertFalse(friends.sendClanChatMessage(CLAN, "gone"));
	}

	@Test
	void repliesToAFriendAreHeardWhenListening() {
		// Replies are heard only while listening for friend messages, switched on first and off at
		// the end.
		assertTrue(friends.setListenForFriendsMessages(true));
		assertTrue(friends.replyToFriendMessage(ALICE, "hi Alice"));
		assertEquals(List.of(List.of("friendMsg", ALICE, 0)), tick());
		FriendMessage message = friends.getFriendMessage(ALICE, 0);
		assertEquals("hi Alice", message.getText());
		assertEquals(ChatEntryType.ChatMsg, message.getChatEntryType());
		// BOB has no messages, so index 0 throws SteamException.
		assertThrows(SteamException.class, () -> friends.getFriendMessage(BOB, 0));
		friends.setListenForFriendsMessages(false);
	}

	@Test
	void followingIsAnsweredByEvents() {
		friends.getFollowerCount(ALICE);
		friends.isFollowing(BOB);
		friends.enumerateFollowingList(0);
		// The three requests are answered in call order on one tick: ALICE has 1 follower, BOB is
		// not followed, and the following list holds ALICE with total 1.
		assertEquals(List.of(List.of("followers", Result.OK, ALICE, 1), List.of("following", Result.OK, BOB, false),
				List.of("list", Result.OK, List.of(ALICE), 1)), tick());
	}

	@Test
	void withoutAnOverlayItsDialogsChangeNothing() throws Exception {
		// With the overlay disabled, each activation and the voice flag are accepted without error
		// and tick produces no event.
		friends.activateGameOverlay(ActivateGameOverlay.Friends);
		friends.activateGameOverlayToUser(ActivateGameOverlayToUser.Chat, ALICE);
		friends.activateGameOverlayToWebPage(new URL("https://example.com/"));
		friends.activateGameOverlayToStore(new AppID(480));
		friends.activateGameOverlayInviteDialog(new SteamID(109775241021923328L));
		friends.setInGameVoiceSpeaking(ME, true);
		assertFalse(Steam.getUtils().isOverlayEnabled());
		assertEquals(List.of(), tick());
	}

	@Test
	void clanSourcesHoldTheKnownMembers() {
		// The clan as a source knows 3 members, with BOB at index 1; CAROL is not among them.
		assertEquals(3, friends.getFriendCountFromSource(CLAN));
		assertEquals(BOB, friends.getFriendFromSourceByIndex(CLAN, 1));
		assertTrue(friends.isUserInSource(ALICE, CLAN));
		assertFalse(friends.isUserInSource(CAROL, CLAN));
	}
}
