package net.telvaza.steam;

/**
 * A wrapped Steam interface that sends its events to listeners during {@link Steam#tick()}.
 * @param <T> the listener type
 */
public interface ISteamObject<T> {

	/**
	 * @return the native pointer of the Steam interface, 0 once shut down
	 */
	long getPointer();

	/**
	 * T fixes which listener each wrapper takes, e.g. EmptyListener for the interfaces that send
	 * no events.
	 */
	void addListener(T listener);

	void removeListener(T listener);

	void clearListeners();
}
