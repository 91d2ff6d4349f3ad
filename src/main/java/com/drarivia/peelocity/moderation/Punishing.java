/*
 * Runs a moderation command that walks the sender through chained Protocolize menus: choose Mute,
 * Ban or Kick, type a reason in an anvil, then pick a duration for bans and mutes. The command
 * checks its argument, target and sender up front. Everything after that is driven by click
 * callbacks, which capture the target and a shared completion flag. Kicks and bans disconnect the
 * target with a formatted message, while mutes send the target a chat message. Suggestions and
 * permission checks both rely on the same permission node.
 */
package com.drarivia.peelocity.moderation;

import com.drarivia.data.time.Time;
import com.drarivia.peelocity.Peelocity;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.proxy.Player;

import dev.simplix.protocolize.api.Protocolize;
import dev.simplix.protocolize.api.chat.ChatElement;
import dev.simplix.protocolize.api.inventory.Inventory;
import dev.simplix.protocolize.api.item.ItemStack;
import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import dev.simplix.protocolize.data.ItemType;
import dev.simplix.protocolize.data.inventory.InventoryType;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.jetbrains.annotations.NotNull;

import static com.drarivia.data.time.Time.Unit.*;
import static net.kyori.adventure.text.Component.text;

/**
 * The Optional warning is suppressed because the target.get() calls inside the callbacks only run
 * after execute has returned early on an empty Optional.
 */
