// Stand-in for the game server's Bukkit API: what runs a command; false asks the server to show the usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
