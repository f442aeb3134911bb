/*
 * Declares one method per microtransaction web call: each takes a request object, returns its
 * typed response, and may throw IOException or SteamWebException. SteamMicroTxn implements it,
 * building each call's parameters and choosing get or post per call.
 */
package net.telvaza.steam.web;

import java.io.IOException;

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
import net.telvaza.steam.web.microtxn.QueryTxnRequest;
import net.telvaza.steam.web.microtxn.QueryTxnResponse;
import net.telvaza.steam.web.microtxn.RefundTxnRequest;
import net.telvaza.steam.web.microtxn.RefundTxnResponse;

/**
 * Encapsulation of microtxn stuff 
 * 
 */

public interface ISteamMicroTxn {
	
	/**
	 * In SteamMicroTxn a null request or null lineitems throws IllegalArgumentException, and a
	 * billing type is allowed only on the first line item.
	 */
	public InitTxnResponse initTxn(InitTxnRequest request) throws IOException, SteamWebException;
	
	/**
	 * SteamMicroTxn refuses a request that has both transid and orderid set.
	 */
	public QueryTxnResponse queryTxn(QueryTxnRequest request) throws IOException, SteamWebException;
	
	public GetUserInfoResponse getUserInfo(GetUserInfoRequest request) throws IOException, SteamWebException;

	public CancelAgreementResponse cancelAgreement(CancelAgreementRequest request) throws IOException, SteamWebException;
	
	public GetReportResponse getReport(GetReportRequest request) throws IOException, SteamWebException;

	/**
	 * finalizeTxn and refundTxn send the same appid and orderid; they differ only in the endpoint
	 * called.
	 */
	public FinalizeTxnResponse finalizeTxn(FinalizeTxnRequest request) throws IOException, SteamWebException;

	public RefundTxnResponse refundTxn(RefundTxnRequest request) throws IOException, SteamWebException;

	public GetUserAgreementInfoResponse getUserAgreementInfo(GetUserAgreementInfoRequest request) throws IOException, SteamWebException;

}
