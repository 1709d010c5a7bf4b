/*
 * Handles the plugin's commands in one onCommand method, branching first on the command name and
 * then on the arguments. Each branch that creates a mount spawns a horse at the rider, saddles it,
 * sets its owner and passenger, and adds the rider's name to mymount.Mounting. The function class
 * supplies the riding check and the parsing of color and style names. Most text comes from
 * plugin.getMessages() keys: '&' color codes are translated for players, while the console gets
 * the text printed raw to standard output. Returning false makes Bukkit show the command's usage
 * text.
 */
package LanraRo;

import java.util.List;

import main.mymount;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Horse.Variant;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Serves mymount, mount, setmount, givemount, horsecolor and horsestyle by testing cmd.getName(),
 * so one instance can be bound to each of these commands.
 */
public class MountCommandExecuter implements CommandExecutor { 
	 
/**
 * Plugin instance used for config, message lookup, server access and its own reload; it is set
 * once in the constructor.
 */
private mymount plugin;
 
public MountCommandExecuter(mymount instance) {
 plugin = instance;
}
	
	/**
	 * Returns true whenever a command was handled, including when a denial or error message was
	 * sent. Returns false for a wrong argument count, an unknown subcommand or a command name not
	 * listed here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

	        if (cmd.getName().equalsIgnoreCase("mymount")) {

	            // mymount takes exactly one subcommand, so '/mymount reload now' has two args and
	            // yields false.
	            if (args.length != 1) {
	                return false;
	            }
	            if (args[0].equalsIgnoreCase("reload")){
	            	if((sender instanceof Player)){
	            		Player p = (Player) sender;
	            		if(!p.hasPermission("mount.reload")){
	            			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
	            			return true;
	            		}
	            		// Reloads by calling the plugin's disable hook and then its enable hook
	            		// directly, in that order. The confirmation message is looked up only
	            		// after both hooks have run.
	            		plugin.onDisable();
	            		plugin.onEnable();
	            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("mymountReloaded")));
	            		System.out.println(plugin.getMessages().getString("mymountReloadedConsole"));
	            		return true;
	            		}
	            	else{
	            		// The console may reload without any permission check.
	            		plugin.onDisable();
	            		plugin.onEnable();
	            		System.out.println(plugin.getMessages().getString("mymountReloadedConsole"));
	            		return true;
	            		}	
	            }
	            if (args[0].equalsIgnoreCase("setworld")) {
	            	if((sender instanceof Player)){
	            		Player p = (Player) sender;
	            		if(p.hasPermission("mount.setworld")){
	            		// Stores the world name in lower case. Every later world check compares
	            		// with equalsIgnoreCase, so letter case never blocks a match. Only one
	            		// world is kept, and setting a new one replaces the previous value.
	            		plugin.getConfig().set("mount.allow.world", p.getWorld().getName().toLowerCase());
	            		plugin.saveConfig();
	            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("worldAdded")));
	            		return true;
	            		}else{
	            			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
	            		return true;
	            		}
	            		}
	            	else{
	            		System.out.println(plugin.getMessages().getString("onlyPlayerConsole"));
	            		return true;
	            		}
	            	}
	            if (args[0].equalsIgnoreCase("perm")) {
	            	if((sender instanceof Player)){
	            		Player p = (Player) sender;
	            		// A player gets the colored permission list, while the console gets a
	            		// separate key printed as plain lines.
	            		List<String> Permission = plugin.getMessages().getStringList("MyMountPermission");
	           		 	for (String ausgabe: Permission) {
	           		 	p.sendMessage(ChatColor.translateAlternateColorCodes('&', ausgabe));
	           		 	}
	            		return true;    	
	            		}
	            	else{
	            		List<String> Permission= plugin.getMessages().getStringList("MyMountPermissionConsole");
	           		 	for (String ausgabe: Permission) {
	           		 		System.out.println(ausgabe);
	           		 	}
	           	 		return true;
	         		}
	            	}
	            if (args[0].equalsIgnoreCase("info")) {
	            	if((sender instanceof Player)){
	            		Player p = (Player) sender;
	            		// Players see only the first listed author, while the console prints the
	            		// whole author list.
	            		p.sendMessage(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " Author: " + ChatColor.AQUA + plugin.getDescription().getAuthors().get(0));
	            		p.sendMessage(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " Version: " + ChatColor.AQUA + plugin.getDescription().getVersion());
	            		p.sendMessage(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " Website: " + ChatColor.AQUA + plugin.getDescription().getWebsite());
	            		return true;    	
	            		}
	            	else{
	            		System.out.println("[MYMOUNT] Author: " + plugin.getDescription().getAuthors());
	           		 	System.out.println("[MYMOUNT] Version: " + plugin.getDescription().getVersion());
	           		 	System.out.println("[MYMOUNT] Website: " + plugin.getDescription().getWebsite());
	           	 	return true;
	         		}
	            	}
	            return false;
	        }
	        
	        if (cmd.getName().equalsIgnoreCase("mount")) {

	            // mount needs exactly one argument, which is either help or a mount type.
	            if (args.length != 1) {
	                return false;
	            }
	            
	            // help is answered before the player-only check, so it also works from the
	            // console.
	            if (args[0].equalsIgnoreCase("help")) {
	            	if((sender instanceof Player)){
	            		Player p = (Player) sender;
	            		List<String> help = plugin.getMessages().getStringList("MyMountHelping");
	           		 	for (String ausgabe: help) {
	           		 	p.sendMessage(ChatColor.translateAlternateColorCodes('&', ausgabe));
	           		 	}
	            		return true;    	
	            		}
	            	else{
	            		List<String> help= plugin.getMessages().getStringList("MyMountHelpingConsole");
	           		 	for (String ausgabe: help) {
	           		 		System.out.println(ausgabe);
	           		 	}
	           	 		return true;
	         		}
	            	}
	            
	        // Every other mount argument needs a player, because the mount is spawned at the
	        // sender's location.
	        if (!(sender instanceof Player)) {
	        	System.out.println(plugin.getMessages().getString("onlyPlayerConsole"));
	        	return true;
	        }   
	            
	        // An unrecognised type skips this block, runs past the other name checks and ends at
	        // the final return false.
	        if (args[0].equalsIgnoreCase("horse") || args[0].equalsIgnoreCase("mule") || args[0].equalsIgnoreCase("donkey") || args[0].equalsIgnoreCase("skeleton") || args[0].equalsIgnoreCase("zombie")) {
	        	Player p = (Player) sender;
	        	// The player's current world must match mount.allow.world, ignoring case, before
	        	// any other check.
	        	if (p.getWorld().getName().equalsIgnoreCase(plugin.getConfig().getString("mount.allow.world"))){
	        		// canMount fails while the player sits in any vehicle, which leads to
	        		// alreadyMounted instead of a second horse.
	        		if (function.canMount(p)){
	        		// Each type is handled as a pair of branches. A matching name with the
	        		// permission spawns the mount and returns. A matching name without the
	        		// permission sends noPermission and returns. Any other name falls through to
	        		// the next pair, so 'mule' passes the Horse pair because the inner name check
	        		// is false.
	        		if (args[0].equalsIgnoreCase("Horse") && p.hasPermission("mount.horse")) {
	        			// No variant is set for a plain horse, unlike the mule, donkey, zombie and
	        			// skeleton branches, which set one right after spawning.
	        			Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
	        			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
	        			horse.setOwner(p);
	        			// Seats the player on the new mount, then records the player's name in the
	        			// shared mymount.Mounting collection.
	        			horse.setPassenger(p);
	        			mymount.Mounting.add(p.getName());
	        			return true;
	        			}else{
	        				if(args[0].equalsIgnoreCase("Horse")){
	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                    		return true;
	        			}
	        		}
	        		if (args[0].equalsIgnoreCase("Mule") && p.hasPermission("mount.mule")) {
	        			Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
	        			horse.setVariant(Variant.MULE);
	        			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
	        			horse.setOwner(p);
	        			horse.setPassenger(p);
	        			mymount.Mounting.add(p.getName());
	        			return true;
	        			}else{
	        				if(args[0].equalsIgnoreCase("Mule")){
	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                    		return true;
	        			}
	        		}
	        		if (args[0].equalsIgnoreCase("Donkey") && p.hasPermission("mount.donkey")) {
	        			Horse horse =(Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
	        			horse.setVariant(Variant.DONKEY);
	        			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
	        			horse.setOwner(p);
	        			horse.setPassenger(p);
	        			mymount.Mounting.add(p.getName());
	        			return true;
	        			}else{
	        				if(args[0].equalsIgnoreCase("Donkey")){
	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                    		return true;
	        			}
	        		}
	        		if (args[0].equalsIgnoreCase("Zombie") && p.hasPermission("mount.zombie")) {
	        			Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
	        			// The zombie type maps to Variant.UNDEAD_HORSE.
	        			horse.setVariant(Variant.UNDEAD_HORSE);
	        			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                    	horse.setOwner(p);
                    	horse.setPassenger(p);
                    	mymount.Mounting.add(p.getName());
                    	return true;
                    	}else{
                    		if(args[0].equalsIgnoreCase("Zombie")){
                    		p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                    		return true;
                    	}
	        		}
	        		
	        		if (args[0].equalsIgnoreCase("Skeleton") && p.hasPermission("mount.Skeleton")) {
	        			Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
	        			// The skeleton type maps to Variant.SKELETON_HORSE.
	        			horse.setVariant(Variant.SKELETON_HORSE);
	        			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
	        			horse.setOwner(p);
	        			horse.setPassenger(p);
                    	mymount.Mounting.add(p.getName());
                    	return true;
	        			}else{
	        			if(args[0].equalsIgnoreCase("Skeleton")){
	        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                    		return true;
	        			}	
	        		}
	        		return false;
	        		}
	        		else
	        			{
                    	p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("alreadyMounted")));
                    	return true;
	        			}
	        			}
	        		else
	        			{
	        			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("notAllowedInThisWorld")));
	        			return true;
	        			}
	        			}
	            }
	        
	        // setmount takes a color and then a style, as in '/setmount black whitedots'. The
	        // world, permission and riding checks all run before anything is spawned.
	        if (cmd.getName().equalsIgnoreCase("setmount")) {
	        	if (sender instanceof Player) {
	                // The argument count is checked only for players, because the console is
	                // turned away first.
	                if(args.length != 2){
	                	return false;
	                }
	        		Player p = (Player) sender;
	        		if (p.getWorld().getName().equalsIgnoreCase(plugin.getConfig().getString("mount.allow.world"))){
	        		if (p.hasPermission("mount.setmount")) {		
	        		if (function.canMount(p)) {
                        // The horse is spawned and the name recorded before the color and style
                        // are parsed. If either is invalid, function removes the horse and this
                        // code removes the name again, so both return to how they were before the
                        // command.
                        Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);	
        				horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
        				horse.setOwner(p);
        				horse.setPassenger(p);
                    	mymount.Mounting.add(p.getName());
						// Color is parsed first. For '/setmount purple default' the color fails,
						// the horse is removed and the style is never parsed.
						if(function.setHorseColor(horse, args[0])){
							if(function.setHorseStyle(horse, args[1])){
		                		return true;
							}else{
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("setmountWrongCommand")));
		                   		mymount.Mounting.remove(p.getName());
		                    	return true;     							
							}
						}else{
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("setmountWrongCommand")));
                    		mymount.Mounting.remove(p.getName());
                    		return true;
						}                 	
                	}else{	
                	p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("alreadyMounted")));
                	return true;
              	}
	        		}else{
	        		
                	p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
                	return true;
					}
        		}else{
        			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("notAllowedInThisWorld")));
        			return true;   			
        		}
        	}else{
           		System.out.println(plugin.getMessages().getString("onlyPlayerConsole"));
           		return true;
        	}	        
	        }
	        
	        // givemount takes a target name, a color and a style, as in '/givemount <name> brown
	        // white', and seats the target on a brown horse with white markings.
	        if (cmd.getName().equalsIgnoreCase("givemount")){

				if (sender instanceof Player){
					if(args.length != 3){
						return false;
					}
					Player p = (Player) sender;
					// getPlayer can return null when no player matches. A null target and an
					// offline target both get the notOnlinePlayer message.
					Player target = plugin.getServer().getPlayer(args[0]);
					if(target != null && target.isOnline()){
						// The target's world is checked, not the sender's, while the permission is
						// checked on the sender.
						if (target.getWorld().getName()
								.equalsIgnoreCase(plugin.getConfig().getString("mount.allow.world"))) {
							if (p.hasPermission("mount.givemount")) {
								if (function.canMount(target)) {
									Horse horse = (Horse) target.getWorld().spawnEntity(target.getLocation(), EntityType.HORSE);
									horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
									horse.setOwner(target);
									horse.setPassenger(target);
									mymount.Mounting.add(target.getName());
									if(function.setHorseColor(horse, args[1])){
										if(function.setHorseStyle(horse, args[2])){
											// Only the sender is told of success; the target
											// receives no message here.
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("sucesfullyMounted")));
											return true;
										}else{
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("givemountWrongCommand")));
	                                		// Removes the target's name again because
	                                		// setHorseStyle has already removed the horse.
	                                		mymount.Mounting.remove(target.getName());
	                                		return true;
										}
									}else{
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("givemountWrongCommand")));
										mymount.Mounting.remove(target.getName());
										return true;
										}
								}else{
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("alreadyMountedPlayer")));
								return true;
								}
							}else{
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("noPermission")));
							return true;
							}
						}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("notAllowedInHisWorld")));
						return true;
						}
					}else{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("notOnlinePlayer")));
						return true;
					}
				}else{
					// From the console only the online check and the riding check apply; this path
					// has no world or permission check.
					if(args.length != 3){
						return false;
					}
					Player target = plugin.getServer().getPlayer(args[0]);
					if(target != null && target.isOnline()){
						if(function.canMount(target)){							
							Horse horse = (Horse) target.getWorld().spawnEntity(target.getLocation(), EntityType.HORSE);
								horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
								horse.setOwner(target);
								horse.setPassenger(target);
								mymount.Mounting.add(target.getName());
							if(function.setHorseColor(horse, args[1])){
								if(function.setHorseStyle(horse, args[2])){
									// As with the player path, a bad color or style removes both
									// the horse and the target's name.
									System.out.println(plugin.getMessages().getString("sucesfullyMountedConsole"));
									return true;
								}else{
									System.out.println(plugin.getMessages().getString("givemountWrongCommandConsole"));
									mymount.Mounting.remove(target.getName());
	                                return true;
								}
							}else{
								System.out.println(plugin.getMessages().getString("givemountWrongCommandConsole"));
								mymount.Mounting.remove(target.getName());
	                            return true;
								}
							}else{
							System.out.println(plugin.getMessages().getString("alreadyMountedConsole"));
							return true;
								}
						}else{
						System.out.println(plugin.getMessages().getString("notOnlinePlayerConsole"));
						return true;
							}
						}
					}
		
		        		   
	        // horsecolor and horsestyle only print lists from message keys. They check no argument
	        // count, so any arguments are ignored.
	        if (cmd.getName().equalsIgnoreCase("horsecolor")) {
            	if((sender instanceof Player)){
            		Player p = (Player) sender;
            		List<String> Horsecolor = plugin.getMessages().getStringList("HorseColor");
            		for (String ausgabe: Horsecolor) {
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', ausgabe));
            		}
            		return true;    	
            		}
            	else{
            		List<String> Horsecolor = plugin.getMessages().getStringList("HorseColorConsole");
           		 	for (String ausgabe: Horsecolor) {
           		 		System.out.println(ausgabe);
           		 	}
           	 		return true;
         		}
	        	}
            
	        if (cmd.getName().equalsIgnoreCase("horsestyle")) {
            	if((sender instanceof Player)){
            		Player p = (Player) sender;
            		List<String> Horsestyle = plugin.getMessages().getStringList("HorseStyle");
			    	for (String ausgabe: Horsestyle) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', ausgabe));
			    	}
	            	return true;
            		}
            	else{
            		List<String> Horsestyle = plugin.getMessages().getStringList("HorseStyleConsole");
           		 	for (String ausgabe: Horsestyle) {
           		 		System.out.println(ausgabe);
           		 	}
           	 		return true;
         		}
	        	}
	        // Reached for command names not handled above and for mount arguments that are not a
	        // known type.
	        return false;                   
	}        
}
