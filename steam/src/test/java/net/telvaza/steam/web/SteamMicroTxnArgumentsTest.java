/*
 * Initialises SteamWeb once for the class with key "key" and app 480, and destroys it afterwards.
 * This class starts no server, so each test expects IllegalArgumentException from the argument
 * checks alone.
 */
package net.telvaza.steam.web;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.telvaza.steam.web.microtxn.InitTxnRequest;
import net.telvaza.steam.web.microtxn.LineItem;
import net.telvaza.steam.web.microtxn.QueryTxnRequest;

/**
 * The argument rules of SteamMicroTxn; each is refused before anything is sent.
 */
class SteamMicroTxnArgumentsTest {

	@BeforeAll
	static void init() {
		SteamWeb.init("key", 480);
	}

	@AfterAll
	static void destroy() {
		SteamWeb.destroy();
	}

	@Test
	void initTxnNeedsLineItems() {
		// A request with no line items at all is refused.
		assertThrows(IllegalArgumentException.class, () -> SteamWeb.getMicroTxn().initTxn(new InitTxnRequest()));
	}

	@Test
	void onlyTheFirstLineItemMayBeRecurring() {
		InitTxnRequest request = new InitTxnRequest();
		LineItem recurring = new LineItem();
		recurring.billingtype = "Steam";
		// Setting billingtype makes the second item recurring, which is refused because only the
		// first may be.
		request.lineitems = new LineItem[] { new LineItem(), recurring };
		assertThrows(IllegalArgumentException.class, () -> SteamWeb.getMicroTxn().initTxn(request));
	}

	@Test
	void queryTxnTakesTransidOrOrderidNotBoth() {
		QueryTxnRequest request = new QueryTxnRequest();
		request.orderid = 1L;
		request.transid = 2L;
		// Giving both orderid and transid is refused.
		assertThrows(IllegalArgumentException.class, () -> SteamWeb.getMicroTxn().queryTxn(request));
	}
}
