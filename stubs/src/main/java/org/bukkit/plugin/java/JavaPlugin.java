// Stand-in for the game server's Bukkit API: the base of a plug-in, with its server, data folder, config.yml, jar
// resources and commands. The server makes it with load and hands these in with init before it enables the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements CommandExecutor {
    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private static final ThreadLocal<Boolean> hostLoads = ThreadLocal.withInitial(() -> false);

    /** As on the real host, a plug-in's classes make no plug-in: only the host makes one, its main class. */
    protected JavaPlugin() {
        if (!hostLoads.get()) {
            throw new IllegalStateException("Plugin already initialized!");
        }
        hostLoads.set(false);
    }

    /** The host makes the plug-in's main class through this. */
    public static JavaPlugin load(Class<?> main) throws ReflectiveOperationException {
        hostLoads.set(true);
        try {
            return (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } finally {
            hostLoads.set(false);
        }
    }

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        description.getCommands().forEach((name, keys) ->
                commands.put(name.toLowerCase(Locale.ROOT), new Command(name, (String) keys.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    /** The command of that name declared in plugin.yml, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** config.yml from the data folder, loaded on first use, with the plug-in jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
            }
        }
        return config;
    }

    public void saveConfig() {
        File file = new File(dataFolder, "config.yml");
        try {
            getConfig().save(file);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + file, e);
        }
    }

    /** A file packed in the plug-in jar, or null. */
    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    /** Copies a file packed in the plug-in jar into the data folder, unless it is there and replace is false. */
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        try (InputStream in = getResource(name)) {
            if (in == null) {
                throw new IllegalArgumentException("The plug-in jar holds no " + name);
            }
            if (replace || !out.exists()) {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + out, e);
        }
    }
}
