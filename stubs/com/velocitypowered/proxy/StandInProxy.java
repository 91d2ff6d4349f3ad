// Stand-in for the Velocity proxy, doing its part for this plug-in: it holds the online players,
// loads Peelocity as Velocity would, runs the commands it registers and the inventories that
// Protocolize opens, and writes all that the players see as plain text.
package com.velocitypowered.proxy;

import com.drarivia.peelocity.Peelocity;
import com.google.inject.Guice;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import dev.simplix.protocolize.api.Protocolize;
import dev.simplix.protocolize.api.chat.ChatElement;
import dev.simplix.protocolize.api.inventory.Inventory;
import dev.simplix.protocolize.api.item.ItemStack;
import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import dev.simplix.protocolize.data.inventory.InventoryType;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class StandInProxy implements ProxyServer, CommandManager {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, SimpleCommand> commands = new HashMap<>();
    private final PrintStream out;

    /**
     * Starts with the players online, each named as "Alice" or with permissions as
     * "Alice:pee.punish,other.permission", then loads the plug-in.
     */
    public StandInProxy(PrintStream out, String... players) throws ReflectiveOperationException {
        this.out = out;
        for (String player : players) {
            String[] nameAndPermissions = player.split(":", 2);
            Set<String> permissions = nameAndPermissions.length > 1 ? Set.of(nameAndPermissions[1].split(",")) : Set.of();
            this.players.put(nameAndPermissions[0].toLowerCase(), new OnlinePlayer(nameAndPermissions[0], permissions));
        }
        Protocolize.playerProvider(uniqueId -> (ProtocolizePlayer) this.players.values().stream()
                .filter(player -> player.getUniqueId().equals(uniqueId)).findFirst().orElse(null));

        Object plugin = Guice.createInjector(binder -> binder.bind(ProxyServer.class).toInstance(this)).getInstance(Peelocity.class);
        for (Method method : plugin.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == ProxyInitializeEvent.class) {
                // Only handlers of ProxyInitializeEvent are called, once, from this constructor,
                // whereas Velocity's event manager delivers every subscribed event type.
                method.invoke(plugin, new ProxyInitializeEvent());
            }
        }
    }

    /**
     * Reads lines "<player> <action>" from standard input until it ends.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        StandInProxy proxy = new StandInProxy(System.out, args);
        new BufferedReader(new InputStreamReader(System.in)).lines().filter(line -> !line.isBlank()).forEach(proxy::handle);
    }

    /**
     * Carries out one line: "Alice /punish Bob", "Alice tab /punish", "Alice click 4",
     * "Alice type Griefing" or "Alice close". What a handler throws is written out, and the proxy goes on.
     */
    public void handle(String line) {
        String[] playerAndAction = line.trim().split("\\s+", 2);
        Optional<Player> player = getPlayer(playerAndAction[0]);
        if (player.isEmpty() || playerAndAction.length < 2) {
            out.println("No online player and action in: " + line);
            return;
        }
        OnlinePlayer sender = (OnlinePlayer) player.get();
        String[] action = playerAndAction[1].split("\\s+", 2);
        String rest = action.length > 1 ? action[1] : "";
        try {
            switch (action[0]) {
                case "tab" -> command(sender, rest, true);
                case "click" -> {
                    int slot = Integer.parseInt(rest);
                    if (sender.open().click(slot)) out.println(sender.name + "'s click on slot " + slot + " was cancelled");
                }
                case "type" -> {
                    Inventory anvil = sender.open();
                    if (anvil.type() != InventoryType.ANVIL) throw new IllegalStateException(sender.name + " has no anvil open");
                    anvil.item(2, new ItemStack(anvil.item(0).itemType()).displayName(ChatElement.of(Component.text(rest))));
                }
                case "close" -> {
                    Inventory inventory = sender.open();
                    sender.open = null;
                    inventory.close(sender);
                }
                default -> command(sender, playerAndAction[1], false);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
    }

    private void command(OnlinePlayer sender, String typed, boolean tab) {
        String[] words = typed.trim().split("\\s+");
        SimpleCommand command = words[0].startsWith("/") ? commands.get(words[0].substring(1).toLowerCase()) : null;
        SimpleCommand.Invocation invocation = new SimpleCommand.Invocation(sender, Arrays.copyOfRange(words, 1, words.length));
        boolean allowed = command != null && command.hasPermission(invocation);
        if (tab) out.println(sender.name + " gets suggestions: " + (allowed ? command.suggest(invocation) : List.of()));
        else if (allowed) command.execute(invocation);
        else sender.sendMessage(Component.text("Unknown command."));
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    @Override
    public Optional<Player> getPlayer(String username) {
        return Optional.ofNullable(players.get(username.toLowerCase()));
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public CommandManager getCommandManager() {
        return this;
    }

    @Override
    public void register(String alias, SimpleCommand command) {
        commands.put(alias.toLowerCase(), command);
    }

    public class OnlinePlayer implements Player, ProtocolizePlayer {
        /**
         * Each player gets a new random id, unlike Velocity, where the id comes from the player's
         * account or, in offline mode, from the name.
         */
        private final UUID uniqueId = UUID.randomUUID();
        private final String name;
        private final Set<String> permissions;
        private Inventory open;

        OnlinePlayer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        /**
         * The inventory that this player has open.
         */
        public Inventory open() {
            if (open == null) throw new IllegalStateException(name + " has no inventory open");
            return open;
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only the exact names given at start count, unlike Velocity, which asks the installed
            // permission provider.
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(Component message) {
            out.println(name + " receives: " + plain(message));
        }

        @Override
        public void disconnect(Component reason) {
            // Only drops the player from the map; no disconnect event reaches the plug-in, as it
            // would in Velocity.
            players.remove(name.toLowerCase());
            out.println(name + " is disconnected: " + plain(reason));
        }

        @Override
        public void openInventory(Inventory inventory) {
            open = inventory;
            out.println(name + " sees \"" + plain(inventory.title().component()) + "\": " + inventory.items().entrySet().stream()
                    .map(item -> item.getKey() + "=" + plain(item.getValue().displayName().component()))
                    .collect(Collectors.joining(", ")));
        }
    }
}
