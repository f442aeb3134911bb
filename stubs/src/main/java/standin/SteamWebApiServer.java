/*
 * Stand-in for the Steam Web API (api.steampowered.com), which cannot be reached here: an HTTPS
 * server on localhost that answers the ISteamMicroTxnSandbox and ISteamUserAuth calls of the
 * library in Steam's JSON shape, from what it was sent and what it holds. Its certificate is made
 * at build time by keytool (stubs/target/standin.p12); clients trust that same file.
 *
 * Billing answers unpaid: a transaction stays unapproved, so finalizing it fails, unless a test's
 * own call to approve() approves it; a recurring item's agreement is made only when its
 * transaction is finalized. A ticket check reads the Steam ID that the Steam stand-in put
 * in the ticket and names no licence owner. A call without a key is refused with HTTP 403.
 *
 * Its error codes: 1 a missing or bad parameter, 2 no such order, 3 not approved, 4 not
 * finalized, 5 the orderid is taken, 6 no such agreement, 7 no such user, 101 an invalid ticket.
 *
 * Run: java standin.SteamWebApiServer PORT KEYSTORE ACCOUNT_FILE
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Serves the Steam billing and ticket calls over HTTPS on the loopback address from in-memory
 * state. The constructor loads the PKCS12 keystore, then reads the account file. For each of
 * steamid and country it takes the first "name value" line with that name; when none is found,
 * steamid falls back to 0 and country to US. One handler covers every path: it merges query and
 * form-body parameters, picks the call from the first two path segments and wraps results or
 * Failure codes in Steam's response envelope. handle() and approve() are synchronized on the
 * server, so a request and an approval never change the orders at the same time.
 */
public class SteamWebApiServer {

	public static final String KEYSTORE_PASSWORD = "changeit";

