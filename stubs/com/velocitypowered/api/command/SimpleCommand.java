// Stand-in for the Velocity API's SimpleCommand, with only what this plug-in uses.
package com.velocitypowered.api.command;

import java.util.List;

public interface SimpleCommand {
    void execute(Invocation invocation);

    List<String> suggest(Invocation invocation);

    boolean hasPermission(Invocation invocation);

    /**
     * Who typed the command, and the words typed after its alias.
     */
    record Invocation(CommandSource source, String[] arguments) {
    }
}
