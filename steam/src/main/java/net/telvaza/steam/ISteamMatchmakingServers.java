package net.telvaza.steam;

/**
 * The ISteamMatchmakingServers interface; it sends no events and has no calls yet.
 */
public interface ISteamMatchmakingServers extends ISteamObject<EmptyListener> {
}
