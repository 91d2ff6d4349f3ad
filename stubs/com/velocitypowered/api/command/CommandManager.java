// Stand-in for the Velocity API's CommandManager.
package com.velocitypowered.api.command;

public interface CommandManager {
    void register(String alias, SimpleCommand command);
}
