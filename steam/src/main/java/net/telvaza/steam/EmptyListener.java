package net.telvaza.steam;

/**
 * Listener for the interfaces that send no events of their own.
 */
public interface EmptyListener extends SteamCallResultListener {
}
