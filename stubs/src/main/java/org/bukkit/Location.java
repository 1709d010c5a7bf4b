// Stand-in for the game server's Bukkit API: a place in a world (the game's coordinates are not kept).
package org.bukkit;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
