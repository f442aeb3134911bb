/*
 * Tests the apps interface against the account data the tests run with: languages, flags, the DLC
 * list and refused ownership. The interface is fetched once in @BeforeAll and shared by every
 * test, and the DLC test registers a listener, ticks Steam so any queued event is delivered, then
 * clears its listeners.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.apps.AppsAdapter;
import net.telvaza.steam.apps.DLCData;

class SteamAppsTest extends SteamTest {

	static ISteamApps apps;

	@BeforeAll
	static void init() {
		apps = Steam.getApps();
	}

	@Test
	void languagesAndFlagsComeFromTheAccount() {
		assertEquals("english", apps.getCurrentGameLanguage());
		assertEquals("english,french,german", apps.getAvailableGameLanguages());
		assertFalse(apps.isLowViolence());
		assertFalse(apps.isCybercafe());
		assertFalse(apps.isVACBanned());
	}

	@Test
	void theDLCListComesFromTheAccount() {
		assertEquals(2, apps.getDLCCount());
		DLCData dlc = apps.getDLCDataByIndex(1);
		assertEquals(new AppID(110903), dlc.getAppID());
		assertEquals("Extra Maps", dlc.getName());
		assertFalse(dlc.isAvailable());
		// Index 2 is one past the two DLCs counted above, so the lookup throws SteamException
		// instead of returning data.
		assertThrows(SteamException.class, () -> apps.getDLCDataByIndex(2));
	}

	@Test
	void ownershipIsRefused() {
		assertFalse(apps.isSubscribed());
		assertFalse(apps.isSubscribedApp(new AppID(480)));
		assertFalse(apps.isSubscribedFromFreeWeekend());
		assertEquals(0, apps.getEarliestPurchaseUnixTime(new AppID(480)));
		assertFalse(apps.isDLCInstalled(new AppID(110902)));
	}

	@Test
	void anUnownedDLCIsNotInstalled() {
		List<AppID> installed = new ArrayList<>();
		apps.addListener(new AppsAdapter() {
			@Override
			public void onDLCInstalled(AppID appID) {
				installed.add(appID);
			}
		});
		apps.installDLC(new AppID(110902));
		// Events reach listeners on tick, so the empty list after it shows no install event came
		// for the unowned DLC.
		Steam.tick();
		assertEquals(List.of(), installed);
		assertFalse(apps.isDLCInstalled(new AppID(110902)));
		apps.uninstallDLC(new AppID(110902));
		// Listeners are cleared so this one records nothing from later tests sharing the same apps
		// instance.
		apps.clearListeners();
	}
}
