package net.telvaza.steam;

/**
 * Thrown when a Steam call fails or Steam can't be reached.
 */
public class SteamException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so wrappers throw it without declaring it; this form carries no message.
	 */
	public SteamException() {
	}

	public SteamException(String message) {
		super(message);
	}

	public SteamException(Throwable cause) {
		super(cause);
	}

	public SteamException(String message, Throwable cause) {
		super(message, cause);
	}
}
