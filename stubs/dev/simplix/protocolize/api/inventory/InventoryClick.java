// Stand-in for Protocolize's click event: the slot clicked, its item (null when empty), and whether
// a handler cancelled the click.
package dev.simplix.protocolize.api.inventory;

import dev.simplix.protocolize.api.item.ItemStack;

public class InventoryClick {
    private final ItemStack clickedItem;
    private final int slot;
    boolean cancelled;

    InventoryClick(ItemStack clickedItem, int slot) {
        this.clickedItem = clickedItem;
        this.slot = slot;
    }

    public ItemStack clickedItem() {
        return clickedItem;
    }

    public int slot() {
        return slot;
    }

    public void cancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
