// Stand-in for the Velocity API's Player.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import java.util.UUID;
import net.kyori.adventure.text.Component;

/**
 * Velocity's real Player declares many more methods.
 */
public interface Player extends CommandSource {
    UUID getUniqueId();

    String getUsername();

    void disconnect(Component reason);
}
