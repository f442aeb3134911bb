/*
 * Checks that the utils interface answers from the account and the clock in a SteamTest session:
 * activity times, universe, server time within a minute, country, battery level, app ID and
 * overlay state.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SteamUtilsTest extends SteamTest {

	static ISteamUtils utils;

	@BeforeAll
	static void init() {
		utils = Steam.getUtils();
	}

	@Test
	void utilsAnswerFromTheAccountAndTheClock() {
		assertTrue(utils.getSecondsSinceAppActive() >= 0);
		assertTrue(utils.getSecondsSinceComputerActive() >= 0);
		assertEquals(Universe.Public, utils.getConnectedUniverse());
		assertTrue(Math.abs(utils.getServerRealTime() - System.currentTimeMillis() / 1000) < 60);
		assertEquals("GB", utils.getIPCountry());
		assertEquals(255, utils.getCurrentBatteryPower());
		assertEquals(new AppID(480), utils.getAppID());
		assertFalse(utils.isOverlayEnabled());
		utils.setOverlayNotificationPosition(NotificationPosition.TopLeft);
	}

	@Test
	void theIPCCallCountStartsAgainEachTime() {
		// This first read resets the counter, so only the two calls after it are counted. The read
		// itself is not counted, as the following 0 shows.
		utils.getIPCCallCount();
		utils.getIPCountry();
		utils.getAppID();
		assertEquals(2, utils.getIPCCallCount());
		assertEquals(0, utils.getIPCCallCount());
	}
}
