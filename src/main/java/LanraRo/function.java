/*
 * Static helpers for the command executor: a check that a player is not riding, and two setters
 * that turn a name into a horse color or style. The setters match names case-insensitively and
 * return true on a match. For any other name they remove the horse and return false.
 */
package LanraRo;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Color;
import org.bukkit.entity.Horse.Style;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class function extends JavaPlugin{
	
	/**
	 * A player counts as free only when not inside any vehicle, whether a horse or anything else.
	 */
	public static boolean canMount(Player p){
		if(p.isInsideVehicle()){
			return false;
		} else{
			return true;
		}
    }
        
	/**
	 * 'Darkbrown' is written as one word and maps to DARK_BROWN. 'GRAY' sets Color.GRAY, while
	 * 'grey' removes the horse.
	 */
	public static boolean setHorseColor(Horse horse, String colorName){
		if (colorName.equalsIgnoreCase("Black")) {
			horse.setColor(Color.BLACK);
			return true;
		}
		if (colorName.equalsIgnoreCase("Brown")) {
			horse.setColor(Color.BROWN);
			return true;
		}
		if (colorName.equalsIgnoreCase("Chestnut")) {
			horse.setColor(Color.CHESTNUT);
			return true;
		}
		if (colorName.equalsIgnoreCase("Creamy")) {
			horse.setColor(Color.CREAMY);
			return true;
		}
		if (colorName.equalsIgnoreCase("Darkbrown")) {
			horse.setColor(Color.DARK_BROWN);
			return true;
		}
		if (colorName.equalsIgnoreCase("Gray")) {
			horse.setColor(Color.GRAY);
			return true;
		}
		if (colorName.equalsIgnoreCase("White")) {
			horse.setColor(Color.WHITE);
			return true;
		}
		horse.remove();	
		return false;
	}
	
	/**
	 * 'Default' maps to Style.NONE. 'White' here is the style name, separate from the White color.
	 */
	public static boolean setHorseStyle(Horse horse, String styleName){
		if (styleName.equalsIgnoreCase("Default")) {
			horse.setStyle(Style.NONE);
			return true;
		}
		if (styleName.equalsIgnoreCase("Blackdots")) {
			horse.setStyle(Style.BLACK_DOTS);
			return true;
		}
		if (styleName.equalsIgnoreCase("White")) {
			horse.setStyle(Style.WHITE);
			return true;
		}
		if (styleName.equalsIgnoreCase("Whitedots")) {
			horse.setStyle(Style.WHITE_DOTS);
			return true;
		}
		if (styleName.equalsIgnoreCase("Whitefield")) {
			horse.setStyle(Style.WHITEFIELD);
			return true;
		}
		horse.remove();	
		return false;
	}
}
