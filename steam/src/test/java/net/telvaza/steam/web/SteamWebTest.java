/*
 * Runs the SteamWeb microtransaction and user-auth calls against a SteamWebApiServer that
 * @BeforeAll starts on a free port and stops in @AfterAll. The host property points SteamWeb at
 * that server before init. The server stays up for the whole class, so each purchase test uses its
 * own order ID. Tests that destroy SteamWeb initialise it again with test-key before returning, so
 * later tests still find it created.
 */
package net.telvaza.steam.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.Steam;
import net.telvaza.steam.web.microtxn.CancelAgreementRequest;
import net.telvaza.steam.web.microtxn.FinalizeTxnRequest;
import net.telvaza.steam.web.microtxn.GetReportRequest;
import net.telvaza.steam.web.microtxn.GetUserAgreementInfoRequest;
import net.telvaza.steam.web.microtxn.GetUserAgreementInfoResponse;
import net.telvaza.steam.web.microtxn.GetUserInfoRequest;
import net.telvaza.steam.web.microtxn.GetUserInfoResponse;
import net.telvaza.steam.web.microtxn.InitTxnRequest;
import net.telvaza.steam.web.microtxn.InitTxnResponse;
import net.telvaza.steam.web.microtxn.LineItem;
import net.telvaza.steam.web.microtxn.QueryTxnRequest;
import net.telvaza.steam.web.microtxn.QueryTxnResponse;
import net.telvaza.steam.web.microtxn.RefundTxnRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketRequest;
import net.telvaza.steam.web.userauth.AuthenticateUserTicketResponse;
import standin.SteamWebApiServer;

/** The web calls against the Steam Web API stand-in, started here on a free port. */
class SteamWebTest {

	static final long ME = 76561197960287930L;

