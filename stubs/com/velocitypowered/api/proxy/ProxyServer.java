// Stand-in for the Velocity API's ProxyServer.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import java.util.Collection;
import java.util.Optional;

/**
 * Velocity's real ProxyServer declares many more methods.
 */
public interface ProxyServer {
    Optional<Player> getPlayer(String username);

    Collection<Player> getAllPlayers();

    CommandManager getCommandManager();
}
