/*
 * Runs a Bukkit plugin that gives players ridable horses, donkeys, mules, skeleton horses and
 * zombie horses, spawned either from a chest menu opened with a saddle or from colored signs. Each
 * mount is spawned at the player, saddled, owned by and ridden by that player, and the player's
 * name is added to the static Mounting list. The exit, quit, damage and horse-inventory listeners
 * read that list, and the mount is removed and the name dropped when the rider leaves it, quits,
 * takes lethal damage or the plugin is disabled. Menus are told apart by inventory title and
 * buttons by raw slot, so the menu builders and invClick must agree on both. Player messages come
 * from Messages.yml with bundled defaults, and the allowed world comes from config.yml.
 */
package main;

import LanraRo.MountCommandExecuter;
import LanraRo.function;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class mymount extends JavaPlugin implements Listener {
	
	/**
	 * Shared record of players riding a mount this class spawned, kept as player names rather than
	 * Player objects, so lookups match by name. It is public and static, so other classes can read
	 * or change it too. A name can appear more than once, because sign mounts add it without
	 * checking for an earlier entry; that is why the removal paths below use removeAll.
	 */
	public static List<String> Mounting = new ArrayList<>();

        /**
         * Loaded on first use by getMessages; stays null until then.
         */
        private FileConfiguration messages = null;
        /**
         * Points at Messages.yml in the plugin's data folder once reloadMessages or
         * saveDefaultMessages has set it.
         */
        private File messagesFile = null;
	
	@Override // Hier startet das Plugin
	public void onEnable()
	{
		// Registration comes first; none of the handlers below fire until this call has run.
		getServer().getPluginManager().registerEvents(this, this);
		
		// config.yml is prepared before commands are registered, so the executor and the world
		// checks in invClick find the key mount.allow.world with at least its bundled default.
		loadConfig();
                // Loading messages here means the first player message does not trigger the file
                // read during an event.
                loadMessages();
		registerCommands();
		// Startinfos der Konsole
		System.out.println("[MYMOUNT] MyMount is Enabled!");
		// getAuthors returns a list, so the authors print in list form, for example "[NameA,
		// NameB]".
		System.out.println("[MYMOUNT] MyMount v." + this.getDescription().getVersion() + " by " + this.getDescription().getAuthors());
	}
	
	@Override //Hier endet das Plugin
	public void onDisable()
	{
                // Runs before the disable message so any horses spawned by the plugin are not left
                // standing in the world when it stops.
                reloadRemoveHorse();
		System.out.println("[MYMOUNT] MyMount is Disabled!");
		System.out.println("[MYMOUNT] MyMount v." + this.getDescription().getVersion() + " by " + this.getDescription().getAuthors());
	}
	
	private void loadConfig() { // config.yml
            // copyDefaults makes keys from the bundled config.yml part of the live configuration,
            // and saveConfig then writes them to disk, so a user file with missing keys gets them
            // filled in.
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }

    /**
     * Order matters. getMessages loads the file, or starts an empty one, and copyDefaults makes
     * the bundled defaults part of it. saveMessages then writes it, and saveDefaultMessages copies
     * the bundled Messages.yml only if no file exists yet.
     */
    public void loadMessages() { // Messages.yml laden
            this.getMessages().options().copyDefaults(true);
            // By this point getMessages has set both messages and messagesFile, so the early
            // return in saveMessages is not taken and the file is written.
            saveMessages();
            // After a successful save the file exists, so the bundled copy is written here only
            // when the save above failed to create it.
            saveDefaultMessages();
        }

    public void reloadMessages() { // Messages.yml neu laden

            // The file handle is created once and kept; later reloads reuse it.
            if (messagesFile == null) {
                messagesFile = new File(getDataFolder(), "Messages.yml");
            }
            // If Messages.yml does not exist yet, Bukkit returns an empty configuration rather
            // than failing, so messages is never null after this line.
            messages = YamlConfiguration.loadConfiguration(messagesFile);

            // Nach defaults schauen
            InputStream defConfigStream = getResource("Messages.yml");
            // With the bundled file set as defaults, getString falls back to the bundled text for
            // any key the user's file lacks, so message lookups keep working after the user
            // deletes a key.
            if (defConfigStream != null) {
                messages.setDefaults(YamlConfiguration.loadConfiguration(defConfigStream));
            }
            System.out.println("Message Config Reloaded!");
        }

        /**
         * Lazy accessor; the first call loads the file and attaches the defaults, later calls
         * return the same object until reloadMessages replaces it.
         */
        public FileConfiguration getMessages() {
            if (messages == null) {
                reloadMessages();
            }
            return messages;
        }

        public void saveMessages() {
            // Nothing has been loaded yet, so there is nothing to write.
            if (messages == null || messagesFile == null) {
            return;
            }
            try {
                // Goes through getMessages rather than the field, though by this point the field
                // is known to be non-null.
                getMessages().save(messagesFile);
                System.out.println("Messages are saved!");
            } catch (IOException ex) {
                // A failed write is logged and does not stop the plugin.
                this.getLogger().log(Level.SEVERE, "Could not save config to " + messagesFile, ex);
            }
        }

        /**
         * Copies the bundled Messages.yml into the data folder if no file is there yet.
         */
        public void saveDefaultMessages() {
            // Same lazy setup as in reloadMessages, so this method also works when called before
            // any load.
            if (messagesFile == null) {
                messagesFile = new File(getDataFolder(), "Messages.yml");
            }
            if (!messagesFile.exists()) {
                // The false argument tells saveResource not to overwrite an existing file; the
                // exists check above already makes that the only case reached.
                this.saveResource("Messages.yml", false);
            }
        }
	
	// Entfernt beim Deaktivieren die Pferde aller reitenden Spieler und leert die Liste
	private void reloadRemoveHorse() {
		// Walks the list from the last index down to zero. Removing entries at or after the
		// current position then never shifts an entry not yet visited. Example with three names
		// [A, B, C]: counter 3 looks at C, counter 2 at B, counter 1 at A, and the loop stops at
		// 0.
		int counter = Mounting.size();
		while(counter > 0) {
			// The lookup is by name, so a player who is no longer online comes back as null here
			// and the entry is only taken off the list.
			Player p = getServer().getPlayer(Mounting.get(counter -1));
				// suche nach einem reitenden spieler
				if(p != null && !function.canMount(p)) {
					// This branch casts the vehicle to Horse and removes it, so it relies on a
					// false result from function.canMount meaning the player is sitting on a
					// horse.
					Horse horse = (Horse)p.getVehicle();
					horse.remove();
					// Removes the first entry equal to this name, which is not always the one at
					// index counter - 1 when the name appears more than once.
					Mounting.remove(p.getName());
					p.sendMessage(ChatColor.DARK_GRAY + "[MYMOUNT]" + ChatColor.GREEN + "Horse removed in cause of a Reload!");
				} else {
					// Offline player or one not riding: the entry at the current index is dropped,
					// so after the loop the list holds no name that was visited.
					Mounting.remove(counter - 1);
				}
			// Counts down exactly once per pass, whichever branch ran, so the loop makes as many
			// passes as the list had entries at the start.
			counter--;
		}
	}
	// Registriert die Commands
	private void registerCommands() {
		
		// One executor instance serves all six commands, so any state it keeps is shared between
		// them.
		MountCommandExecuter exe = new MountCommandExecuter(this);
		// Each command name must be declared in the plugin's description file; getCommand returns
		// null for a name that is not.
		this.getCommand("horsecolor").setExecutor(exe);
		this.getCommand("horsestyle").setExecutor(exe);
		this.getCommand("givemount").setExecutor(exe);
		this.getCommand("setmount").setExecutor(exe);		
		this.getCommand("mount").setExecutor(exe);
		this.getCommand("mymount").setExecutor(exe);
	}
	
	
	// Inventar wird geklickt
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Only horse inventories are of interest; clicks in any other inventory pass untouched.
		if (event.getInventory() instanceof HorseInventory) {
			// Hotbar slots also have indexes 0 to 8, so they are excluded by slot type; what
			// remains below 9 are the horse's own slots, such as the saddle slot the plugin
			// filled.
			if (event.getSlotType() != InventoryType.SlotType.QUICKBAR && event.getSlot() < 9) {
				 // The clicker is cast to Player, so this handler assumes only players open horse
				 // inventories.
				 Player p = (Player) event.getWhoClicked();
				 if(mymount.Mounting.contains(p.getName())) {
					 // The click is blocked only for players on the Mounting list; other horse
					 // owners can still edit their horse's inventory.
					 event.setCancelled(true); // Das ist das Inventar des Pferdes, beim MYMOUNT click abgebrochen!
				 }
		     } 
		}
	}

	
	
	// Spieler verlässt das Pferd z.B durch Sneak 
	@EventHandler 
    public void onVehicleExit(VehicleExitEvent e) {
		// Only horse vehicles matter; leaving boats or minecarts is ignored.
		if (e.getVehicle() instanceof Horse) {
			// The exiting entity is treated as a player here, since the name lookup below needs
			// it.
			Player p = (Player)e.getExited();
			if(mymount.Mounting.contains(p.getName())) {
				// The plugin horse exists only while ridden. It is removed as soon as its rider
				// leaves it, and every copy of the name is taken off the list so the next mount can be
				// tracked.
				e.getVehicle().remove();
				mymount.Mounting.removeAll(List.of(p.getName()));
			} 
        }
    }	
		
	// Spieler loggt sich aus 	
	@EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
		// The player's name is still valid during the quit event, so the Mounting lookup below
		// still matches.
		Player p = e.getPlayer();
		// Removes the horse the player is sitting on, if any, and takes every copy of the name off
		// Mounting.
		if(mymount.Mounting.contains(p.getName())) {
			// getVehicle returns null when the player is not sitting on anything, which the next
			// check handles.
			Horse h = (Horse) p.getVehicle();
				if(h != null) {
					h.remove();
					System.out.println("Player " + p.getName() + " Horse was removed!");
				}
			// Runs whether or not a horse was found, so a listed player who had already dismounted
			// is still taken off the list.
			mymount.Mounting.removeAll(List.of(p.getName()));
		}
    }	
	
	// Entity get Damage, speziell Horse DAMAGE und Player
	@EventHandler // Pferd bekommt keinen Schaden; bei tödlichem Schaden am Spieler wird das Pferd entfernt
	public void onEntityDamage(EntityDamageEvent e) 
	    {
	        // Both entity-type checks below run on the same event; a damaged horse and a damaged
	        // player are handled independently.
	        if (e.getEntityType() == EntityType.HORSE) { //Horse bekommt Schaden
                // getPassenger returns null for a horse nobody rides, which the next check guards;
                // a non-player passenger would not fit the Player cast.
                Player p = (Player) e.getEntity().getPassenger();
                    if(p != null) {
                        if(mymount.Mounting.contains(p.getName())) {
                            // Cancels damage to any horse whose rider is on the Mounting list, not
                            // only to horses the plugin spawned.
                            e.setCancelled(true);
                        }
                    }
                }
            
            // Player damage only matters for riders on the list; others are left to normal
            // handling.
            if (e.getEntityType() == EntityType.PLAYER) { //PLAYER bekommt Schaden
                Player victim = (Player) e.getEntity();

                    if(mymount.Mounting.contains(victim.getName())) 
                    {
                        Damageable damageable = (Damageable) e.getEntity();
                        // A hit counts as lethal when the event damage reaches the remaining
                        // health. Example: health 4.0 and damage 5.0 gives 5.0 >= 4.0, so the
                        // horse is removed and the name dropped; damage 3.0 leaves both in place.
                        // The event itself is not cancelled, so the player still takes the hit.
                        if(e.getDamage() >= damageable.getHealth()) 
                        {
                            // The horse is removed if the player still sits on one, and the name
                            // is taken off Mounting.
                            Horse horse = (Horse) e.getEntity().getVehicle();
                            if(horse != null) {
                                horse.remove();
                            }
                            // Takes every copy of the name off the list even when no horse was
                            // found.
                            mymount.Mounting.removeAll(List.of(victim.getName()));
                        }
                    }    
            }
        }

	
        @EventHandler // Spieler rechts/links Click mit einem sattel in der Hand! ODER das Schild angeklickt
        public void PlayerInteract(PlayerInteractEvent e) {
            // This handler covers two separate features in one event: opening the quick menu with
            // a saddle, and using a mount sign.
            Player p = e.getPlayer();
            Block block = null;
            Action action = e.getAction();
            // Only block clicks have a clicked block; for air clicks getClickedBlock is null, so
            // block stays null and the sign section below is skipped.
            if (action == Action.RIGHT_CLICK_BLOCK || action == Action.LEFT_CLICK_BLOCK) 
            {
                block = e.getClickedBlock();
            }
            // Holt Sattel	
            if  (action == Action.LEFT_CLICK_AIR || action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK || action == Action.LEFT_CLICK_BLOCK) {
                // Needs both a saddle in hand and the quick menu permission; without the
                // permission nothing happens and no message is sent.
                if(p.getItemInHand().getType() == Material.SADDLE && (p.hasPermission("mount.quickmenu.open"))) {        
                    // A saddle click on a sign block opens the menu and then also runs the sign
                    // handling below, since both checks are independent.
                    p.openInventory(horseChoiceMenu());
                }
            }

            if (block != null) 
            {
                // The block state is read twice; the second read below is the one cast and used.
                if (e.getClickedBlock().getState() instanceof Sign) 
                {
                    Sign sign = (Sign) e.getClickedBlock().getState();
                        // The comparison includes the color codes, so it only matches signs whose
                        // lines were rewritten by SignCreate; a sign with the plain text "[MOUNT]"
                        // typed by hand does not match.
                        if (sign.getLine(0).equals((ChatColor.DARK_AQUA + "[MOUNT]"))) 
                        { //Pferd Schild
                            if (sign.getLine(1).equals((ChatColor.GOLD + "Horse"))) 
                            {
                                // Sign mounts check only the permission. They do not check the
                                // allowed world or function.canMount, so a player can take a new
                                // mount while already riding one, and the name is added again.
                                if(p.hasPermission("mount.sign.horse.use")) {
                                                // The steps follow one order: spawn at the player's
                                                // position, put a saddle in, set the owner, seat the
                                                // player, then record the name; the same sequence
                                                // repeats in every spawn block in this class.
                                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                                horse.setOwner(p);
                                                // Seating the player before adding the name means
                                                // the name is on the list only once the player is
                                                // actually riding.
                                                horse.setPassenger(p);
                                                Mounting.add(p.getName());
                                } else {
                                 // Messages.yml texts use & as the color code marker, which
                                 // translateAlternateColorCodes turns into real color codes before
                                 // sending.
                                 p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermissionSign")));
                                    }
                            }
                            if (sign.getLine(1).equals((ChatColor.GOLD + "Mule"))) 
                            {
                                if(p.hasPermission("mount.sign.mule.use")) {
                                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                                // Mules, donkeys, skeleton and zombie horses are all
                                                // spawned as HORSE entities and then given a
                                                // variant, so they fit the Horse cast used by the
                                                // removal code.
                                                horse.setVariant(Horse.Variant.MULE);
                                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                                horse.setOwner(p);
                                                horse.setPassenger(p);
                                                Mounting.add(p.getName());
                                } else {
                                 p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermissionSign")));
                               }
                            }
                            if (sign.getLine(1).equals((ChatColor.GOLD + "Donkey"))) 
                            {
                                if(p.hasPermission("mount.sign.donkey.use")) {
                                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                                horse.setVariant(Horse.Variant.DONKEY);
                                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                                horse.setOwner(p);
                                                horse.setPassenger(p);
                                                Mounting.add(p.getName());	
                                } else {
                                 p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermissionSign")));
                                }
                            }
                            if (sign.getLine(1).equals((ChatColor.GOLD + "Skeleton"))) 
                            {
                                if(p.hasPermission("mount.sign.skeleton.use")) {
                                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                                horse.setVariant(Horse.Variant.SKELETON_HORSE);
                                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                                horse.setOwner(p);
                                                horse.setPassenger(p);
                                                Mounting.add(p.getName());	
                                } else {
                                 p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermissionSign")));
                                }
                            }
                            if (sign.getLine(1).equals((ChatColor.GOLD + "Zombie"))) 
                            {
                                if(p.hasPermission("mount.sign.zombie.use")) {
                                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                                horse.setVariant(Horse.Variant.UNDEAD_HORSE);
                                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                                horse.setOwner(p);
                                                horse.setPassenger(p);
                                                Mounting.add(p.getName());	
                                  } else {
                                 p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermissionSign")));
                                }
                            }
                        }
                }	
            }
        }

        @EventHandler // INV Click. Alle Inventarclicks des Plugins 
        public void invClick(InventoryClickEvent e) {

            // The clicker is cast to Player for the permission checks and messages below.
            Player p = (Player) e.getWhoClicked();
            // All plugin menus are recognised only by their title text, including the color codes.
            // These strings must match, character for character, the titles passed to
            // createInventory in horseChoiceMenu, horseColorMenu and horseStyleMenu, or clicks fall
            // through to the normal inventory handling.
            if(e.getInventory().getTitle().equals(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseMountPlugin!"))
            {
                // Cancelling first stops the player from taking the display items out of the menu,
                // whatever slot was clicked, including slots outside the menu.
                e.setCancelled(true);
                // Raw slots 0 to 8 are the menu's own nine slots; raw slot numbers above 8 belong
                // to the player's inventory below it and match none of these branches.
                if(e.getRawSlot() == 0) {
                    if(p.hasPermission("mount.quickmenu.horse")) {
                        // The menu is closed before the next one opens so the player moves
                        // straight into the color menu, where the horse itself is spawned.
                        p.closeInventory();
                        p.openInventory(horseColorMenu());
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                    }
                }
                if(e.getRawSlot() == 1) {
                    if(p.hasPermission("mount.quickmenu.donkey")) {
                        // Only one world name is allowed, taken from config.yml and compared
                        // without regard to case, so "World" and "world" both match.
                        if(p.getWorld().getName().equalsIgnoreCase(getConfig().getString("mount.allow.world"))) {
                            // In this menu a true result from function.canMount lets a new mount
                            // be spawned, and a false one gives the alreadyMounted message.
                            if(function.canMount(p)) {
                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                horse.setVariant(Horse.Variant.DONKEY);	
                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                horse.setOwner(p);
                                horse.setPassenger(p);
                                Mounting.add(p.getName());	
                                // The menu closes only after a successful spawn; on any refusal it
                                // stays open and the player gets a message instead.
                                p.closeInventory();
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("alreadyMounted")));
                            }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("notAllowedInThisWorld")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                    }   
                }
                // Same checks and order as the donkey slot: permission, world, then
                // function.canMount, each with its own message.
                if(e.getRawSlot() == 2) {
                    if(p.hasPermission("mount.quickmenu.mule")) {
                        if(p.getWorld().getName().equalsIgnoreCase(getConfig().getString("mount.allow.world"))) {
                            if(function.canMount(p)) {		
                                    Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                    horse.setVariant(Horse.Variant.MULE);
                                    horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                    horse.setOwner(p);
                                    horse.setPassenger(p);
                                    Mounting.add(p.getName());	
                                    p.closeInventory();
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("alreadyMounted")));
                            }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("notAllowedInThisWorld")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                    }   
                }	
                // Skeleton slot: same flow, with the SKELETON_HORSE variant.
                if(e.getRawSlot() == 3) {
                    if(p.hasPermission("mount.quickmenu.skeleton")) {
                        if(p.getWorld().getName().equalsIgnoreCase(getConfig().getString("mount.allow.world"))) {
                            if(function.canMount(p)) {								
                                    Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                    horse.setVariant(Horse.Variant.SKELETON_HORSE);
                                    horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                    horse.setOwner(p);
                                    horse.setPassenger(p);
                                    Mounting.add(p.getName());
                                    p.closeInventory();
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("alreadyMounted")));
                            }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("notAllowedInThisWorld")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                    }   
                }			
                // Zombie slot: same flow, with the UNDEAD_HORSE variant.
                if(e.getRawSlot() == 4) {
                    if(p.hasPermission("mount.quickmenu.zombie")) {
                        if(p.getWorld().getName().equalsIgnoreCase(getConfig().getString("mount.allow.world"))) {
                            if(function.canMount(p)) {								
                                    Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                    horse.setVariant(Horse.Variant.UNDEAD_HORSE);
                                    horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                    horse.setOwner(p);
                                    horse.setPassenger(p);
                                    Mounting.add(p.getName());	
                                    p.closeInventory();
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("alreadyMounted")));
                            }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("notAllowedInThisWorld")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                    }   
                }
                // Slot 8 is the EXIT button placed by horseChoiceMenu; slots 5 to 7 are empty and
                // do nothing.
                if (e.getRawSlot() == 8) {
                    p.closeInventory();
                }
            }

            if(e.getInventory().getTitle().equals(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseColor!"))
            {
                e.setCancelled(true);
                // Slots 0 to 6 are the seven color buttons built by horseColorMenu. The horse is
                // spawned, saddled and mounted before the color is chosen, so every click in this
                // range spawns a horse, and the slot test below only picks the color and opens the
                // style menu. Slot 7 is empty and slot 8 is the exit button.
                if(e.getRawSlot() <= 6 && e.getRawSlot() >= 0) {		
                    // The color menu checks the world and function.canMount but no permission of
                    // its own; the quickmenu.horse permission is checked before this menu is
                    // opened.
                    if(p.getWorld().getName().equalsIgnoreCase(getConfig().getString("mount.allow.world"))) {
                        if(function.canMount(p)) {
                                Horse horse = (Horse) p.getWorld().spawnEntity(p.getLocation(), EntityType.HORSE);
                                horse.getInventory().setSaddle(new ItemStack(Material.SADDLE, 1));
                                horse.setOwner(p);
                                horse.setPassenger(p);
                                // The name is recorded before the color is set, so the horse is
                                // already tracked while the style menu is open.
                                Mounting.add(p.getName());
                                // Slot-to-color mapping: 0 WHITE, 1 GRAY, 2 CREAMY, 3 CHESTNUT, 4
                                // BROWN, 5 DARK_BROWN, 6 BLACK, in step with the buttons built by
                                // horseColorMenu.
                                if(e.getRawSlot() == 0) {
                                    horse.setColor(Horse.Color.WHITE); 
                                    p.closeInventory();
                                    // Every color choice leads into the style menu, which then
                                    // works on the horse just spawned.
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 1) {
                                    horse.setColor(Horse.Color.GRAY); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 2) {
                                    horse.setColor(Horse.Color.CREAMY); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 3) {
                                    horse.setColor(Horse.Color.CHESTNUT); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 4) {
                                    horse.setColor(Horse.Color.BROWN); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 5) {
                                    horse.setColor(Horse.Color.DARK_BROWN); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                                if(e.getRawSlot() == 6) {
                                    horse.setColor(Horse.Color.BLACK); 
                                    p.closeInventory();
                                    p.openInventory(horseStyleMenu());
                                }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("alreadyMounted")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("notAllowedInThisWorld")));
                    }
                }
                // Slot 8 closes the menu without spawning; slot 7 is empty and falls through both
                // checks.
                if (e.getRawSlot() == 8) {
                    p.closeInventory();
                }
            }
            if(e.getInventory().getTitle().equals(ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseStyle!"))
            {
                e.setCancelled(true);
                // The style menu does not spawn anything. It changes the horse the player is
                // sitting on, which the color menu spawned just before it opened this menu. The
                // slot numbers 0 to 3 must stay in step with the items placed by horseStyleMenu.
                if(e.getRawSlot() <= 3 && e.getRawSlot() >= 0) {	
                    if(e.getRawSlot() == 0) {
                        // The style is applied to whatever horse the player currently sits on,
                        // read fresh from getVehicle at click time.
                        Horse horse = (Horse)p.getVehicle();
                        // Slot-to-style mapping: 0 WHITE, 1 WHITEFIELD, 2 WHITE_DOTS, 3
                        // BLACK_DOTS.
                        horse.setStyle(Horse.Style.WHITE);	
                        p.closeInventory();
                    }
                    if(e.getRawSlot() == 1) {
                        Horse horse = (Horse)p.getVehicle();
                        horse.setStyle(Horse.Style.WHITEFIELD);
                        p.closeInventory();
                    }
                    if(e.getRawSlot() == 2) {
                        Horse horse = (Horse)p.getVehicle();
                        horse.setStyle(Horse.Style.WHITE_DOTS);
                        p.closeInventory();
                    }
                    if(e.getRawSlot() == 3) {
                        Horse horse = (Horse)p.getVehicle();
                        horse.setStyle(Horse.Style.BLACK_DOTS);	
                        p.closeInventory();
                    }
                }
                // Closing here keeps the horse's color-only look, with whatever style it spawned
                // with.
                if (e.getRawSlot() == 8) {
                    p.closeInventory();
                }
            }
        }
	
	// Styleauswahl für spieler
	public Inventory horseStyleMenu() {
			
		// Nine slots make one row; the title must stay equal to the one tested in invClick for the
		// style menu.
		Inventory auswahl = getServer().createInventory(null, 9, (ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseStyle!"));
			
		ItemStack white = new ItemStack(Material.ACTIVATOR_RAIL); // WEISS
		// setTypeId replaces the item type given to the constructor, so the ACTIVATOR_RAIL there
		// only serves to create the stack; the same pattern is used for every button of this kind.
		white.setTypeId(420);
		ItemMeta im = white.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "WHITE");
		// One lore list is filled here and then cleared and refilled for each later button in this
		// method.
		List<String> lore = new ArrayList<>();
		lore.add("Click for White!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		white.setItemMeta(im);
		// Slot 0 must match the WHITE branch of the style handler.
		auswahl.setItem(0, white);
			
		ItemStack whitefield = new ItemStack(Material.ACTIVATOR_RAIL); // WHITEFIELD
		whitefield.setTypeId(420);
		im = whitefield.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "WHITEFIELD");
		lore.clear();
		lore.add("Click for Whitefield!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		whitefield.setItemMeta(im);
		// Slot 1 is WHITEFIELD in the style handler.
		auswahl.setItem(1, whitefield);
		
		ItemStack whitedots = new ItemStack(Material.ACTIVATOR_RAIL); // WHITEDOTS
		whitedots.setTypeId(420);
		im = whitedots.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "WHITEDOTS");
		lore.clear();
		lore.add("Click for Whitedots!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		whitedots.setItemMeta(im);
		// Slot 2 is WHITE_DOTS in the style handler.
		auswahl.setItem(2, whitedots);
		
		ItemStack blackdots = new ItemStack(Material.ACTIVATOR_RAIL); // BLACKDOTS
		blackdots.setTypeId(420);
		im = blackdots.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "BLACKDOTS");
		lore.clear();
		lore.add("Click for Blackdots!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		blackdots.setItemMeta(im);
		// Slot 3 is BLACK_DOTS in the style handler.
		auswahl.setItem(3, blackdots);
		
		ItemStack red = new ItemStack(Material.REDSTONE_BLOCK,1); //ROT, EXIT
		im = red.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "EXIT");
		List<String> exit = new ArrayList<>();
		exit.add("Click to Exit!");
		im.setLore(exit);
		red.setItemMeta(im);
		// The EXIT button is at slot 8, the slot every menu handler treats as close.
		auswahl.setItem(8, red);
			
		return auswahl;
	}
	
	// Inv für Pferde Color
	public Inventory horseColorMenu() {
			
		// The title must stay equal to the one tested in invClick for the color menu, or clicks
		// here are not recognised.
		Inventory auswahl = getServer().createInventory(null, 9, (ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseColor!"));
			
		ItemStack white = new ItemStack(Material.ACTIVATOR_RAIL); // WEISS
		white.setTypeId(420);
		ItemMeta im = white.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "WHITE");
		List<String> lore = new ArrayList<>();
		lore.add("Click for White!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		white.setItemMeta(im);
		// Slots 0 to 6 here line up with the color handler: WHITE, GRAY, CREAMY, CHESTNUT, BROWN,
		// DARK_BROWN, BLACK.
		auswahl.setItem(0, white);
			
		ItemStack gray = new ItemStack(Material.ACTIVATOR_RAIL); // GRAY
		gray.setTypeId(420);
		im = gray.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "GRAY");
		lore.clear();
		lore.add("Click for Gray!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		gray.setItemMeta(im);
		auswahl.setItem(1, gray);
		
		ItemStack creamy = new ItemStack(Material.ACTIVATOR_RAIL); // CREAMY
		creamy.setTypeId(420);
		im = creamy.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "CREAMY");
		lore.clear();
		lore.add("Click for Creamy!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		creamy.setItemMeta(im);
		auswahl.setItem(2, creamy);
		
		ItemStack chestnut = new ItemStack(Material.ACTIVATOR_RAIL); // CHESTNUT
		chestnut.setTypeId(420);
		im = chestnut.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "CHESTNUT");
		lore.clear();
		lore.add("Click for Chestnut!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		chestnut.setItemMeta(im);
		auswahl.setItem(3, chestnut);
		
		ItemStack brown = new ItemStack(Material.ACTIVATOR_RAIL); // BROWN
		brown.setTypeId(420);
		im = brown.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "BROWN");
		lore.clear();
		lore.add("Click for Brown!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		brown.setItemMeta(im);
		auswahl.setItem(4, brown);
		
		ItemStack darkbrown = new ItemStack(Material.ACTIVATOR_RAIL); // DARKBROWN
		darkbrown.setTypeId(420);
		im = darkbrown.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "DARKBROWN");
		lore.clear();
		lore.add("Click for Darkbrown!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		darkbrown.setItemMeta(im);
		// Slot 5 must stay DARKBROWN so the handler's DARK_BROWN branch matches the label shown.
		auswahl.setItem(5, darkbrown);
		
		ItemStack black = new ItemStack(Material.ACTIVATOR_RAIL); // BLACK
		black.setTypeId(420);
		im = black.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "BLACK");
		lore.clear();
		lore.add("Click for Black!");
		lore.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");	
		im.setLore(lore);
		black.setItemMeta(im);
		auswahl.setItem(6, black);
		
		ItemStack red = new ItemStack(Material.REDSTONE_BLOCK,1); //ROT, EXIT
		im = red.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "EXIT");
		List<String> exit = new ArrayList<>();
		exit.add("Click to Exit!");
		im.setLore(exit);
		red.setItemMeta(im);
		// Slot 7 is left empty; slot 8 holds EXIT.
		auswahl.setItem(8, red);
			
		return auswahl;
	}
	
	// INV für Spieler zur Auswahl
	public Inventory horseChoiceMenu() {
		
		// The title must stay equal to the first one tested in invClick, since that is how the
		// quick menu's clicks are found.
		Inventory auswahl = getServer().createInventory(null, 9, (ChatColor.DARK_AQUA + "[MYMOUNT]" + ChatColor.GOLD + " HorseMountPlugin!"));
		
		ItemStack red = new ItemStack(Material.REDSTONE_BLOCK,1); //ROT, EXIT
		ItemMeta im = red.getItemMeta();
		im.setDisplayName(ChatColor.BOLD + "EXIT");
		List<String> exit = new ArrayList<>();
		exit.add("Click to Exit!");
		im.setLore(exit);
		red.setItemMeta(im);
		// EXIT is placed first, at slot 8, before the mount buttons in slots 0 to 4.
		auswahl.setItem(8, red);
		
		ItemStack lead = new ItemStack(Material.ACTIVATOR_RAIL,1); // HORSE
                lead.setTypeId(420);
		ItemMeta leadMeta = lead.getItemMeta();
		leadMeta.setDisplayName(ChatColor.BOLD + "Horse");
		List<String> horse = new ArrayList<>();
		horse.add("Click to Mount a Horse!");
		horse.add("You can choose between different Colors!"); 
		horse.add("More Infos at /horsecolor!");
		horse.add("You can choose between different Styles!"); 
		horse.add("More Infos at /horsestyle!");
		horse.add("Or at dev.bukkit.org/bukkit-plugins/mymount");	
		leadMeta.setLore(horse);
		lead.setItemMeta(leadMeta);
		// Slot 0 leads to the color menu and is gated by the quickmenu.horse permission.
		auswahl.setItem(0, lead);
		
		ItemStack chest = new ItemStack(Material.CHEST,1); // DONKEY
		ItemMeta chestMeta = chest.getItemMeta();
		chestMeta.setDisplayName(ChatColor.BOLD + "DONKEY");
		List<String> donkey = new ArrayList<>();
		donkey.add("Click to Mount a Donkey!"); 
		donkey.add("Infos at dev.bukkit.org/bukkit-plugins/mymount");
		chestMeta.setLore(donkey);
		chest.setItemMeta(chestMeta);
		// Slot 1 spawns a donkey under quickmenu.donkey.
		auswahl.setItem(1, chest);
		
		ItemStack nametag = new ItemStack(Material.NAME_TAG,1); // MULE
		ItemMeta nametagMeta = nametag.getItemMeta();
		nametagMeta.setDisplayName(ChatColor.BOLD + "MULE");
		List<String> mule = new ArrayList<>();
		mule.add("Click to Mount a Mule!");
		mule.add("Infos at dev.bukkit.org/bukkit-plugins/mymount"); 
		nametagMeta.setLore(mule);
		nametag.setItemMeta(nametagMeta);
		// Slot 2 spawns a mule under quickmenu.mule.
		auswahl.setItem(2, nametag);	
		
		ItemStack bone = new ItemStack(Material.BONE,1); // SKELETON
		ItemMeta boneMeta = chest.getItemMeta();
		boneMeta.setDisplayName(ChatColor.BOLD + "SkeletonHorse");
		List<String> skeleton = new ArrayList<>();
		skeleton.add("Click to Mount a SkeletonHorse!");
		skeleton.add("Infos at dev.bukkit.org/bukkit-plugins/mymount"); 
		boneMeta.setLore(skeleton);
		bone.setItemMeta(boneMeta);
		// Slot 3 spawns a skeleton horse under quickmenu.skeleton.
		auswahl.setItem(3, bone);
		
		ItemStack flesh = new ItemStack(Material.ROTTEN_FLESH,1); // ZOMBIE
		ItemMeta fleshMeta = flesh.getItemMeta();
		fleshMeta.setDisplayName(ChatColor.BOLD + "ZombieHorse");
		List<String> zombie = new ArrayList<>();
		zombie.add("Click to Mount a Zombie!");
		zombie.add("Infos at dev.bukkit.org/bukkit-plugins/mymount"); 
		fleshMeta.setLore(zombie);
		flesh.setItemMeta(fleshMeta);
		// Slot 4 spawns a zombie horse under quickmenu.zombie; slots 5 to 7 stay empty.
		auswahl.setItem(4, flesh);
		
		return auswahl;
	}
	
	// beim erstellen der schilder
	@EventHandler
	public void SignCreate(SignChangeEvent e) {
		Player p = e.getPlayer();	
		// Matching uses contains and is case-sensitive, so "[MOUNT] here" counts but "[mount]"
		// does not.
		if(e.getLine(0).contains("[MOUNT]")) {
			if(e.getLine(1).contains("Horse")) {
                            if(p.hasPermission("mount.sign.horse.create")) {
                                // The lines are rewritten with the exact colored text
                                // PlayerInteract compares against, which is what makes the sign
                                // usable.
                                e.setLine(0, ChatColor.DARK_AQUA + "[MOUNT]");
                                e.setLine(1,ChatColor.GOLD + "Horse");
                                e.setLine(2,"");
                                e.setLine(3,"");
                                // mountSignSucesfullyCreated is the key as spelled in
                                // Messages.yml; the spelling must match the file for the lookup to
                                // find it.
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("mountSignSucesfullyCreated")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                            }
			}
			if(e.getLine(1).contains("Donkey")) {
                            if(p.hasPermission("mount.sign.donkey.create")) {
                                    e.setLine(0, ChatColor.DARK_AQUA + "[MOUNT]");
                                    e.setLine(1,ChatColor.GOLD + "Donkey");
                                    e.setLine(2,"");
                                    e.setLine(3,"");
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("mountSignSucesfullyCreated")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                            }
			}
			if(e.getLine(1).contains("Mule")) {
                            if(p.hasPermission("mount.sign.mule.create")) {
                                    e.setLine(0, ChatColor.DARK_AQUA + "[MOUNT]");
                                    e.setLine(1,ChatColor.GOLD + "Mule");
                                    e.setLine(2,"");
                                    e.setLine(3,"");
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("mountSignSucesfullyCreated")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                            }
			}
			// "Skeleton" has its own create permission, separate from the use permission checked
			// when the sign is clicked.
			if(e.getLine(1).contains("Skeleton")) {
                            if(p.hasPermission("mount.sign.skeleton.create")) {
                                    e.setLine(0, ChatColor.DARK_AQUA + "[MOUNT]");
                                    e.setLine(1,ChatColor.GOLD + "Skeleton");
                                    e.setLine(2,"");
                                    e.setLine(3,"");
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("mountSignSucesfullyCreated")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                            }
			}
			// Zombie is the last check; text matching none of the five names leaves the sign as
			// typed, and no message is sent.
			if(e.getLine(1).contains("Zombie")) {
                            if(p.hasPermission("mount.sign.zombie.create")) {
                                    e.setLine(0, ChatColor.DARK_AQUA + "[MOUNT]");
                                    e.setLine(1,ChatColor.GOLD + "Zombie");
                                    e.setLine(2,"");
                                    e.setLine(3,"");
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("mountSignSucesfullyCreated")));
                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getMessages().getString("noPermission")));
                            }
			}		
		}
	}
	
}
