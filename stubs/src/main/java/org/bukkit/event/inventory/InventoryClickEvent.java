// Stand-in for the game server's Bukkit API: a player clicked a slot of the inventory on its screen, or of its own
// hotbar below it (slot type QUICKBAR).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final InventoryType.SlotType slotType;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, InventoryType.SlotType slotType) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.slotType = slotType;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    /** The slot's number in the whole screen: the open inventory's slots, then the player's 27 storage slots and hotbar. */
    public int getRawSlot() {
        return slotType == InventoryType.SlotType.QUICKBAR ? inventory.getSize() + 27 + slot : slot;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }
}
