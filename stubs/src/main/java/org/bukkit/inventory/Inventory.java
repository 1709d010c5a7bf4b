// Stand-in for the game server's Bukkit API: an inventory with a title and a row of slots.
package org.bukkit.inventory;

import org.bukkit.ChatColor;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The title and each filled slot's material and name, colour codes removed. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(ChatColor.stripColor(title));
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                String name = items[slot].getItemMeta().getDisplayName();
                text.append(" | ").append(slot).append(": ").append(items[slot].getType())
                        .append(name == null ? "" : " " + ChatColor.stripColor(name));
            }
        }
        return text.toString();
    }
}
