// Stand-in for Protocolize's close event: who closed which inventory.
package dev.simplix.protocolize.api.inventory;

import dev.simplix.protocolize.api.player.ProtocolizePlayer;

public record InventoryClose(ProtocolizePlayer player, Inventory inventory) {
}