@SuppressWarnings({"NullableProblems", "OptionalGetWithoutIsPresent"})
public class Punishing implements SimpleCommand {
    // Validates the invocation, builds the first menu and opens it, then returns at once; the rest
    // of the flow happens later in inventory callbacks.
    @Override
    public void execute(Invocation invocation) {
        // Exactly one argument is accepted, so both "/punish" and "/punish a b" are rejected with
        // the same message.
        if (invocation.arguments().length != 1) {
            invocation.source().sendMessage(Component.text("You need to provide a player to punish!", NamedTextColor.RED));
            return;
        }

        // The name is looked up among the currently connected players, so an offline player counts
        // as not found.
        Optional<Player> target = Peelocity.SERVER.getPlayer(invocation.arguments()[0]);
        if (target.isEmpty()) {
            invocation.source().sendMessage(Component.text("The player " + invocation.arguments()[0] + " was not found!", NamedTextColor.RED));
            return;
        }

        // The sender is checked only after the target lookup, so a console sender naming an
        // offline player sees "not found" rather than this message.
        if (!(invocation.source() instanceof Player player)) {
            invocation.source().sendMessage(Component.text("Only players can punish!", NamedTextColor.RED));
            return;
        }
        // Menus can only be opened through the Protocolize wrapper, so the sender's UUID is used
        // to fetch it.
        ProtocolizePlayer protocolizePlayer = Protocolize.playerProvider().player(player.getUniqueId());

        // Closing any of the menus reopens it until the punishment is completed
        AtomicBoolean punished = new AtomicBoolean();
        // The AtomicBoolean serves as a mutable holder because lambdas cannot reassign a captured
        // local; every later menu reads and writes the same instance.
        Inventory punishmentSelectionInv = new Inventory(InventoryType.GENERIC_9X1)
                .title(ChatElement.of(Component.text("What would you like to do with " + invocation.arguments()[0])))
                .item(2, new ItemStack(ItemType.ORANGE_CONCRETE).displayName(ChatElement.of(Component.text("Mute"))))
                .item(4, new ItemStack(ItemType.RED_CONCRETE).displayName(ChatElement.of(Component.text("Ban"))))
                .item(6, new ItemStack(ItemType.YELLOW_CONCRETE).displayName(ChatElement.of(Component.text("Kick"))))
                .onClose(close -> close.player().openInventory(close.inventory()))
                .onClick(punishmentSelectionClick -> {
                    // A click on an empty slot returns without cancelling.
                    if (punishmentSelectionClick.clickedItem() == null) return;
                    ItemType item = punishmentSelectionClick.clickedItem().itemType();
                    if (item == null) return;
                    // Only the three concrete option types continue; any other item is cancelled
                    // so it cannot be taken.
                    if (!(item == ItemType.YELLOW_CONCRETE || item == ItemType.ORANGE_CONCRETE || item == ItemType.RED_CONCRETE)) {
                        punishmentSelectionClick.cancelled(true);
                        return;
                    }

                    // The option's label becomes the punishment key, for example "Ban" becomes
                    // "ban"; the branches below compare against this string, and anything other
                    // than ban or mute falls through to the kick branch.
                    String punishment = punishmentSelectionClick.clickedItem().displayName().asLegacyText().toLowerCase();

                    // In the anvil, slot 0 holds the pane the sender renames, and the new name
                    // becomes the reason.
                    Inventory reasonInv = new Inventory(InventoryType.ANVIL)
                            .title(ChatElement.of(Component.text("Please give a reason for the " + punishment + "!")))
                            .item(0, new ItemStack(ItemType.LIGHT_GRAY_STAINED_GLASS_PANE).displayName(ChatElement.of(Component.text("Enter Reason", NamedTextColor.GREEN))))
                            .onClose(close -> { if (!punished.get()) close.player().openInventory(close.inventory()); })
                            .onClick(reasonClick -> {
                                // Slot 2 is the anvil's output slot holding the renamed item
                                if (reasonClick.slot() != 2) {
                                    // Cancelling blocks moves of the input pane, so only a click
                                    // on the output can continue the flow.
                                    reasonClick.cancelled(true);
                                    return;
                                }
                                // The output slot is empty until the pane has been renamed, so a
                                // click there does nothing yet.
                                if (reasonClick.clickedItem() == null) return;
                                String reason = reasonClick.clickedItem().displayName().asLegacyText();

                                // Ban and mute open a third menu to choose a duration, while kick
                                // acts immediately with just the reason.
                                if (punishment.equals("ban")) {
                                    Inventory timeInv = new Inventory(InventoryType.GENERIC_9X1)
                                            .title(ChatElement.of(Component.text("Choose the time for the ban!")))
                                            .onClose(close -> { if (!punished.get()) close.player().openInventory(close.inventory()); })
                                            .onClick(timeClick -> {
                                                // Clicks on empty slots and on the sender's own
                                                // inventory below the menu are ignored, so no ban is
                                                // applied without a chosen duration.
                                                if (timeClick.clickedItem() == null || timeClick.slot() > 8) return;
                                                // The slot index maps directly to the duration and
                                                // must match the order of the items passed to
                                                // timeInv.items below; for example, slot 3 gives 2
                                                // weeks, labelled "2 Weeks / 14 Days". Slot 8
                                                // ("Permanent") reaches the default, Time(0).
                                                Time time = switch (timeClick.slot()) {
                                                    case 0 -> new Time(1, DAYS);
                                                    case 1 -> new Time(3, DAYS);
                                                    case 2 -> new Time(1, WEEKS);
                                                    case 3 -> new Time(2, WEEKS);
                                                    case 4 -> new Time(1, MONTHS);
                                                    case 5 -> new Time(2, MONTHS);
                                                    case 6 -> new Time(6, MONTHS);
                                                    case 7 -> new Time(1, YEARS);
                                                    default -> new Time(0);
                                                };

                                                // The flag is set before the disconnect so that any
                                                // menu close that follows does not reopen the menu.
                                                punished.set(true);
                                                // The message shows the duration formatted by Time,
                                                // followed by the reason and a clickable link.
                                                target.get().disconnect(Component.text("You got banned from server server!", NamedTextColor.RED).appendNewline()
                                                        .append(text("Time: ").append(text(time.getOneUnitFormatted(), NamedTextColor.BLUE))).appendNewline()
                                                        .append(text("Reason: ").append(text(reason, NamedTextColor.BLUE))).appendNewline()
                                                        .append(text("For further questions, ", NamedTextColor.GRAY))
                                                        .append(text("join our Discord", NamedTextColor.GRAY, TextDecoration.UNDERLINED).hoverEvent(HoverEvent.showText(Component.text("Click to join the Discord server!"))).clickEvent(ClickEvent.openUrl("https://discord.example/")))
                                                        .append(text(".")));
                                            });

                                    // Nine items fill the single row in slots 0 to 8 in list
                                    // order, so reordering this list changes which duration each
                                    // click selects.
                                    timeInv.items(List.of(
                                            new ItemStack(ItemType.LIGHT_BLUE_WOOL).displayName(ChatElement.of(Component.text("1 Day"))),
                                            new ItemStack(ItemType.CYAN_CONCRETE_POWDER).displayName(ChatElement.of(Component.text("3 Days"))),
                                            new ItemStack(ItemType.EMERALD_BLOCK).displayName(ChatElement.of(Component.text("1 Week / 7 Days"))),
                                            new ItemStack(ItemType.LIME_CONCRETE).displayName(ChatElement.of(Component.text("2 Weeks / 14 Days"))),
                                            new ItemStack(ItemType.LIME_GLAZED_TERRACOTTA).displayName(ChatElement.of(Component.text("1 Month / 4 Weeks"))),
                                            new ItemStack(ItemType.YELLOW_CONCRETE).displayName(ChatElement.of(Component.text("2 Months / 8 Weeks"))),
                                            new ItemStack(ItemType.ORANGE_CONCRETE).displayName(ChatElement.of(Component.text("6 Months"))),
                                            new ItemStack(ItemType.NETHER_BRICKS).displayName(ChatElement.of(Component.text("1 Year / 12 Months"))),
                                            new ItemStack(ItemType.BLACK_CONCRETE).displayName(ChatElement.of(Component.text("Permanent")))
                                    ));

                                    // This replaces the anvil as the open menu; the anvil's close
                                    // handler does not reopen it once punished is set, and
                                    // punished is still false at this point.
                                    protocolizePlayer.openInventory(timeInv);
                                } else if (punishment.equals("mute")) {
                                    // This has the same structure as the ban menu, but with
                                    // shorter durations and a chat message instead of a
                                    // disconnect.
                                    Inventory timeInv = new Inventory(InventoryType.GENERIC_9X1)
                                            .title(ChatElement.of(Component.text("Choose the time for the mute!")))
                                            .onClose(close -> { if (!punished.get()) close.player().openInventory(close.inventory()); })
                                            .onClick(timeClick -> {
                                                // Clicks on empty slots and on the sender's own
                                                // inventory below the menu are ignored, so no mute
                                                // message is sent without a chosen duration.
                                                if (timeClick.clickedItem() == null || timeClick.slot() > 8) return;
                                                // Here the default covers slot 8, which is labelled
                                                // "1 Month / 4 Weeks", so every item slot yields a
                                                // real duration; for example, slot 4 gives 6 hours.
                                                Time time = switch (timeClick.slot()) {
                                                    case 0 -> new Time(10, MINUTES);
                                                    case 1 -> new Time(30, MINUTES);
                                                    case 2 -> new Time(1, HOURS);
                                                    case 3 -> new Time(2, HOURS);
                                                    case 4 -> new Time(6, HOURS);
                                                    case 5 -> new Time(1, DAYS);
                                                    case 6 -> new Time(3, DAYS);
                                                    case 7 -> new Time(1, WEEKS);
                                                    default -> new Time(1, MONTHS);
                                                };

                                                // The flag is set before messaging so that closing
                                                // the duration menu afterwards ends the loop instead
                                                // of reopening it.
                                                punished.set(true);
                                                // This method only sends the target a chat message
                                                // with the duration and reason; it does not
                                                // disconnect them.
                                                target.get().sendMessage(Component.text("You got muted for " + time.getOneUnitFormatted() + "!", NamedTextColor.RED).appendNewline()
                                                        .append(text("Reason: " + reason, NamedTextColor.BLUE)).appendNewline()
                                                        .append(text("For further questions, ", NamedTextColor.GRAY))
                                                        .append(text("join our Discord", NamedTextColor.GRAY, TextDecoration.UNDERLINED).hoverEvent(HoverEvent.showText(Component.text("Click to join the Discord server!"))).clickEvent(ClickEvent.openUrl("https://discord.example/")))
                                                );
                                            });

                                    // The item list is in the same slot-to-duration order as the
                                    // switch above; slot 5 is "1 Day / 24 Hours", which matches
                                    // case 5.
                                    timeInv.items(List.of(
                                            new ItemStack(ItemType.LIGHT_BLUE_WOOL).displayName(ChatElement.of(Component.text("10 Minutes"))),
                                            new ItemStack(ItemType.CYAN_CONCRETE_POWDER).displayName(ChatElement.of(Component.text("30 Minutes"))),
                                            new ItemStack(ItemType.EMERALD_BLOCK).displayName(ChatElement.of(Component.text("1 Hour"))),
                                            new ItemStack(ItemType.LIME_CONCRETE).displayName(ChatElement.of(Component.text("2 Hours"))),
                                            new ItemStack(ItemType.LIME_GLAZED_TERRACOTTA).displayName(ChatElement.of(Component.text("6 Hours"))),
                                            new ItemStack(ItemType.YELLOW_CONCRETE).displayName(ChatElement.of(Component.text("1 Day / 24 Hours"))),
                                            new ItemStack(ItemType.ORANGE_CONCRETE).displayName(ChatElement.of(Component.text("3 Days"))),
                                            new ItemStack(ItemType.NETHER_BRICKS).displayName(ChatElement.of(Component.text("1 Week / 7 Days"))),
                                            new ItemStack(ItemType.BLACK_CONCRETE).displayName(ChatElement.of(Component.text("1 Month / 4 Weeks")))
                                    ));

                                    protocolizePlayer.openInventory(timeInv);
                                } else {
                                    // Kick needs no duration, so the flag is set and the target is
                                    // disconnected directly from the anvil click.
                                    punished.set(true);
                                    target.get().disconnect(Component.text("You were kicked off the server!", NamedTextColor.GOLD).appendNewline()
                                            .append(text("Reason: " + reason, NamedTextColor.BLUE)).appendNewline()
                                            .append(text("For further questions, ", NamedTextColor.GRAY))
                                            .append(text("join our Discord", NamedTextColor.GRAY, TextDecoration.UNDERLINED).hoverEvent(HoverEvent.showText(Component.text("Click to join the Discord server!"))).clickEvent(ClickEvent.openUrl("https://discord.example/")))
                                    );
                                }
                            });

                    // The reason anvil is built fresh for each selection click, so it always
                    // carries the punishment chosen in that click.
                    protocolizePlayer.openInventory(reasonInv);
                });

        // Opening this menu starts the flow; nothing further runs in execute after this call.
        protocolizePlayer.openInventory(punishmentSelectionInv);
    }

    // Offers target names for the single argument, excluding the sender and anyone who could
    // punish in turn.
    @Override
    public List<String> suggest(@NotNull Invocation invocation) {
        // Non-player sources get no suggestions at all.
        if (!(invocation.source() instanceof Player sendingPlayer)) return List.of();

        // The list covers all online players and is not narrowed by the partly typed argument.
        return Peelocity.SERVER.getAllPlayers()
                .stream()
                .filter(player -> player != sendingPlayer && !player.hasPermission("pee.punish"))
                .map(Player::getUsername)
                .toList();
    }

    // Gates the command on the same permission node that suggest uses to exclude staff from the
    // target list.
    @Override
    public boolean hasPermission(@NotNull Invocation invocation) {
        return invocation.source().hasPermission("pee.punish");
    }
}
