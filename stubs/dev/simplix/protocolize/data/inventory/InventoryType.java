// Stand-in for Protocolize's inventory types: the ones this plug-in uses.
package dev.simplix.protocolize.data.inventory;

public enum InventoryType {
    GENERIC_9X1, ANVIL
}
