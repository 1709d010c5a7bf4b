// Stand-in for the game server's Bukkit API: the kinds of entity the plug-in tells apart.
package org.bukkit.entity;

public enum EntityType {
    HORSE, PLAYER
}
