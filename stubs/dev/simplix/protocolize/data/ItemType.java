// Stand-in for Protocolize's item types: the ones this plug-in uses.
package dev.simplix.protocolize.data;

public enum ItemType {
    ORANGE_CONCRETE, RED_CONCRETE, YELLOW_CONCRETE, LIGHT_GRAY_STAINED_GLASS_PANE, LIGHT_BLUE_WOOL,
    CYAN_CONCRETE_POWDER, EMERALD_BLOCK, LIME_CONCRETE, LIME_GLAZED_TERRACOTTA, NETHER_BRICKS, BLACK_CONCRETE
}