	/** A failed call: Steam's error code and description. */
	private static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Failure(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private final HttpsServer server;
	private final Gson gson = new Gson();
	private final long userSteamID;
	private final String userCountry;
	/** Transactions by orderid, agreements by agreementid, the agreements each order makes once finalized. */
	private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
	private final Map<Long, List<Map<String, Object>>> unpaidAgreements = new HashMap<>();
	private final Map<Long, Map<String, Object>> agreements = new LinkedHashMap<>();
	private long lastTransid = 1000, lastAgreementid = 2000;

	public SteamWebApiServer(int port, File keystore, File account) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		Map<String, String> user = new HashMap<>();
		for (String line : Files.readAllLines(account.toPath())) {
			String[] words = line.trim().split("\\s+", 2);
			if (words.length == 2) {
				user.putIfAbsent(words[0], words[1]);
			}
		}
		userSteamID = Long.parseLong(user.getOrDefault("steamid", "0"));
		userCountry = user.getOrDefault("country", "US");

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** What the user does in the overlay: approves the transaction of this order. */
	public synchronized void approve(long orderid) {
		Map<String, Object> order = orders.get(orderid);
		if (order != null && "Init".equals(order.get("status"))) {
			setStatus(order, "Approved");
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		try (InputStream body = exchange.getRequestBody()) {
			params.putAll(form(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
		}
		// "ISteamMicroTxnSandbox/InitTxn/V0002/" is called as "ISteamMicroTxnSandbox/InitTxn"
		String[] path = exchange.getRequestURI().getPath().split("/");
		String method = path.length > 2 ? path[1] + "/" + path[2] : "";
		Object response;
		int status = 200;
		// Any non-empty key is accepted here, unlike the Steam Web API, which also refuses a key
		// it does not know.
		if (params.getOrDefault("key", "").isEmpty()) {
			status = 403;
			response = Map.of("error", "Forbidden: a key is required");
		} else if (method.equals("ISteamUserAuth/AuthenticateUserTicket")) {
			response = authenticateUserTicket(params);
		} else {
			try {
				response = Map.of("response", Map.of("result", "OK", "params", microTxn(method, params)));
			} catch (Failure f) {
				response = Map.of("response", Map.of("result", "Failure", "error", Map.of("errorcode", f.code, "errordesc", f.getMessage())));
			} catch (NumberFormatException e) {
				response = Map.of("response", Map.of("result", "Failure", "error", Map.of("errorcode", 1, "errordesc", "Bad number: " + e.getMessage())));
			}
		}
		byte[] bytes = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String need(Map<String, String> params, String name) throws Failure {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new Failure(1, "Missing parameter " + name);
		}
		return value;
	}

	private static String now() {
		return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
	}

	private Object microTxn(String method, Map<String, String> params) throws Failure {
		switch (method) {
		case "ISteamMicroTxnSandbox/InitTxn":
			return initTxn(params);
		case "ISteamMicroTxnSandbox/QueryTxn":
			return find(params);
		case "ISteamMicroTxnSandbox/GetUserInfo":
			return userInfo(Long.parseLong(need(params, "steamid")));
		case "ISteamMicroTxnSandbox/GetReport":
			return report(params);
		case "ISteamMicroTxnSandbox/FinalizeTxn":
			return finalizeTxn(params);
		case "ISteamMicroTxnSandbox/RefundTxn":
			return move(params, "Succeeded", "Refunded", new Failure(4, "Transaction has not been finalized"));
		case "ISteamMicroTxnSandbox/CancelAgreement":
			return cancelAgreement(params);
		case "ISteamMicroTxnSandbox/GetUserAgreementInfo":
			return agreementInfo(params);
		default:
			throw new Failure(1, "Unknown method " + method);
		}
	}

	private Map<String, Object> userInfo(long steamid) throws Failure {
		if (steamid != userSteamID) {
			throw new Failure(7, "No such user " + steamid);
		}
		Map<String, String> currencies = Map.of("US", "USD", "GB", "GBP", "CA", "CAD", "AU", "AUD", "JP", "JPY", "BR", "BRL", "RU", "RUB");
		return Map.of("state", "", "country", userCountry, "currency", currencies.getOrDefault(userCountry, "EUR"), "status", "Active");
	}

	private Map<String, Object> initTxn(Map<String, String> params) throws Failure {
		long orderid = Long.parseLong(need(params, "orderid"));
		long steamid = Long.parseLong(need(params, "steamid"));
		int count = Integer.parseInt(need(params, "itemcount"));
		if (orders.containsKey(orderid)) {
			throw new Failure(5, "Order " + orderid + " already exists");
		}
		if (count < 1 || params.containsKey("itemid[" + count + "]")) {
			throw new Failure(1, "itemcount does not match the items");
		}
		Map<String, Object> user = userInfo(steamid);
		String currency = params.getOrDefault("currency", (String) user.get("currency"));
		Map<String, Object> order = new LinkedHashMap<>();
		order.put("orderid", String.valueOf(orderid));
		order.put("transid", String.valueOf(++lastTransid));
		order.put("steamid", String.valueOf(steamid));
		order.put("status", "Init");
		order.put("currency", currency);
		order.put("time", now());
		order.put("country", user.get("country"));
		order.put("usstate", user.get("state"));
		order.put("timecreated", order.get("time"));
		order.put("appid", need(params, "appid"));
		List<Map<String, Object>> items = new ArrayList<>();
		List<Map<String, Object>> recurring = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			need(params, "description[" + i + "]");
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("itemid", Integer.parseInt(need(params, "itemid[" + i + "]")));
			item.put("qty", Integer.parseInt(need(params, "qty[" + i + "]")));
			item.put("amount", Integer.parseInt(need(params, "amount[" + i + "]")));
			item.put("vat", 0);
			item.put("itemstatus", "Init");
			items.add(item);
			if (params.containsKey("billingtype[" + i + "]")) {
				Map<String, Object> agreement = new LinkedHashMap<>();
				agreement.put("itemid", item.get("itemid"));
				agreement.put("period", need(params, "period[" + i + "]"));
				agreement.put("frequency", Integer.parseInt(need(params, "frequency[" + i + "]")));
				agreement.put("startdate", need(params, "startdate[" + i + "]"));
				agreement.put("enddate", need(params, "enddate[" + i + "]"));
				agreement.put("recurringamt", Integer.parseInt(need(params, "recurringamt[" + i + "]")));
				agreement.put("currency", currency);
				agreement.put("nextpayment", need(params, "startdate[" + i + "]"));
				agreement.put("steamid", String.valueOf(steamid));
				recurring.add(agreement);
			}
		}
		order.put("items", items);
		orders.put(orderid, order);
		unpaidAgreements.put(orderid, recurring);
		return Map.of("orderid", order.get("orderid"), "transid", order.get("transid"));
	}

	private Map<String, Object> find(Map<String, String> params) throws Failure {
		String orderid = params.get("orderid"), transid = params.get("transid");
		if (orderid == null && transid == null) {
			throw new Failure(1, "Missing parameter orderid or transid");
		}
		for (Map<String, Object> order : orders.values()) {
			if ((orderid == null || orderid.equals(order.get("orderid"))) && (transid == null || transid.equals(order.get("transid")))
					&& order.get("appid").equals(params.get("appid"))) {
				return order;
			}
		}
		throw new Failure(2, "Order not found");
	}

	private static void setStatus(Map<String, Object> order, String status) {
		order.put("status", status);
		order.put("time", now());
		for (Object item : (List<?>) order.get("items")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) item;
			map.put("itemstatus", status);
		}
	}

	private Map<String, Object> move(Map<String, String> params, String from, String to, Failure refused) throws Failure {
		need(params, "orderid");
		Map<String, Object> order = find(params);
		if (!from.equals(order.get("status"))) {
			throw refused;
		}
		setStatus(order, to);
		return Map.of("orderid", order.get("orderid"), "transid", order.get("transid"));
	}

	/** Finalizing an approved transaction makes its agreements. */
	private Map<String, Object> finalizeTxn(Map<String, String> params) throws Failure {
		Map<String, Object> finalized = move(params, "Approved", "Succeeded", new Failure(3, "Transaction has not been approved by the user"));
		for (Map<String, Object> agreement : unpaidAgreements.remove(Long.parseLong((String) finalized.get("orderid")))) {
			agreement.put("agreementid", String.valueOf(++lastAgreementid));
			agreement.put("status", "Active");
			agreement.put("timecreated", now());
			agreements.put(lastAgreementid, agreement);
		}
		return finalized;
	}

	private Map<String, Object> report(Map<String, String> params) throws Failure {
		if (!List.of("GAMESALES", "STEAMSTORESALES", "SETTLEMENT").contains(need(params, "type"))) {
			throw new Failure(1, "Unknown report type " + params.get("type"));
		}
		Instant since;
		try {
			since = Instant.parse(need(params, "time"));
		} catch (DateTimeParseException e) {
			throw new Failure(1, "Bad time " + params.get("time"));
		}
		int max = Integer.parseInt(params.getOrDefault("maxresults", "1000"));
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> order : orders.values()) {
			if (order.get("appid").equals(params.get("appid")) && !Instant.parse((String) order.get("time")).isBefore(since) && found.size() < max) {
				found.add(order);
			}
		}
		return Map.of("count", found.size(), "orders", found);
	}

	private Map<String, Object> cancelAgreement(Map<String, String> params) throws Failure {
		Map<String, Object> agreement = agreements.get(Long.parseLong(need(params, "agreementid")));
		if (agreement == null || !agreement.get("steamid").equals(need(params, "steamid"))) {
			throw new Failure(6, "Agreement not found");
		}
		agreement.put("status", "Canceled");
		return Map.of("agreementid", agreement.get("agreementid"));
	}

	private Map<String, Object> agreementInfo(Map<String, String> params) throws Failure {
		String steamid = need(params, "steamid");
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> agreement : agreements.values()) {
			if (agreement.get("steamid").equals(steamid)) {
				found.add(agreement);
			}
		}
		return Map.of("agreement", found);
	}

