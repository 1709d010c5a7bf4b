// Stand-in for the game server's Bukkit API: a stack of items with its display data.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    /** The amount is not kept: nothing reads it. */
    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** Turns the stack into the item kind with that id in the game. */
    public void setTypeId(int id) {
        type = Material.getMaterial(id);
    }

    /** A copy: changes count only once they are handed back with setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }
}
