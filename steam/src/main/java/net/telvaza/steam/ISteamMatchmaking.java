package net.telvaza.steam;

/**
 * The ISteamMatchmaking interface; it sends no events and has no calls yet.
 */
public interface ISteamMatchmaking extends ISteamObject<EmptyListener> {
}
