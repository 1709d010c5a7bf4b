// Stand-in for the game server's Bukkit API: an entity in a world, with health, a rider and what it rides.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity implements Damageable {
    private final EntityType type;
    private World world;
    private Entity passenger;
    private Entity vehicle;
    private double health = 20;

    protected Entity(EntityType type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    @Override
    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = Math.max(0, health);
    }

    public Entity getPassenger() {
        return passenger;
    }

    /** The passenger leaves what it rode before and rides this; a former rider gets off. */
    public boolean setPassenger(Entity rider) {
        rider.leaveVehicle();
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        passenger = rider;
        rider.vehicle = this;
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        vehicle.passenger = null;
        vehicle = null;
        return true;
    }

    /** The entity leaves its world; its rider gets off. */
    public void remove() {
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        leaveVehicle();
        world.getEntities().remove(this);
    }
}
