// Stand-in for the game server's Bukkit API: the item kinds the plug-in uses, with their item ids in the game.
package org.bukkit;

public enum Material {
    AIR(0), SADDLE(329), ACTIVATOR_RAIL(157), REDSTONE_BLOCK(152), CHEST(54), NAME_TAG(421), BONE(352),
    ROTTEN_FLESH(367), LEASH(420);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
