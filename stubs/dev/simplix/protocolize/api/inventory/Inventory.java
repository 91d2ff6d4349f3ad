// Stand-in for Protocolize's Inventory: its type, title and items by slot, and the handlers that a
// player's clicks and closing run.
package dev.simplix.protocolize.api.inventory;

import dev.simplix.protocolize.api.chat.ChatElement;
import dev.simplix.protocolize.api.item.ItemStack;
import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import dev.simplix.protocolize.data.inventory.InventoryType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public class Inventory {
    private final InventoryType type;
    private final Map<Integer, ItemStack> items = new TreeMap<>();
    private final List<Consumer<InventoryClick>> clickConsumers = new ArrayList<>();
    private final List<Consumer<InventoryClose>> closeConsumers = new ArrayList<>();
    private ChatElement title;

    public Inventory(InventoryType type) {
        this.type = type;
    }

    public InventoryType type() {
        return type;
    }

    public ChatElement title() {
        return title;
    }

    public Inventory title(ChatElement title) {
        this.title = title;
        return this;
    }

    public Map<Integer, ItemStack> items() {
        return items;
    }

    public ItemStack item(int slot) {
        return items.get(slot);
    }

    public Inventory item(int slot, ItemStack item) {
        items.put(slot, item);
        return this;
    }

    /**
     * Fills the slots from 0 up in the list's order.
     */
    public Inventory items(List<ItemStack> list) {
        for (int slot = 0; slot < list.size(); slot++) item(slot, list.get(slot));
        return this;
    }

    public Inventory onClick(Consumer<InventoryClick> consumer) {
        clickConsumers.add(consumer);
        return this;
    }

    public Inventory onClose(Consumer<InventoryClose> consumer) {
        closeConsumers.add(consumer);
        return this;
    }

    /**
     * Runs the click handlers on a click on the slot; says whether one of them cancelled it.
     */
    public boolean click(int slot) {
        InventoryClick click = new InventoryClick(item(slot), slot);
        clickConsumers.forEach(consumer -> consumer.accept(click));
        return click.cancelled;
    }

    public void close(ProtocolizePlayer player) {
        closeConsumers.forEach(consumer -> consumer.accept(new InventoryClose(player, this)));
    }
}
