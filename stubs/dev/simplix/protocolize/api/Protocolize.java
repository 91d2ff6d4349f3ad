// Stand-in for Protocolize's entry point: the proxy it runs on hands in how its players are found.
package dev.simplix.protocolize.api;

import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import java.util.UUID;

public final class Protocolize {
    private static PlayerProvider playerProvider;

    public static PlayerProvider playerProvider() {
        return playerProvider;
    }

    public static void playerProvider(PlayerProvider provider) {
        playerProvider = provider;
    }

    public interface PlayerProvider {
        ProtocolizePlayer player(UUID uniqueId);
    }
}
