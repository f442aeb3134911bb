/*
 * Exercises remote storage in a session that SteamTest starts: writing, reading, listing,
 * forgetting and deleting cloud files, toggling cloud settings, and sharing a file as UGC before
 * attaching it to a leaderboard. All tests use the static storage handle and the same cloud files,
 * so @BeforeAll deletes the three names the tests write, and no test relies on another's files.
 * Every buffer handed to storage is direct; the direct and read helpers build such buffers, and
 * heap buffers are refused.
 */
package net.telvaza.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.remotestorage.RemoteStorageAdapter;
import net.telvaza.steam.remotestorage.RemoteStoragePlatform;
import net.telvaza.steam.remotestorage.UGCDetails;
import net.telvaza.steam.userstats.LeaderboardDataRequest;
import net.telvaza.steam.userstats.LeaderboardDisplayType;
import net.telvaza.steam.userstats.LeaderboardSortMethod;
import net.telvaza.steam.userstats.LeaderboardUploadScoreMethod;
import net.telvaza.steam.userstats.UserStatsAdapter;

class SteamRemoteStorageTest extends SteamTest {

	static ISteamRemoteStorage storage;

	@BeforeAll
	static void init() {
		// JUnit runs the superclass @BeforeAll first, so Steam is already initialised here.
		storage = Steam.getRemoteStorage();
		for (String name : new String[] { "save1.dat", "save2.dat", "shared.txt" }) {
			// The result is ignored, because a name may have no file to delete.
			storage.fileDelete(name);
		}
	}

	/**
	 * Sizes the buffer to the encoded bytes and flips it, so position is 0 and limit is the byte
	 * count: "second" gives 6 remaining bytes.
	 */
	static ByteBuffer direct(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
		buffer.put(bytes).flip();
		return buffer;
	}

