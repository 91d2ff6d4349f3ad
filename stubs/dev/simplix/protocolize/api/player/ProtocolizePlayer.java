// Stand-in for Protocolize's player: opening an inventory replaces the one open before it.
package dev.simplix.protocolize.api.player;

import dev.simplix.protocolize.api.inventory.Inventory;

public interface ProtocolizePlayer {
    void openInventory(Inventory inventory);
}
