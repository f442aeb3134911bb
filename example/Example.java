/*
 * Runs a sample session against the Steam wrapper. It connects for one app and prints user,
 * friend, app and utility data, then bumps a stat, unlocks an achievement and round-trips a
 * leaderboard score and a cloud file. Asynchronous results land in AtomicReference holders through
 * a listener, and await polls them while driving Steam.tick. Last it gets an auth ticket, runs a
 * microtransaction init, query and finalize through the Web API, checks the ticket there, and
 * shuts both layers down.
 */
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;

import net.telvaza.steam.AppID;
import net.telvaza.steam.ISteamFriends;
import net.telvaza.steam.ISteamRemoteStorage;
import net.telvaza.steam.ISteamUser;
import net.telvaza.steam.ISteamUserStats;
import net.telvaza.steam.Steam;
import net.telvaza.steam.SteamID;
import net.telvaza.steam.SteamLeaderboard;
import net.telvaza.steam.SteamLeaderboardEntries;
import net.telvaza.steam.friends.FriendFlags;
import net.telvaza.steam.userstats.LeaderboardDataRequest;
import net.telvaza.steam.userstats.LeaderboardDisplayType;
import net.telvaza.steam.userstats.LeaderboardEntry;
import net.telvaza.steam.userstats.LeaderboardSortMethod;
import net.telvaza.steam.userstats.LeaderboardUploadScoreMethod;
import net.telvaza.steam.userstats.UserStatsAdapter;
import net.telvaza.steam.web.SteamWeb;
import net.telvaza.steam.web.SteamWebException;
import net.telvaza.steam.web.microtxn.FinalizeTxnRequest;
import net.telvaza.steam.web.microtxn.InitTxnRequest;
import net.telvaza.steam.web.microtxn.InitTxnResponse;
import net.telvaza.steam.web.microtxn.LineItem;
import net.telvaza.steam.web.microtxn.QueryTxnRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest;

/** A game's part: it starts Steam, listens, calls each interface, ticks, and uses the Web API. */
public class Example {

	/** Ticks until the value arrives, as a game's frame loop would. */
	static <T> T await(AtomicReference<T> value) throws InterruptedException {
		// Gives up after 100 rounds of 10 ms, roughly one second plus tick time, and then returns
		// whatever is held, null if no event came.
		for (int i = 0; i < 100 && value.get() == null; i++) {
			// Listener events are delivered inside Steam.tick, so this call is what lets the
			// awaited reference be set.
			Steam.tick();
			Thread.sleep(10);
		}
		return value.get();
	}

