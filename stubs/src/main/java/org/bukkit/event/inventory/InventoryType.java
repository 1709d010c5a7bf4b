// Stand-in for the game server's Bukkit API: the kinds of slot in an inventory view.
package org.bukkit.event.inventory;

public final class InventoryType {
    public enum SlotType { CONTAINER, QUICKBAR }

    private InventoryType() {
    }
}
