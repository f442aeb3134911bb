// The adapters of SteamMatchmaking, SteamNetworking and SteamMatchmakingServers, which send no events yet.
#include "steampuppy.h"

#include "net_telvaza_steam_SteamMatchmaking.h"
#include "net_telvaza_steam_SteamMatchmakingServers.h"
#include "net_telvaza_steam_SteamNetworking.h"

namespace {

void Register(steampuppy::Adapter &) {
}

} // namespace

ADAPTER(SteamMatchmaking, Register)
ADAPTER(SteamNetworking, Register)
ADAPTER(SteamMatchmakingServers, Register)