	/** The ticket: 'STKT', the ticket handle, the Steam ID and the app ID, little-endian. */
	private Object authenticateUserTicket(Map<String, String> params) {
		String hex = params.getOrDefault("ticket", "");
		byte[] ticket = new byte[hex.length() / 2];
		try {
			for (int i = 0; i < ticket.length; i++) {
				ticket[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
		} catch (NumberFormatException e) {
			ticket = new byte[0];
		}
		if (ticket.length != 20 || !new String(ticket, 0, 4, StandardCharsets.ISO_8859_1).equals("STKT")) {
			return Map.of("response", Map.of("params", Map.of("result", "Failure"), "error", Map.of("errorcode", 101, "errordesc", "Invalid ticket")));
		}
		long steamid = 0;
		for (int i = 15; i >= 8; i--) {
			steamid = (steamid << 8) | (ticket[i] & 0xFF);
		}
		String id = Long.toUnsignedString(steamid);
		// The ticket is the user's, but nobody holds a licence for the app here.
		return Map.of("response", Map.of("params", Map.of("result", "OK", "steamid", id, "ownersteamid", "0", "vacbanned", false, "publisherbanned", false)));
	}

	public static void main(String[] args) throws Exception {
		SteamWebApiServer server = new SteamWebApiServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("Steam Web API stand-in on https://localhost:" + server.getPort());
	}
}
