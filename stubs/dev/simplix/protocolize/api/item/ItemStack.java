// Stand-in for Protocolize's ItemStack: an item type with a display name.
package dev.simplix.protocolize.api.item;

import dev.simplix.protocolize.api.chat.ChatElement;
import dev.simplix.protocolize.data.ItemType;

/**
 * Holds no amount or lore, unlike Protocolize's ItemStack.
 */
public class ItemStack {
    private final ItemType itemType;
    private ChatElement displayName;

    public ItemStack(ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemType itemType() {
        return itemType;
    }

    public ChatElement displayName() {
        return displayName;
    }

    public ItemStack displayName(ChatElement displayName) {
        this.displayName = displayName;
        return this;
    }
}
