package net.telvaza.steam.web;

/**
 * Steam's answer to a web call was not OK; holds Steam's error code and description.
 */
public class SteamWebException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public SteamWebException(int errorCode, String errorDesc) {
		// For code 7 and "bad" the message is "7: bad"; only the code is also kept as a field.
		super(errorCode + ": " + errorDesc);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
