/*
 * Turns each microtransaction request object into a flat list of alternating parameter names and
 * values and hands it to the shared SteamWebAPI with the secure flag set, getting back the
 * matching typed response. InitTxn, FinalizeTxn, RefundTxn and CancelAgreement go out through
 * post, while QueryTxn, GetReport and GetUserAgreementInfo go through get. Every method first
 * rejects a null request with IllegalArgumentException, so nothing is sent for it. The only state
 * is the api reference, so the calls do not depend on one another's order.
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
import net.telvaza.steam.web.microtxn.InitTxnRequest;
import net.telvaza.steam.web.microtxn.InitTxnResponse;
import net.telvaza.steam.web.microtxn.LineItem;
import net.telvaza.steam.web.microtxn.QueryTxnRequest;
import net.telvaza.steam.web.microtxn.QueryTxnResponse;
import net.telvaza.steam.web.microtxn.RefundTxnRequest;
import net.telvaza.steam.web.microtxn.RefundTxnResponse;

/**
 * Microtxn.
 * 
 *
 */
class SteamMicroTxn implements ISteamMicroTxn {

	/** Send microtxn requests over https, with the key */
	private static final boolean SECURE = true;

	/**
	 * The shared web API that sends every request, passing the SECURE flag on each call.
	 */
	private final SteamWebAPI api;

	SteamMicroTxn(SteamWebAPI api) {
		this.api = api;
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#initTxn(net.telvaza.steam.web.microtxn.InitTxnRequest)
	 */
	@Override
	public InitTxnResponse initTxn(InitTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// Item fields are read below, so a null array is refused; an empty array passes and sends
		// itemcount 0 with no item parameters at all.
		if (request.lineitems == null) {
			throw new IllegalArgumentException("no lineitems have been specified");
		}
		// Names and values alternate: entry 0 is "appid", entry 1 its value, and so on, and the
		// order added here is the order in the array handed to the api.
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("steamid");
		params.add(Long.valueOf(request.steamid));
		params.add("orderid");
		params.add(Long.valueOf(request.orderid));
		params.add("language");
		params.add(request.language);
		params.add("currency");
		params.add(request.currency);
		params.add("itemcount");
		// itemcount is the array length, which equals the number of indexed groups the loop
		// appends; three items give itemcount 3 and suffixes [0] to [2].
		params.add(Integer.valueOf(request.lineitems.length));
		params.add("usersession");
		params.add(request.usersession);

		// count is the zero-based suffix shared by every field of one item, so the second item's
		// fields are itemid[1], category[1], description[1] and so on.
		int count = 0;
		for (LineItem lineItem : request.lineitems) {
			params.add("itemid[" + count + "]");
			params.add(Integer.valueOf(lineItem.itemid));
			params.add("category[" + count + "]");
			params.add(lineItem.category);
			params.add("description[" + count + "]");
			params.add(lineItem.description);
			params.add("qty[" + count + "]");
			params.add(Integer.valueOf(lineItem.qty));
			params.add("amount[" + count + "]");
			params.add(Integer.valueOf(lineItem.amount));
			if (lineItem.billingtype != null) {
				// A billing type is accepted only on the item at index 0; one on any later item
				// throws, which leaves the partly built list unused and sends nothing.
				if (count > 0) {
					throw new IllegalArgumentException("Only one lineitem is allowed when setting up reccurring billing");
				}
				// The six recurring fields share the item's index, so for the single recurring
				// item they are all suffixed [0]; their values are added as given, unchecked.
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
			// Incremented only after all of an item's fields, recurring ones included, so the next
			// item's suffix is exactly one higher.
			count++;
		}

		// Posts to version V0002 of InitTxn and returns the result as InitTxnResponse.
		return api.post(SECURE, "ISteamMicroTxnSandbox/InitTxn/V0002/", params.toArray(), InitTxnResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#queryTxn(net.telvaza.steam.web.microtxn.QueryTxnRequest)
	 */
	@Override
	public QueryTxnResponse queryTxn(QueryTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// transid and orderid are exclusive: both set throws, while one or neither set passes, and
		// an unset one is still added to the list under its name as null.
		if (request.transid != null && request.orderid != null) {
			throw new IllegalArgumentException("specify EITHER a transid OR and orderid");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("orderid");
		params.add(request.orderid);
		params.add("transid");
		params.add(request.transid);
		return api.get(SECURE, "ISteamMicroTxnSandbox/QueryTxn/V0001/", params.toArray(), QueryTxnResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#getReport(net.telvaza.steam.web.microtxn.GetReportRequest)
	 */
	@Override
	public GetReportResponse getReport(GetReportRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		// type is required, but time is added as given, so a null time reaches the list as null.
		if (request.type == null) {
			throw new IllegalArgumentException("type cannot be null");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("type");
		params.add(request.type);
		params.add("time");
		params.add(request.time);
		params.add("maxresults");
		params.add(Integer.valueOf(request.maxresults));
		return api.get(SECURE, "ISteamMicroTxnSandbox/GetReport/V0003/", params.toArray(), GetReportResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#finalizeTxn(net.telvaza.steam.web.microtxn.FinalizeTxnRequest)
	 */
	@Override
	public FinalizeTxnResponse finalizeTxn(FinalizeTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("orderid");
		// Finalizing sends the same appid and orderid pair as refundTxn; only the endpoint path
		// tells the two calls apart.
		params.add(Long.valueOf(request.orderid));
		return api.post(SECURE, "ISteamMicroTxnSandbox/FinalizeTxn/V0002/", params.toArray(), FinalizeTxnResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#refundTxn(net.telvaza.steam.web.microtxn.RefundTxnRequest)
	 */
	@Override
	public RefundTxnResponse refundTxn(RefundTxnRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("orderid");
		params.add(Long.valueOf(request.orderid));
		return api.post(SECURE, "ISteamMicroTxnSandbox/RefundTxn/V0002/", params.toArray(), RefundTxnResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#cancelAgreement(net.telvaza.steam.web.microtxn.CancelAgreementRequest)
	 */
	@Override
	public CancelAgreementResponse cancelAgreement(CancelAgreementRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("steamid");
		// Cancelling needs both the user's steamid and the agreementid, posted to CancelAgreement
		// V0001.
		params.add(Long.valueOf(request.steamid));
		params.add("agreementid");
		params.add(Long.valueOf(request.agreementid));
		return api.post(SECURE, "ISteamMicroTxnSandbox/CancelAgreement/V0001/", params.toArray(), CancelAgreementResponse.class);
	}

	/* (non-Javadoc)
	 * @see net.telvaza.steam.web.ISteamMicroTxn#getUserAgreementInfo(net.telvaza.steam.web.microtxn.GetUserAgreementInfoRequest)
	 */
	@Override
	public GetUserAgreementInfoResponse getUserAgreementInfo(GetUserAgreementInfoRequest request) throws IOException, SteamWebException {
		if (request == null) {
			throw new IllegalArgumentException("request cannot be null");
		}
		List<Object> params = new ArrayList<Object>();
		params.add("appid");
		params.add(Integer.valueOf(request.appid));
		params.add("steamid");
		params.add(Long.valueOf(request.steamid));
		// Only appid and steamid are sent, as a get to GetUserAgreementInfo V0001.
		return api.get(SECURE, "ISteamMicroTxnSandbox/GetUserAgreementInfo/V0001/", params.toArray(), GetUserAgreementInfoResponse.class);
	}

}
