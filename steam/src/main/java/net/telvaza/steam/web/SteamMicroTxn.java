/*
 * Builds form parameters for the sandbox microtransaction Web API endpoints, sends them through
 * the shared SteamWebAPI, and decodes each reply into its response class. Each method rejects a
 * null request, lays out its parameters as one flat list of alternating names and values, and
 * passes that list as an array together with SECURE, an endpoint path and a response type.
 * InitTxn, FinalizeTxn, RefundTxn and CancelAgreement go through api.post; QueryTxn, GetUserInfo,
 * GetReport and GetUserAgreementInfo go through api.get. The class keeps no state besides the api
 * reference, so calls need no particular order.
 */
package net.telvaza.steam.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.telvaza.steam.web.microtxn.CancelAgreementRequest;
import net.telvaza.steam.web.microtxn.CancelAgreementResponse;
import net.telvaza.steam.web.microtxn.FinalizeTxnRequest;
import net.telvaza.steam.web.microtxn.FinalizeTxnResponse;
import net.telvaza.steam.web.microtxn.GetReportRequest;
import net.telvaza.steam.web.microtxn.GetReportResponse;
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
import net.telvaza.steam.web.microtxn.RefundTxnResponse;

class SteamMicroTxn implements ISteamMicroTxn {

	/**
	 * Passed to every request as SteamWebAPI's secure flag: each call goes over https and carries
	 * the key. All endpoint paths below name the sandbox interface.
	 */
	private static final boolean SECURE = true;

	/**
	 * Stored exactly as passed to the constructor, with no null check; every request in this class
	 * goes through it.
	 */
	private final SteamWebAPI api;

	SteamMicroTxn(SteamWebAPI api) {
		this.api = api;
	}

	@Override
	public InitTxnResponse initTxn(InitTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		if (request.lineitems == null) {
			throw new IllegalArgumentException("no lineitems have been specified");
		}

		// Names and values must stay adjacent, because the list becomes a plain Object array whose
		// even slots are names and odd slots are values.
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("steamid");
		params.add(request.steamid);
		params.add("orderid");
		params.add(request.orderid);
		params.add("language");
		params.add(request.language);
		params.add("currency");
		params.add(request.currency);
		params.add("itemcount");
		// The item count comes from the array length, so two line items send itemcount 2 and
		// fields indexed 0 and 1.
		params.add(request.lineitems.length);
		params.add("usersession");
		params.add(request.usersession);
		// The counter supplies the zero-based suffix, so the second item's fields go out as
		// itemid[1], qty[1], amount[1] and so on.
		int count = 0;
		for (LineItem lineItem : request.lineitems) {
			params.add("itemid[" + count + "]");
			params.add(lineItem.itemid);
			params.add("category[" + count + "]");
			params.add(lineItem.category);
			params.add("description[" + count + "]");
			params.add(lineItem.description);
			params.add("qty[" + count + "]");
			params.add(lineItem.qty);
			params.add("amount[" + count + "]");
			params.add(lineItem.amount);
			// The six recurring-billing pairs are added only for an item with a billingtype. The
			// check throws only when such an item is not the first: for items [plain, recurring]
			// it fires at count 1, mid-loop, before anything is sent.
			if (lineItem.billingtype != null) {
				if (count > 0) {
					throw new IllegalArgumentException("Only one lineitem is allowed when setting up recurring billing");
				}
				params.add("billingtype[" + count + "]");
				params.add(lineItem.billingtype);
				params.add("period[" + count + "]");
				params.add(lineItem.period);
				params.add("frequency[" + count + "]");
				params.add(lineItem.frequency);
				params.add("startdate[" + count + "]");
				params.add(lineItem.startdate);
				params.add("enddate[" + count + "]");
				params.add(lineItem.enddate);
				params.add("recurringamt[" + count + "]");
				params.add(lineItem.recurringamt);
			}
			count++;
		}
		// InitTxn is sent as a POST to the V0002 endpoint.
		return api.post(SECURE, "ISteamMicroTxnSandbox/InitTxn/V0002/", params.toArray(), InitTxnResponse.class);
	}

	@Override
	public QueryTxnResponse queryTxn(QueryTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// Only a request that sets both ids is rejected here; every other combination is sent as
		// given.
		if (request.transid != null && request.orderid != null) {
			throw new IllegalArgumentException("specify EITHER a transid OR and orderid");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("orderid");
		// Both ids are always added as pairs, whichever one is set, so the name-value layout keeps
		// the same shape.
		params.add(request.orderid);
		params.add("transid");
		params.add(request.transid);
		return api.get(SECURE, "ISteamMicroTxnSandbox/QueryTxn/V0001/", params.toArray(), QueryTxnResponse.class);
	}

	@Override
	public GetUserInfoResponse getUserInfo(GetUserInfoRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("steamid");
		params.add(request.steamid);
		// Unlike the other optional fields in this class, ipaddress is left out of the list
		// entirely when null.
		if (request.ipaddress != null) {
			params.add("ipaddress");
			params.add(request.ipaddress);
		}
		return api.get(SECURE, "ISteamMicroTxnSandbox/GetUserInfo/V0001/", params.toArray(), GetUserInfoResponse.class);
	}

	@Override
	public GetReportResponse getReport(GetReportRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// type is the only field checked beyond the request itself; appid, time and maxresults are
		// added whatever their values.
		if (request.type == null) {
			throw new IllegalArgumentException("type cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("type");
		params.add(request.type);
		params.add("time");
		params.add(request.time);
		params.add("maxresults");
		params.add(request.maxresults);
		return api.get(SECURE, "ISteamMicroTxnSandbox/GetReport/V0003/", params.toArray(), GetReportResponse.class);
	}

	@Override
	public FinalizeTxnResponse finalizeTxn(FinalizeTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("orderid");
		params.add(request.orderid);
		// Finalizing needs only appid and orderid, and it is sent as a POST to V0002.
		return api.post(SECURE, "ISteamMicroTxnSandbox/FinalizeTxn/V0002/", params.toArray(), FinalizeTxnResponse.class);
	}

	@Override
	public RefundTxnResponse refundTxn(RefundTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("orderid");
		params.add(request.orderid);
		// Refund has the same two-field form as finalize and differs only in its endpoint.
		return api.post(SECURE, "ISteamMicroTxnSandbox/RefundTxn/V0002/", params.toArray(), RefundTxnResponse.class);
	}

	@Override
	public CancelAgreementResponse cancelAgreement(CancelAgreementRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("steamid");
		params.add(request.steamid);
		params.add("agreementid");
		params.add(request.agreementid);
		// The agreement is identified by appid, steamid and agreementid together.
		return api.post(SECURE, "ISteamMicroTxnSandbox/CancelAgreement/V0001/", params.toArray(), CancelAgreementResponse.class);
	}

	@Override
	public GetUserAgreementInfoResponse getUserAgreementInfo(GetUserAgreementInfoRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<>();
		params.add("appid");
		params.add(request.appid);
		params.add("steamid");
		params.add(request.steamid);
		// A read-only lookup keyed by appid and steamid, so it uses GET like the other queries.
		return api.get(SECURE, "ISteamMicroTxnSandbox/GetUserAgreementInfo/V0001/", params.toArray(), GetUserAgreementInfoResponse.class);
	}

}
