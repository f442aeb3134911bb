package net.telvaza.steam;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Starts Steam for a test class against the stand-in's account, and gathers the events its listeners record. */
abstract class SteamTest {

	/**
	 * The SteamID every test expects for the logged-on user.
	 */
	static final SteamID ME = new SteamID(76561197960287930L);

	/** What the listeners heard, each event as its name and arguments. */
	static final List<List<Object>> events = new ArrayList<>();

	@BeforeAll
	static void initSteam() {
		Steam.init(480);
	}

	@AfterAll
	static void shutdownSteam() {
		Steam.shutdown();
	}

	@AfterEach
	void clearEvents() {
		events.clear();
	}

	/**
	 * Returns the shared list itself, holding every event since the last clear, not just this
	 * tick's.
	 */
	static List<List<Object>> tick() {
		Steam.tick();
		return events;
	}
}
