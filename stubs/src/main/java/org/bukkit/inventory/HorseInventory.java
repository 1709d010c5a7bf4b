// Stand-in for the game server's Bukkit API: a horse's inventory, the saddle in slot 0 and the armour in slot 1.
package org.bukkit.inventory;

public class HorseInventory extends Inventory {
    public HorseInventory() {
        super(2, "Horse");
    }

    public ItemStack getSaddle() {
        return getItem(0);
    }

    public void setSaddle(ItemStack saddle) {
        setItem(0, saddle);
    }
}
