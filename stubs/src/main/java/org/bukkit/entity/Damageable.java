// Stand-in for the game server's Bukkit API: something with health.
package org.bukkit.entity;

public interface Damageable {
    double getHealth();
}