	static SteamWebApiServer server;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports. The server is given
		// the truststore file and the account file named by the environment variable.
		server = new SteamWebApiServer(0, new File(System.getProperty("javax.net.ssl.trustStore")), new File(System.getenv("STEAM_STANDIN_ACCOUNT")));
		System.setProperty("net.telvaza.steam.web.host", "localhost:" + server.getPort());
		SteamWeb.init("test-key", 480);
	}

	@AfterAll
	static void stop() {
		SteamWeb.destroy();
		server.stop();
		// The property is cleared so it does not outlive this class.
		System.clearProperty("net.telvaza.steam.web.host");
	}

	/**
	 * Builds one unit of an item in the Weapons category, described as "Item " plus its ID, for
	 * example "Item 2".
	 */
	static LineItem item(int itemid, int amount) {
		LineItem item = new LineItem();
		item.itemid = itemid;
		item.qty = 1;
		item.amount = amount;
		item.description = "Item " + itemid;
		item.category = "Weapons";
		return item;
	}

	/**
	 * Fixes the app, user, language, currency and session type, so tests vary only the order ID
	 * and items.
	 */
	static InitTxnResponse initTxn(long orderid, LineItem... items) throws Exception {
		InitTxnRequest request = new InitTxnRequest();
		request.appid = 480;
		request.steamid = ME;
		request.orderid = orderid;
		request.language = "en";
		request.currency = "GBP";
		request.usersession = "client";
		request.lineitems = items;
		return SteamWeb.getMicroTxn().initTxn(request);
	}

	static QueryTxnRequest byOrder(long orderid) {
		QueryTxnRequest request = new QueryTxnRequest();
		request.appid = 480;
		request.orderid = orderid;
		return request;
	}

	@Test
	void steamWebIsCreatedOnceAndDestroyed() {
		assertTrue(SteamWeb.isCreated());
		ISteamMicroTxn microTxn = SteamWeb.getMicroTxn();
		// A second create keeps the same instance. After destroy the getters throw, and init runs
		// again for the tests that follow.
		SteamWeb.create();
		assertEquals(microTxn, SteamWeb.getMicroTxn());
		SteamWeb.destroy();
		assertThrows(RuntimeException.class, SteamWeb::getUserAuth);
		SteamWeb.init("test-key", 480);
	}

	@Test
	void aPurchaseIsFinalizedOnlyOnceApprovedThenRefunded() throws Exception {
		InitTxnResponse created = initTxn(1001, item(1, 199), item(2, 299));
		assertEquals(1001, created.orderid);
		QueryTxnResponse queried = SteamWeb.getMicroTxn().queryTxn(byOrder(1001));
		assertEquals("Init", queried.status);
		// A new order is in Init state and keeps both items with their amounts.
		assertEquals(2, queried.items.length);
		assertEquals(299, queried.items[1].amount);
		QueryTxnRequest byTransid = new QueryTxnRequest();
		byTransid.appid = 480;
		byTransid.transid = created.transid;
		// Querying by the transaction ID returned from initTxn finds the same order.
		assertEquals(1001, SteamWeb.getMicroTxn().queryTxn(byTransid).orderid);

		FinalizeTxnRequest finalize = new FinalizeTxnRequest();
		finalize.appid = 480;
		finalize.orderid = 1001;
		SteamWebException unpaid = assertThrows(SteamWebException.class, () -> SteamWeb.getMicroTxn().finalizeTxn(finalize));
		// Finalizing before approval fails with error code 3. After server.approve, it succeeds
		// and returns the original transaction ID.
		assertEquals(3, unpaid.getErrorCode());
		server.approve(1001);
		assertEquals(created.transid, SteamWeb.getMicroTxn().finalizeTxn(finalize).transid);
		assertEquals("Succeeded", SteamWeb.getMicroTxn().queryTxn(byOrder(1001)).status);

		RefundTxnRequest refund = new RefundTxnRequest();
		refund.appid = 480;
		refund.orderid = 1001;
		SteamWeb.getMicroTxn().refundTxn(refund);
		// A refund moves the finalized order to Refunded.
		assertEquals("Refunded", SteamWeb.getMicroTxn().queryTxn(byOrder(1001)).status);

		GetReportRequest report = new GetReportRequest();
		report.appid = 480;
		report.type = "GAMESALES";
		report.time = "2020-01-01T00:00:00Z";
		report.maxresults = 10;
		// The report is expected to list order 1001 first.
		assertEquals(1001, SteamWeb.getMicroTxn().getReport(report).orders[0].orderid);
	}

	@Test
	void aRecurringItemMakesAnAgreementOnceFinalizedThatCanBeCancelled() throws Exception {
		LineItem monthly = item(7, 500);
		monthly.billingtype = "Steam";
		monthly.period = "Month";
		monthly.frequency = 1;
		monthly.startdate = "20270101";
		monthly.enddate = "20271231";
		monthly.recurringamt = 500;
		// The order is created but not yet finalized, so no agreement exists and cancelling ID
		// 2001 fails with error code 6.
		initTxn(1002, monthly);
		GetUserAgreementInfoRequest info = new GetUserAgreementInfoRequest();
		info.appid = 480;
		info.steamid = ME;
		assertEquals(0, SteamWeb.getMicroTxn().getUserAgreementInfo(info).agreement.length);
		CancelAgreementRequest cancel = new CancelAgreementRequest();
		cancel.appid = 480;
		cancel.steamid = ME;
		cancel.agreementid = 2001;
		assertEquals(6, assertThrows(SteamWebException.class, () -> SteamWeb.getMicroTxn().cancelAgreement(cancel)).getErrorCode());

		server.approve(1002);
		FinalizeTxnRequest finalize = new FinalizeTxnRequest();
		finalize.appid = 480;
		finalize.orderid = 1002;
		SteamWeb.getMicroTxn().finalizeTxn(finalize);
		GetUserAgreementInfoResponse agreements = SteamWeb.getMicroTxn().getUserAgreementInfo(info);
		// Approval and finalization create an Active agreement with the item's recurring amount of
		// 500. Cancelling it by its own ID marks it Canceled.
		assertEquals("Active", agreements.agreement[0].status);
		assertEquals(500, agreements.agreement[0].recurringamt);
		cancel.agreementid = agreements.agreement[0].agreementid;
		SteamWeb.getMicroTxn().cancelAgreement(cancel);
		assertEquals("Canceled", SteamWeb.getMicroTxn().getUserAgreementInfo(info).agreement[0].status);
	}

	@Test
	void userInfoComesFromTheAccount() throws Exception {
		GetUserInfoRequest request = new GetUserInfoRequest();
		request.steamid = ME;
		GetUserInfoResponse info = SteamWeb.getMicroTxn().getUserInfo(request);
		// Country and currency come from the account file. An unknown steamid of 1 fails with
		// error code 7.
		assertEquals("GB", info.country);
		assertEquals("GBP", info.currency);
		request.steamid = 1;
		assertEquals(7, assertThrows(SteamWebException.class, () -> SteamWeb.getMicroTxn().getUserInfo(request)).getErrorCode());
	}

	@Test
	void anHttpFailureIsAnIOException() {
		SteamWeb.destroy();
		// Uses a different key for this test only; the finally block restores test-key even if the
		// assertion fails.
		SteamWeb.init("", 480);
		try {
			// A failure at the HTTP level is expected as IOException rather than
			// SteamWebException.
			assertThrows(IOException.class, () -> SteamWeb.getMicroTxn().queryTxn(byOrder(1)));
		} finally {
			SteamWeb.destroy();
			SteamWeb.init("test-key", 480);
		}
	}

	@Test
	void aSessionTicketNamesItsUser() throws Exception {
		// The ticket needs a client session, which the finally block shuts down again.
		Steam.init(480);
		try {
			ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
			Steam.getUser().getAuthSessionTicket(buffer);
			AuthenticateUserTicketRequest request = new AuthenticateUserTicketRequest();
			request.appid = 480;
			// The array is sized to the bytes getAuthSessionTicket left in the buffer.
			request.authticket = new byte[buffer.remaining()];
			buffer.get(request.authticket);
			AuthenticateUserTicketResponse checked = SteamWeb.getUserAuth().authenticateUserTicket(request);
			// The server names the ticket's user, and an ownersteamid of 0 is expected.
			assertEquals(ME, checked.steamid);
			assertEquals(0, checked.ownersteamid);
			request.authticket[0] = 'X';
			// Altering the first byte makes the check fail with error code 101.
			assertEquals(101, assertThrows(SteamWebException.class, () -> SteamWeb.getUserAuth().authenticateUserTicket(request)).getErrorCode());
		} finally {
			Steam.shutdown();
		}
	}
}