	/**
	 * Reads at most 64 bytes. The count that fileRead returns sizes the array, and get starts at
	 * the buffer's position, so the data is expected at the start.
	 */
	static String read(String name) {
		ByteBuffer buffer = ByteBuffer.allocateDirect(64);
		byte[] bytes = new byte[storage.fileRead(name, buffer)];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@Test
	void cloudFilesAreWrittenReadAndListed() {
		int available = storage.getQuota().getAvailableBytes();
		storage.fileWrite("save1.dat", direct("first save"));
		storage.fileWrite("save2.dat", direct("second"));
		assertEquals("first save", read("save1.dat"));
		assertTrue(storage.fileExists("save2.dat"));
		assertEquals(6, storage.getFileSize("save2.dat"));
		assertTrue(Math.abs(storage.getFileTimestamp("save1.dat") - System.currentTimeMillis() / 1000) < 60);
		// The two writes take 10 bytes for "first save" and 6 for "second", so the quota shrinks
		// by 16.
		assertEquals(available - 16, storage.getQuota().getAvailableBytes());
		Set<String> names = new HashSet<>();
		// Names are gathered by index and checked with containsAll, because other files may also
		// be listed.
		for (int i = 0; i < storage.getFileCount(); i++) {
			names.add(storage.getFileNameAndSize(i).getName());
		}
		assertTrue(names.containsAll(List.of("save1.dat", "save2.dat")));

		// Forgetting stops the file being persisted but keeps it readable locally. Only delete
		// removes it, after which a read returns 0 bytes.
		assertTrue(storage.fileForget("save2.dat"));
		assertFalse(storage.filePersisted("save2.dat"));
		assertEquals("second", read("save2.dat"));
		assertTrue(storage.fileDelete("save2.dat"));
		assertFalse(storage.fileExists("save2.dat"));
		assertEquals(0, storage.fileRead("save2.dat", ByteBuffer.allocateDirect(8)));
	}

	@Test
	void cloudFilesNeedANameAndADirectBuffer() {
		assertThrows(IllegalArgumentException.class, () -> storage.fileWrite(null, direct("x")));
		assertThrows(IllegalArgumentException.class, () -> storage.fileWrite("save1.dat", ByteBuffer.allocate(4)));
		assertThrows(IllegalArgumentException.class, () -> storage.fileRead("save1.dat", ByteBuffer.allocate(4)));
	}

	@Test
	void cloudSettingsAreKept() {
		assertTrue(storage.isCloudEnabledForAccount());
		// The app setting is turned back on before the write, so the file is written with cloud
		// enabled.
		storage.setCloudEnabledForApp(false);
		assertFalse(storage.isCloudEnabledForApp());
		storage.setCloudEnabledForApp(true);
		storage.fileWrite("save1.dat", direct("first save"));
		// A newly written file syncs to All platforms until setSyncPlatforms narrows it.
		assertEquals(RemoteStoragePlatform.All, storage.getSyncPlatforms("save1.dat"));
		storage.setSyncPlatforms("save1.dat", RemoteStoragePlatform.Windows);
		assertEquals(RemoteStoragePlatform.Windows, storage.getSyncPlatforms("save1.dat"));
	}

	@Test
	void aSharedFileIsDownloadedAndAttachedToALeaderboard() {
		List<Object> events = new ArrayList<>();
		// The share callback adds two values and the download callback five, so events holds the
		// share result and handle at 0 and 1, and the download values at 2 to 6.
		storage.addListener(new RemoteStorageAdapter() {
			@Override
			public void onRemoteStorageFileShareResult(Result result, UGCHandle file) {
				events.add(result);
				events.add(file);
			}

			@Override
			public void onRemoteStorageDownloadUGCResult(Result result, UGCHandle file, AppID appID, int size, String name, SteamID owner) {
				events.addAll(List.of(result, appID, size, name, owner));
			}
		});
		storage.fileWrite("shared.txt", direct("shared bytes"));
		storage.fileShare("shared.txt");
		// The share result reaches the listener only during tick, so the handle is read after it.
		Steam.tick();
		assertEquals(Result.OK, events.get(0));
		UGCHandle handle = (UGCHandle) events.get(1);
		storage.ugcDownload(handle);
		Steam.tick();
		// 12 is the byte length of "shared bytes", and the owner is the account's own ID.
		assertEquals(List.of(Result.OK, new AppID(480), 12, "shared.txt", ME), events.subList(2, 7));
		UGCDetails details = storage.getUGCDetails(handle);
		assertEquals("shared.txt", details.getName());
		assertEquals(ME, details.getSteamIDOwner());
		ByteBuffer content = ByteBuffer.allocateDirect(64);
		assertEquals(12, storage.ugcRead(handle, content));
		assertEquals('s', content.get(0));
		// ugcRead refuses a heap buffer just as fileRead does.
		assertThrows(IllegalArgumentException.class, () -> storage.ugcRead(handle, ByteBuffer.allocate(64)));
		assertEquals(1, storage.getCachedUGCCount());
		assertEquals(handle, storage.getCachedUGCHandle(0));

		ISteamUserStats stats = Steam.getUserStats();
		List<Object> boardEvents = new ArrayList<>();
		// Each callback appends one value, so after two ticks boardEvents holds the board, then
		// the attach result, then the downloaded entries, in the order of the requests.
		stats.addListener(new UserStatsAdapter() {
			@Override
			public void onLeaderboardFindResult(SteamLeaderboard board, boolean found) {
				boardEvents.add(board);
			}

			@Override
			public void onLeaderboardUGCSet(Result result, SteamLeaderboard board) {
				boardEvents.add(result);
			}

			@Override
			public void onLeaderboardScoresDownloaded(SteamLeaderboard board, SteamLeaderboardEntries entries, int count) {
				boardEvents.add(entries);
			}
		});
		stats.findOrCreateLeaderboard("Replays", LeaderboardSortMethod.Ascending, LeaderboardDisplayType.TimeSeconds);
		Steam.tick();
		SteamLeaderboard board = (SteamLeaderboard) boardEvents.get(0);
		// A score is uploaded first, so the download of rank 1 returns an entry to carry the
		// attached UGC.
		stats.uploadLeaderboardScore(board, LeaderboardUploadScoreMethod.KeepBest, 42, new int[0]);
		stats.attachLeaderboardUGC(board, handle);
		stats.downloadLeaderboardEntries(board, LeaderboardDataRequest.Global, 1, 1);
		Steam.tick();
		assertEquals(Result.OK, boardEvents.get(1));
		SteamLeaderboardEntries entries = (SteamLeaderboardEntries) boardEvents.get(2);
		assertEquals(handle, stats.getDownloadedLeaderboardEntry(entries, 0, 0).getEntry().getUgc());
		// Listeners are removed because storage and stats stay shared by the rest of this class's
		// session.
		stats.clearListeners();
		storage.clearListeners();
	}
}
