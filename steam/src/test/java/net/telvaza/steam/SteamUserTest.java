/*
 * Tests the user interface in a session that SteamTest starts: identity, auth session tickets,
 * licence checks, game connection blobs, encrypted app tickets and voice. Tests that add a
 * listener clear all listeners at their end, so later tests in the shared session do not hear
 * their events.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.user.AvailableVoice;
import net.telvaza.steam.user.UserAdapter;

class SteamUserTest extends SteamTest {

	static ISteamUser user;

	@BeforeAll
	static void init() {
		user = Steam.getUser();
	}

	@Test
	void theUserIsTheAccounts() {
		assertTrue(user.isLoggedOn());
		assertEquals(ME, user.getSteamID());
		// The user data folder must exist as a directory.
		assertTrue(new File(user.getUserDataFolder()).isDirectory());
		assertFalse(user.isBehindNAT());
	}

	@Test
	void anIssuedTicketIsTheUsersWithoutALicenceAndOthersAreRefused() {
		List<Object> events = new ArrayList<>();
		user.addListener(new UserAdapter() {
			@Override
			public void onValidateAuthTicketResponse(SteamID steamID, AuthSessionResponse response) {
				events.add(steamID);
				events.add(response);
			}
		});
		ByteBuffer ticket = ByteBuffer.allocateDirect(1024);
		// The returned handle is kept so the ticket can be cancelled later in the test.
		AuthTicket handle = user.getAuthSessionTicket(ticket);
		assertTrue(ticket.remaining() > 0);
		assertEquals(BeginAuthSessionResult.OK, user.beginAuthSession(ticket, ME));
		Steam.tick();
		// The validation arrives only during tick, naming the user with NoLicenseOrExpired.
		assertEquals(List.of(ME, AuthSessionResponse.NoLicenseOrExpired), events);
		// Ends the session so later begin calls for ME are judged on the ticket alone.
		user.endAuthSession(ME);

		ByteBuffer forged = ByteBuffer.allocateDirect(ticket.remaining());
		// duplicate copies the ticket without moving its position, and the absolute put changes
		// only byte 5 to 99. flip then limits the copy to the ticket's length, and the altered
		// copy is refused.
		forged.put(ticket.duplicate()).put(5, (byte) 99).flip();
		assertEquals(BeginAuthSessionResult.InvalidTicket, user.beginAuthSession(forged, ME));
		user.cancelAuthTicket(handle);
		// Once cancelled, the genuine ticket is refused as well.
		assertEquals(BeginAuthSessionResult.InvalidTicket, user.beginAuthSession(ticket, ME));
		user.clearListeners();
	}

	@Test
	void theLicenceCheckRefuses() {
		assertEquals(UserHasLicenseForAppResult.DoesNotHaveLicense, user.isUserLicensedForApp(ME, new AppID(480)));
	}

	@Test
	void aGameConnectionGetsAnAuthBlob() {
		InetSocketAddress server = new InetSocketAddress("127.0.0.1", 27015);
		ByteBuffer blob = ByteBuffer.allocateDirect(256);
		// Only the first byte of the blob is checked, which must be 'S'.
		user.initiateGameConnection(blob, new SteamID(90071992547409920L), server, true);
		assertEquals('S', blob.get(0));
		user.terminateGameConnection(server);
		user.advertiseGame(new SteamID(90071992547409920L), server);
	}

	@Test
	void theEncryptedAppTicketCarriesTheData() {
		List<Result> results = new ArrayList<>();
		user.addListener(new UserAdapter() {
			@Override
			public void onEncryptedAppTicketResponse(Result result) {
				results.add(result);
			}
		});
		ByteBuffer data = ByteBuffer.allocateDirect(16);
		// Writes the 6 ASCII bytes of "secret" and flips, so only those bytes are sent as the
		// ticket's data.
		data.put("secret".getBytes(StandardCharsets.US_ASCII)).flip();
		user.requestEncryptedAppTicket(data);
		Steam.tick();
		assertEquals(List.of(Result.OK), results);
		ByteBuffer ticket = ByteBuffer.allocateDirect(1024);
		user.getEncryptedAppTicket(ticket);
		byte[] bytes = new byte[ticket.remaining()];
		ticket.get(bytes);
		// ISO_8859_1 maps each byte to one char, so the binary part of the ticket cannot disturb
		// the endsWith check on the trailing data.
		assertTrue(new String(bytes, StandardCharsets.ISO_8859_1).endsWith("secret"));
		user.clearListeners();
	}

	@Test
	void withoutAMicrophoneThereIsNoVoiceData() {
		// Before recording starts the result is NotRecording; once started without input it is
		// NoData with 0 compressed bytes.
		assertEquals(VoiceResult.NotRecording, user.getAvailableVoice(11025).getResult());
		user.startVoiceRecording();
		AvailableVoice available = user.getAvailableVoice(11025);
		assertEquals(VoiceResult.NoData, available.getResult());
		assertEquals(0, available.getCompressed());
		ByteBuffer dest = ByteBuffer.allocateDirect(64), uncompressed = ByteBuffer.allocateDirect(64);
		assertEquals(VoiceResult.NoData, user.getVoice(true, dest, false, uncompressed, 11025));
		// With no data, getVoice leaves the destination with limit 0.
		assertEquals(0, dest.limit());
		user.stopVoiceRecording();
		assertEquals(11025, user.getVoiceOptimalSampleRate());
	}

	@Test
	void decompressingPassesTheBytesThrough() {
		ByteBuffer compressed = ByteBuffer.allocateDirect(4);
		compressed.put(new byte[] { 1, 2, 3, 4 }).flip();
		ByteBuffer dest = ByteBuffer.allocateDirect(8);
		// Decompression copies the four bytes, so dest has 4 remaining and index 2 holds 3.
		assertEquals(VoiceResult.OK, user.decompressVoice(compressed, dest, 11025));
		assertEquals(4, dest.remaining());
		assertEquals(3, dest.get(2));

		// rewind lets the same four bytes be read again. A 2-byte destination gets BufferTooSmall
		// and nothing readable.
		compressed.rewind();
		ByteBuffer small = ByteBuffer.allocateDirect(2);
		assertEquals(VoiceResult.BufferTooSmall, user.decompressVoice(compressed, small, 11025));
		assertEquals(0, small.remaining());
	}
}