	public static void main(String[] args) throws Exception {
		Steam.init(480);
		ISteamUser user = Steam.getUser();
		System.out.println("Logged on as " + user.getSteamID() + ": " + user.isLoggedOn());

		ISteamFriends friends = Steam.getFriends();
		System.out.println("Persona: " + friends.getPersonaName() + ", " + friends.getPersonaState());
		// The same flag set goes to the count and to every index lookup, so the count bounds the
		// indices used with it.
		EnumSet<FriendFlags> immediate = EnumSet.of(FriendFlags.FlagImmediate);
		for (int i = 0; i < friends.getFriendCount(immediate); i++) {
			SteamID friend = friends.getFriendByIndex(i, immediate);
			System.out.println("Friend: " + friends.getFriendPersonaName(friend) + ", " + friends.getFriendPersonaState(friend));
		}
		System.out.println("Clan: " + friends.getClanName(friends.getClanByIndex(0)));

		System.out.println("Language: " + Steam.getApps().getCurrentGameLanguage() + ", subscribed: " + Steam.getApps().isSubscribed()
				+ ", DLC: " + Steam.getApps().getDLCDataByIndex(0));
		System.out.println("Country: " + Steam.getUtils().getIPCountry() + ", universe: " + Steam.getUtils().getConnectedUniverse());

		ISteamUserStats stats = Steam.getUserStats();
		// Mutable holders the anonymous listener can write to, since captured locals must be
		// effectively final; await polls them.
		AtomicReference<SteamLeaderboard> board = new AtomicReference<>();
		AtomicReference<SteamLeaderboardEntries> entries = new AtomicReference<>();
		stats.addListener(new UserStatsAdapter() {
			@Override
			public void onLeaderboardFindResult(SteamLeaderboard steamLeaderboard, boolean found) {
				board.set(steamLeaderboard);
			}

			@Override
			public void onLeaderboardScoresDownloaded(SteamLeaderboard steamLeaderboard, SteamLeaderboardEntries downloaded, int count) {
				entries.set(downloaded);
			}
		});
		stats.requestCurrentStats();
		// Read, add one, write back: a stored 4 becomes 5, and storeStats then commits it with the
		// achievement.
		stats.setStat("NumGames", stats.getStati("NumGames") + 1);
		stats.setAchievement("ACH_WIN_ONE_GAME");
		stats.storeStats();
		System.out.println("Games played: " + stats.getStati("NumGames") + ", achieved: " + stats.isAchieved("ACH_WIN_ONE_GAME"));
		// Returns nothing; the handle comes through onLeaderboardFindResult, which is why the
		// upload below waits on await(board).
		stats.findOrCreateLeaderboard("Feet Traveled", LeaderboardSortMethod.Descending, LeaderboardDisplayType.Numeric);
		stats.uploadLeaderboardScore(await(board), LeaderboardUploadScoreMethod.KeepBest, 1234, new int[0]);
		// board is already filled by the await above; Global with 1 and 10 asks for ranks one to
		// ten.
		stats.downloadLeaderboardEntries(board.get(), LeaderboardDataRequest.Global, 1, 10);
		LeaderboardEntry entry = stats.getDownloadedLeaderboardEntry(await(entries), 0, 0).getEntry();
		System.out.println("Leaderboard: rank " + entry.getGlobalRank() + ", score " + entry.getScore());

		ISteamRemoteStorage storage = Steam.getRemoteStorage();
		ByteBuffer save = ByteBuffer.allocateDirect(64);
		// Puts the 7 bytes of level=3, then flip sets position 0 and limit 7 so fileWrite sees
		// exactly those bytes.
		save.put("level=3".getBytes(StandardCharsets.UTF_8)).flip();
		storage.fileWrite("save.txt", save);
		ByteBuffer read = ByteBuffer.allocateDirect(64);
		// fileRead's int is used as the byte count, so the array matches the data read; get then
		// copies from the buffer's position.
		byte[] bytes = new byte[storage.fileRead("save.txt", read)];
		read.get(bytes);
		System.out.println("Cloud file read back: " + new String(bytes, StandardCharsets.UTF_8));

		ByteBuffer ticket = ByteBuffer.allocateDirect(1024);
		user.getAuthSessionTicket(ticket);
		// The copy length is ticket.remaining(), so it relies on getAuthSessionTicket leaving
		// position and limit around the ticket.
		byte[] ticketBytes = new byte[ticket.remaining()];
		ticket.get(ticketBytes);

		SteamWeb.init("example-key", 480);
		InitTxnRequest txn = new InitTxnRequest();
		txn.appid = 480;
		txn.steamid = user.getSteamID().getSteamID();
		txn.orderid = System.currentTimeMillis();
		txn.language = "en";
		txn.currency = "GBP";
		txn.usersession = "client";
		LineItem sword = new LineItem();
		sword.itemid = 1;
		sword.qty = 1;
		sword.amount = 199;
		sword.description = "A sword";
		txn.lineitems = new LineItem[] { sword };
		// The response's orderid, not txn.orderid, is what the query and finalize below use.
		InitTxnResponse created = SteamWeb.getMicroTxn().initTxn(txn);
		QueryTxnRequest query = new QueryTxnRequest();
		query.appid = 480;
		query.orderid = created.orderid;
		System.out.println("Order " + created.orderid + " created: " + SteamWeb.getMicroTxn().queryTxn(query).status);
		FinalizeTxnRequest finalize = new FinalizeTxnRequest();
		finalize.appid = 480;
		finalize.orderid = created.orderid;
		try {
			SteamWeb.getMicroTxn().finalizeTxn(finalize);
		} catch (SteamWebException e) {
			System.out.println("Finalize refused, the user has not paid: " + e.getMessage());
		}
		AuthenticateUserTicketRequest check = new AuthenticateUserTicketRequest();
		check.appid = 480;
		check.authticket = ticketBytes;
		System.out.println("Ticket belongs to " + SteamWeb.getUserAuth().authenticateUserTicket(check).steamid);

		// The Web API is released before the Steam connection, the reverse of their init order.
		SteamWeb.destroy();
		Steam.shutdown();
	}
}
