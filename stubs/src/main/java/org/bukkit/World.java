// Stand-in for the game server's Bukkit API: a world that holds the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Spawns a new horse at the location; horses are the only entities this stand-in spawns. */
    public Entity spawnEntity(Location location, EntityType type) {
        if (type != EntityType.HORSE) {
            throw new IllegalArgumentException("cannot spawn " + type);
        }
        Entity entity = new Horse(location.getWorld());
        location.getWorld().entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
