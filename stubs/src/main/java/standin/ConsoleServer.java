// Stand-in for the game server that hosts the plug-in: it loads the plug-in jar the way the real host does (plugin.yml,
// its main class, data folder and commands), enables it, and lets a person act as the console and as players by
// typing lines. The game itself (graphics, physics, networking) is not rebuilt.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads typed lines from standard input and turns each into what the plug-in would meet on a game
 * server: a command for its executor, or an event passed through the plugin manager before the
 * action takes effect, so a dismount or damage that a handler cancels changes nothing. The
 * constructor reads plugin.yml, makes the main class through JavaPlugin.load, hands it the server
 * and data folder with init, then enables it, and run must only be called after that. A stop line,
 * or the end of input, disables the plug-in. Only the players, horses, signs and inventories that
 * these lines name exist.
 */
public class ConsoleServer {
    private static final String HELP = "Lines: /<command> [args] | join <player> <world> [permission...|*]"
            + " | <player> /<command> [args] | <player> world <world> | <player> hold <MATERIAL>"
            + " | <player> sign <line>|<line>|... | <player> left|right air|sign | <player> click <slot> [quickbar]"
            + " | <player> horseinv | <player> dismount | <player> damage <amount> | <player> damagehorse <amount>"
            + " | <player> quit | status | stop";
    private final Server server = new Server();
    private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));
    private final Map<Player, Block> signs = new HashMap<>();
    private final JavaPlugin plugin;

    /** Loads the plug-in whose plugin.yml the loader holds, with its data folder in pluginsFolder, and enables it. */
    public ConsoleServer(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = JavaPlugin.load(Class.forName(description.getMain(), true, loader));
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar server-standin.jar <plug-in jar>");
            System.exit(2);
        }
        URL jar = new File(args[0]).toURI().toURL();
        ConsoleServer host = new ConsoleServer(new URLClassLoader(new URL[] {jar}), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean running = true;
        while (running) {
            String line = in.readLine();
            try {
                running = host.run(line == null ? "stop" : line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                running = line != null && !line.trim().equals("stop");
            }
        }
    }

    public Server getServer() {
        return server;
    }

    /** Carries out one line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.isBlank() || words[0].startsWith("#")) {
            return true;
        }
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        }
        if (words[0].equals("status")) {
            status();
        } else if (words[0].startsWith("/")) {
            command(console, words);
        } else if (words[0].equals("join") && words.length >= 3) {
            List<String> permissions = Arrays.asList(words).subList(3, words.length);
            server.addPlayer(new Player(words[1], server.getWorld(words[2]), permissions));
        } else {
            Player player = server.getPlayer(words[0]);
            if (player == null) {
                System.out.println("No player " + words[0] + " is online. " + HELP);
            } else if (words.length < 2 || !act(player, words, line.trim().split("\\s+", 3))) {
                System.out.println(HELP);
            }
        }
        return true;
    }

    /** A player's line; false when it cannot be read. */
    private boolean act(Player player, String[] words, String[] parts) {
        String arg = words.length > 2 ? words[2] : null;
        Double number = number(arg);
        Entity vehicle = player.getVehicle();
        switch (words[1]) {
            case "world" -> {
                if (arg == null) {
                    return false;
                }
                player.setWorld(server.getWorld(arg));
            }
            case "hold" -> {
                Material material = arg == null ? null : material(arg);
                if (material == null) {
                    return false;
                }
                player.setItemInHand(new ItemStack(material));
            }
            case "sign" -> {
                String[] lines = {"", "", "", ""};
                String[] typed = parts.length > 2 ? parts[2].split("\\|", -1) : new String[0];
                System.arraycopy(typed, 0, lines, 0, Math.min(4, typed.length));
                SignChangeEvent event = call(new SignChangeEvent(player, lines));
                Sign sign = new Sign();
                for (int i = 0; i < 4; i++) {
                    sign.setLine(i, event.getLine(i));
                }
                // Each player keeps only the last sign it wrote, and that sign lies in no world,
                // whereas the game keeps every sign placed; a later "left sign" or "right sign"
                // line clicks this one.
                signs.put(player, new Block(sign));
                System.out.println("Sign: " + ChatColor.stripColor(String.join(" | ", lines)));
            }
            case "left", "right" -> {
                boolean onSign = "sign".equals(arg);
                if (!onSign && !"air".equals(arg)) {
                    return false;
                }
                if (onSign && !signs.containsKey(player)) {
                    System.out.println(player.getName() + " has written no sign.");
                    return true;
                }
                Action action = Action.valueOf((words[1] + (onSign ? "_CLICK_BLOCK" : "_CLICK_AIR")).toUpperCase());
                call(new PlayerInteractEvent(player, action, onSign ? signs.get(player) : null));
            }
            case "click" -> {
                if (number == null) {
                    return false;
                }
                if (player.getOpenInventory() == null) {
                    System.out.println(player.getName() + " has no inventory open.");
                    return true;
                }
                boolean quickbar = words.length > 3 && words[3].equals("quickbar");
                call(new InventoryClickEvent(player, player.getOpenInventory(), number.intValue(),
                        quickbar ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER));
            }
            case "horseinv" -> {
                if (vehicle instanceof Horse horse) {
                    player.openInventory(horse.getInventory());
                } else {
                    System.out.println(player.getName() + " rides no horse.");
                }
            }
            case "dismount" -> {
                if (vehicle == null) {
                    System.out.println(player.getName() + " rides nothing.");
                } else if (!call(new VehicleExitEvent(vehicle, player)).isCancelled()) {
                    player.leaveVehicle();
                }
            }
            case "damage", "damagehorse" -> {
                Entity target = words[1].equals("damage") ? player : vehicle;
                if (number == null) {
                    return false;
                }
                if (target == null) {
                    System.out.println(player.getName() + " rides nothing.");
                } else if (!call(new EntityDamageEvent(target, number)).isCancelled()) {
                    target.setHealth(target.getHealth() - number);
                }
            }
            case "quit" -> {
                call(new PlayerQuitEvent(player));
                player.leaveVehicle();
                player.closeInventory();
                server.removePlayer(player);
                player.setOnline(false);
            }
            default -> {
                if (!words[1].startsWith("/")) {
                    return false;
                }
                command(player, Arrays.copyOfRange(words, 1, words.length));
            }
        }
        return true;
    }

    /** Hands the command to the executor that plugin.yml's command was given; false from it shows the usage. */
    private void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        Command command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. " + HELP);
        } else if (!command.getExecutor().onCommand(sender, command, label,
                Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    private <T extends Event> T call(T event) {
        if (server.getPluginManager().callEvent(event).isCancelled()) {
            System.out.println(event.getClass().getSimpleName() + " cancelled");
        }
        return event;
    }

    private void status() {
        for (Player p : server.getOnlinePlayers()) {
            System.out.println(p.getName() + ": world " + p.getWorld().getName() + ", health " + p.getHealth()
                    + ", rides " + (p.getVehicle() instanceof Horse h ? h.getVariant() : "nothing") + ", screen "
                    + (p.getOpenInventory() == null ? "none" : ChatColor.stripColor(p.getOpenInventory().getTitle())));
        }
        for (World world : server.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                Horse h = (Horse) entity;
                System.out.println("world " + world.getName() + ": " + h.getType() + " " + h.getVariant() + ", colour "
                        + h.getColor() + ", style " + h.getStyle() + ", saddle "
                        + (h.getInventory().getSaddle() == null ? "none" : h.getInventory().getSaddle().getType())
                        + ", owner " + (h.getOwner() == null ? "none" : h.getOwner().getName()) + ", rider "
                        + (h.getPassenger() instanceof Player rider ? rider.getName() : "none")
                        + ", health " + h.getHealth());
            }
        }
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Material material(String name) {
        try {
            return Material.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
