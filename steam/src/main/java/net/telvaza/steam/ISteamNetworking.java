package net.telvaza.steam;

/**
 * The ISteamNetworking interface; it sends no events and has no calls yet.
 */
public interface ISteamNetworking extends ISteamObject<EmptyListener> {
}
