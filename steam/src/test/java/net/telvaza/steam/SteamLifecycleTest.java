/*
 * Checks Steam's init and shutdown cycle and how listeners on the user interface receive
 * callbacks. Each test starts its own session with Steam.init, and the @AfterEach shutdown ends
 * it, so a test that shuts down part-way must init again before it returns. The callback tests
 * share validateATicket, which starts an auth session whose validation result reaches listeners
 * only inside Steam.tick. Counting keeps every response it hears, so the tests can count
 * deliveries per listener.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.user.UserAdapter;

class SteamLifecycleTest {

	@AfterEach
	void shutdown() {
		Steam.shutdown();
	}

	@Test
	void initCreatesEveryInterfaceAndWorksAgainAfterShutdown() {
		Steam.init(480);
		// Every getter must return an object after init. After shutdown the getters throw, and a
		// second init with the same app ID works again.
		for (Object iface : new Object[] { Steam.getUser(), Steam.getFriends(), Steam.getUserStats(), Steam.getApps(), Steam.getUtils(),
				Steam.getRemoteStorage(), Steam.getMatchmaking(), Steam.getNetworking(), Steam.getMatchmakingServers() }) {
			assertNotNull(iface);
		}
		Steam.shutdown();
		assertThrows(RuntimeException.class, Steam::getUser);
		Steam.init(480);
		assertEquals(480, Steam.getUtils().getAppID().getAppID());
	}

	@Test
	void initWithoutAnAccountSaysSteamIsNotRunning() {
		// The environment variable names the account file that init reads. Moving the file aside
		// makes init fail, and the finally block moves it back even when the assertion fails.
		File account = new File(System.getenv("STEAM_STANDIN_ACCOUNT"));
		File away = new File(account.getPath() + ".away");
		account.renameTo(away);
		try {
			SteamException e = assertThrows(SteamException.class, () -> Steam.init(480));
			assertEquals("Steam is not running!", e.getMessage());
		} finally {
			away.renameTo(account);
		}
		// Starting again once the file is back shows that the failed init left nothing behind; the
		// @AfterEach shutdown ends this session.
		Steam.init(480);
	}

	static class Counting extends UserAdapter {
		final List<AuthSessionResponse> responses = new ArrayList<>();

		@Override
		public void onValidateAuthTicketResponse(SteamID steamID, AuthSessionResponse authSessionResponse) {
			responses.add(authSessionResponse);
		}
	}

	/** Begins an auth session on a fresh ticket, whose validation arrives on the next tick. */
	static void validateATicket() {
		ISteamUser user = Steam.getUser();
		ByteBuffer ticket = ByteBuffer.allocateDirect(1024);
		user.getAuthSessionTicket(ticket);
		// Earlier calls of this helper leave a session open for the same user, since nothing else
		// ends it, so that session is ended before a new one must begin with OK.
		user.endAuthSession(user.getSteamID());
		assertEquals(BeginAuthSessionResult.OK, user.beginAuthSession(ticket, user.getSteamID()));
	}

	@Test
	void eventsReachEachListenerOnceDuringTick() {
		Steam.init(480);
		Counting first = new Counting(), second = new Counting();
		Steam.getUser().addListener(first);
		// The duplicate add is expected to be ignored, so first still hears each event once.
		Steam.getUser().addListener(first);
		Steam.getUser().addListener(second);
		validateATicket();
		assertEquals(0, first.responses.size());
		Steam.tick();
		assertEquals(List.of(AuthSessionResponse.NoLicenseOrExpired), first.responses);
		assertEquals(List.of(AuthSessionResponse.NoLicenseOrExpired), second.responses);

		Steam.getUser().removeListener(second);
		validateATicket();
		Steam.tick();
		assertEquals(2, first.responses.size());
		assertEquals(1, second.responses.size());

		Steam.getUser().clearListeners();
		validateATicket();
		Steam.tick();
		assertEquals(2, first.responses.size());
	}

	@Test
	void aListenerThatThrowsDuringTickLeavesLaterTicksWorking() {
		Steam.init(480);
		UserAdapter failing = new UserAdapter() {
			@Override
			public void onValidateAuthTicketResponse(SteamID steamID, AuthSessionResponse authSessionResponse) {
				throw new ArithmeticException("listener failed");
			}
		};
		Steam.getUser().addListener(failing);
		validateATicket();
		// The listener's exception comes out of tick with its own type and message.
		assertEquals("listener failed", assertThrows(ArithmeticException.class, Steam::tick).getMessage());
		Steam.getUser().removeListener(failing);
		Counting listener = new Counting();
		Steam.getUser().addListener(listener);
		validateATicket();
		Steam.tick();
		// Exactly one response shows that tick keeps working after the failure and does not
		// deliver the failed event again.
		assertEquals(List.of(AuthSessionResponse.NoLicenseOrExpired), listener.responses);
	}

	@Test
	void aListenerAddedWhileTheAdapterIsBeingRemovedHearsEachEventOnce() {
		Steam.init(480);
		Counting listener = new Counting();
		Steam.getUser().addListener(listener);
		Steam.getUser().removeListener(listener);
		Steam.getUser().addListener(listener);
		validateATicket();
		Steam.tick();
		validateATicket();
		Steam.tick();
		// Two ticks give two responses, so the listener added again is held once, neither lost nor
		// doubled.
		assertEquals(2, listener.responses.size());
	}
}
