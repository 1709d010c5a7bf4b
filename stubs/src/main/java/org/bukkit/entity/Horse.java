// Stand-in for the game server's Bukkit API: a horse, mule, donkey, skeleton or zombie horse.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Entity {
    public enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }

    public enum Style { NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS }

    public enum Variant { HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE }

    private final HorseInventory inventory = new HorseInventory();
    /**
     * A new horse here is always brown with no markings, whereas the game gives a spawned horse a
     * random colour and style.
     */
    private Color color = Color.BROWN;
    private Style style = Style.NONE;
    private Variant variant = Variant.HORSE;
    private Player owner;

    public Horse(World world) {
        super(EntityType.HORSE, world);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }

    public Player getOwner() {
        return owner;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public HorseInventory getInventory() {
        return inventory;
    }
}
