/*
 * Drives the MyMount plug-in end to end through a ConsoleServer. Each test builds a fresh server
 * over a temporary plug-in folder and feeds it lines. A line either acts as the console ("/mount
 * horse") or as a named player ("Alex /mount horse"). "join Name world perms..." brings a player
 * online in that world with the listed permissions, where "*" grants all. Standard output is
 * captured before the server starts, so enable messages and every player message, which players
 * echo to the console, can be read back. Each line sees the state the earlier lines left, so the
 * order within a run call matters.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Loads the plug-in as the console server does and acts as the console and as players would. */
class MyMountTest {
    /**
     * Kept so restore can put the real standard output back after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit gives each test a new empty folder, so config.yml and Messages.yml are written fresh
     * every time.
     */
    @TempDir
    File plugins;
    private ConsoleServer host;

    @BeforeEach
    void start() throws Exception {
        // Mounting is static and outlives a server, so riders tracked by an earlier test would
        // otherwise still count here.
        mymount.Mounting.clear();
        // Auto-flush is on, so console() sees each println at once, including the "[name] message"
        // echo that every player message produces.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // Building the host enables the plug-in, so its enable lines are already in the captured
        // output when a test starts.
        host = new ConsoleServer(getClass().getClassLoader(), plugins);
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    private void run(String... lines) {
        for (String line : lines) {
            // Lines run one at a time in order, and the boolean each one returns is dropped here;
            // tests that need it call host.run directly.
            host.run(line);
        }
    }

    private Player player(String name) {
        return host.getServer().getPlayer(name);
    }

    private Horse horse(String name) {
        // Casts whatever the player rides; a player riding nothing gives null, which fails later
        // in the test rather than here.
        return (Horse) player(name).getVehicle();
    }

    private String said(Player player) {
        // Joins the whole message history with newlines so assertEquals can compare every message
        // at once, with colour codes removed.
        return ChatColor.stripColor(String.join("\n", player.getMessages()));
    }

    private String console() {
        // Holds everything printed since the test began or since the last out.reset().
        return out.toString(StandardCharsets.UTF_8);
    }

    private World world(String name) {
        return host.getServer().getWorld(name);
    }

    private boolean clickCancelled(String name, int slot, SlotType type) {
        Player p = player(name);
        // The click is made against the inventory the player has open now, so a test must open a
        // menu or the horse inventory first.
        InventoryClickEvent click = new InventoryClickEvent(p, p.getOpenInventory(), slot, type);
        // The event comes back from callEvent after the listeners have run, so its cancelled flag
        // shows what the plug-in decided.
        return host.getServer().getPluginManager().callEvent(click).isCancelled();
    }

    @Test
    void enableWritesFilesAndCommandsAndDisableRemovesHorses() throws Exception {
        // Enabling writes both files before any command runs, with "world" as the allowed world.
        assertTrue(Files.readString(new File(plugins, "MyMount/config.yml").toPath()).contains("world: world"));
        assertTrue(Files.readString(new File(plugins, "MyMount/Messages.yml").toPath()).contains("noPermission:"));
        assertTrue(console().contains("[MYMOUNT] MyMount is Enabled!\n[MYMOUNT] MyMount v.1.0 by [LanraRo]"));
        // Each command run bare from the console must not fail; only /mymount's usage line is
        // checked.
        run("/horsecolor", "/horsestyle", "/givemount", "/setmount", "/mount", "/mymount");
        assertTrue(console().contains("/mymount <reload|setworld|perm|info>"));
        run("join Alex world *", "Alex /mount horse");
        Player alex = player("Alex");
        // "stop" disables the plug-in, and the host answers false for it.
        assertFalse(host.run("stop"));
        assertFalse(alex.isInsideVehicle());
        // Disabling removes the horse from the world, untracks its rider and tells the rider why.
        assertTrue(world("world").getEntities().isEmpty());
        assertTrue(mymount.Mounting.isEmpty());
        assertTrue(said(alex).contains("Horse removed in cause of a Reload!"));
        assertTrue(console().contains("MyMount is Disabled!"));
    }

    @Test
    void messagesThatCannotBeWrittenPrintNoSuccessLine(@TempDir File other) throws Exception {
        // A folder sitting where Messages.yml belongs makes that file impossible to write.
        assertTrue(new File(other, "MyMount/Messages.yml").mkdirs());
        // Drops the output of the server made in start, so the checks see only the second server's
        // enable.
        out.reset();
        new ConsoleServer(getClass().getClassLoader(), other);
        assertFalse(console().contains("Messages are saved!"));
        assertTrue(console().contains("MyMount is Enabled!"));
    }

    @Test
    void reloadFromPlayerAndConsole() {
        // Bob has no permissions, so his reload is refused and Alex keeps riding.
        run("join Alex world *", "join Bob world", "Alex /mount horse", "Bob /mymount reload");
        assertTrue(player("Alex").isInsideVehicle());
        assertEquals("[MYMOUNT] You do not have permission to do that!", said(player("Bob")));
        run("Alex /mymount reload");
        // Alex's reload takes every tracked rider off and empties the tracker.
        assertFalse(player("Alex").isInsideVehicle());
        assertTrue(mymount.Mounting.isEmpty());
        assertTrue(said(player("Alex")).contains("MyMount reloaded!"));
        // The console may reload too, and its answer is the last thing printed.
        run("/mymount reload");
        assertTrue(console().endsWith("[MYMOUNT] MyMount reloaded!\n"));
    }

    @Test
    void setworldNeedsPermissionAndAPlayer() throws Exception {
        // Alex stands in nether with mount.setworld, so nether becomes the allowed world, and his
        // /mount horse there then succeeds. Bob lacks the permission and the console is not a
        // player, so both are refused.
        run("join Alex nether mount.setworld mount.horse", "join Bob world", "Alex /mymount setworld",
                "Bob /mymount setworld", "/mymount setworld", "Alex /mount horse");
        assertTrue(Files.readString(new File(plugins, "MyMount/config.yml").toPath()).contains("world: nether"));
        assertEquals(Horse.Variant.HORSE, horse("Alex").getVariant());
        assertTrue(said(player("Bob")).contains("You do not have permission"));
        assertTrue(console().contains("Only players can use this command!"));
    }

    @Test
    void permInfoHelpAndListsForPlayerAndConsole() {
        // Alex has no permissions at all, yet the help, permission, info and list texts are still
        // sent to him.
        run("join Alex world", "Alex /mymount perm", "Alex /mymount info", "Alex /mount help", "Alex /horsecolor",
                "Alex /horsestyle");
        String alex = said(player("Alex"));
        assertTrue(alex.contains("mount.sign.<horse|mule|donkey|skeleton|zombie>.use"));
        assertTrue(alex.contains("Author: LanraRo\n[MYMOUNT] Version: 1.0\n[MYMOUNT] Website: dev.bukkit.org"));
        assertTrue(alex.contains("/setmount <color> <style>"));
        assertTrue(alex.contains("Black, Brown, Chestnut, Creamy, Darkbrown, Gray, White"));
        assertTrue(alex.contains("Default, Blackdots, White, Whitedots, Whitefield"));
        // Drops Alex's output, so the checks below see only what the console got.
        out.reset();
        run("/mymount perm", "/mymount info", "/mount help", "/horsecolor", "/horsestyle");
        String text = console();
        assertTrue(text.contains(" mount.setmount, mount.givemount, mount.setworld"));
        assertTrue(text.contains("[MYMOUNT] Version: 1.0"));
        assertTrue(text.contains("/givemount <player> <color> <style> gives"));
        assertTrue(text.contains(" Black, Brown") && text.contains(" Default, Blackdots"));
        // No "[Alex]" echo means none of the console's answers went to a player.
        assertFalse(text.contains("[Alex]"));
    }

    @Test
    void mountGivesEachKindWithItsOwnPermission() {
        // Map.of gives no fixed order, which is harmless because each kind has its own rider.
        Map<String, Horse.Variant> kinds = Map.of("horse", Horse.Variant.HORSE, "mule", Horse.Variant.MULE,
                "donkey", Horse.Variant.DONKEY, "skeleton", Horse.Variant.SKELETON_HORSE,
                "zombie", Horse.Variant.UNDEAD_HORSE);
        kinds.forEach((kind, variant) -> {
            // Each rider holds only the matching permission, for example "mount.mule" for the
            // mule.
            run("join " + kind + "Rider world mount." + kind, kind + "Rider /mount " + kind);
            Horse horse = horse(kind + "Rider");
            assertEquals(variant, horse.getVariant());
            assertEquals("SADDLE", horse.getInventory().getSaddle().getType().name());
            assertSame(player(kind + "Rider"), horse.getOwner());
            // The tracker is keyed by the rider's name.
            assertTrue(mymount.Mounting.contains(kind + "Rider"));
        });
    }

    @Test
    void mountIsRefusedWithTheRightText() {
        // In order: Alex is refused by world; Bob's horse is refused by permission; his first mule
        // succeeds and his second finds him already riding; the console is refused as not a
        // player; Bob's bare /mount gets the usage line.
        run("join Alex nether *", "join Bob world mount.mule", "Alex /mount horse", "Bob /mount horse",
                "Bob /mount mule", "Bob /mount mule", "/mount horse", "Bob /mount");
        assertFalse(player("Alex").isInsideVehicle());
        assertTrue(said(player("Alex")).contains("Mounts are not allowed in this world!"));
        // The usage line has no "[MYMOUNT]" prefix, unlike the plug-in's own messages.
        assertEquals("[MYMOUNT] You do not have permission to do that!\n[MYMOUNT] You are already riding!\n"
                + "/mount <help|horse|mule|donkey|skeleton|zombie>", said(player("Bob")));
        // Only Bob's mule was ever spawned.
        assertEquals(1, world("world").getEntities().size());
        assertTrue(console().contains("Only players can use this command!"));
    }

    @Test
    void setmountSetsColourAndStyleAndRemovesUnknownOnes() {
        // Bob gives an unknown colour, Cy an unknown style, and then Cy leaves the style out.
        run("join Alex world *", "join Bob world *", "join Cy world *", "Alex /setmount Black Whitedots",
                "Bob /setmount Purple White", "Cy /setmount Gray Stripes", "Cy /setmount Gray");
        assertEquals(Horse.Color.BLACK, horse("Alex").getColor());
        assertEquals(Horse.Style.WHITE_DOTS, horse("Alex").getStyle());
        for (String name : new String[] {"Bob", "Cy"}) {
            assertFalse(player(name).isInsideVehicle());
            assertFalse(mymount.Mounting.contains(name));
            assertTrue(said(player(name)).contains("Unknown colour or style!"));
        }
        // A missing style gives the bare usage line rather than the unknown-colour text.
        assertTrue(said(player("Cy")).endsWith("/setmount <color> <style>"));
        // Only Alex's horse exists; neither refusal spawned one.
        assertEquals(1, world("world").getEntities().size());
    }

    @Test
    void givemountFromPlayerAndConsole() {
        // "bob" in lower case still finds Bob, because the server looks players up without regard
        // to case. Bob and Cy need no permission to be given a mount.
        run("join Alex world mount.givemount", "join Bob world", "join Cy world", "Alex /givemount bob Creamy White",
                "/givemount Cy Chestnut Default");
        assertEquals(Horse.Color.CREAMY, horse("Bob").getColor());
        assertEquals(Horse.Style.WHITE, horse("Bob").getStyle());
        assertSame(player("Bob"), horse("Bob").getOwner());
        assertEquals(Horse.Color.CHESTNUT, horse("Cy").getColor());
        assertTrue(mymount.Mounting.contains("Bob") && mymount.Mounting.contains("Cy"));
        assertTrue(said(player("Alex")).contains("The player got the mount!"));
        assertTrue(console().contains("[MYMOUNT] The player got the mount!"));
    }

    @Test
    void givemountIsRefusedWithTheRightText() {
        // The lines trace as: Nobody is offline; Dan is in the disallowed nether; Purple is
        // unknown; Bob lacks permission; Alex mounts; Bob is refused again; Alex is already
        // riding; then the console hits offline and unknown style; Alex's bare command gets the
        // usage line.
        run("join Alex world mount.givemount mount.horse", "join Bob world", "join Dan nether", "join Eve world",
                "Alex /givemount Nobody Black White", "Alex /givemount Dan Black White",
                "Alex /givemount Eve Purple White", "Bob /givemount Eve Black White", "Alex /mount horse",
                "Bob /givemount Alex Black White", "Alex /givemount Alex Black White", "/givemount Nobody Black White",
                "/givemount Eve Black Spots", "Alex /givemount Eve");
        assertEquals("[MYMOUNT] That player is not online!\n[MYMOUNT] Mounts are not allowed in that player's world!\n"
                + "[MYMOUNT] Unknown colour or style! Usage: /givemount <player> <color> <style>, see /horsecolor "
                + "and /horsestyle\n[MYMOUNT] That player is already riding!\n/givemount <player> <color> <style>", said(player("Alex")));
        assertTrue(said(player("Bob")).contains("You do not have permission to do that!"));
        assertFalse(player("Eve").isInsideVehicle() || player("Dan").isInsideVehicle());
        assertTrue(console().contains("[MYMOUNT] That player is not online!\n[MYMOUNT] Unknown colour or style!"));
        // Only Alex's own horse was spawned.
        assertEquals(1, world("world").getEntities().size());
    }

    @Test
    void quickMenuSpawnsEachChoice() {
        // Right-clicking air with a saddle in hand opens the mount menu.
        run("join Alex world *", "Alex hold SADDLE", "Alex right air");
        assertTrue(player("Alex").getOpenInventory().getTitle().endsWith(" HorseMountPlugin!"));
        assertEquals("ROTTEN_FLESH", player("Alex").getOpenInventory().getItem(4).getType().name());
        // A click in the quickbar is cancelled too but spawns nothing. A click on container slot 2
        // gives a mule and closes the menu.
        assertTrue(clickCancelled("Alex", 2, SlotType.QUICKBAR));
        assertFalse(player("Alex").isInsideVehicle());
        assertTrue(clickCancelled("Alex", 2, SlotType.CONTAINER));
        assertEquals(Horse.Variant.MULE, horse("Alex").getVariant());
        assertNull(player("Alex").getOpenInventory());
        // Left-clicking opens the same menu. Slot 0 leads to the colour menu, slot 6 sets black
        // and moves on to styles, and slot 3 sets black dots and closes the menu.
        run("join Bob world *", "Bob hold SADDLE", "Bob left air", "Bob click 0");
        assertTrue(player("Bob").getOpenInventory().getTitle().endsWith(" HorseColor!"));
        run("Bob click 6");
        assertTrue(player("Bob").getOpenInventory().getTitle().endsWith(" HorseStyle!"));
        assertEquals(Horse.Color.BLACK, horse("Bob").getColor());
        assertTrue(clickCancelled("Bob", 3, SlotType.CONTAINER));
        assertEquals(Horse.Style.BLACK_DOTS, horse("Bob").getStyle());
        assertNull(player("Bob").getOpenInventory());
        // Cy may open the menu but not use its choices, so the menu closes with a refusal and no
        // mount. Dan, with no permissions, gets no menu at all.
        run("join Cy world mount.quickmenu.open", "Cy hold SADDLE", "Cy right air", "Cy click 3", "Cy click 8");
        assertNull(player("Cy").getOpenInventory());
        assertTrue(said(player("Cy")).contains("You do not have permission"));
        run("join Dan world", "Dan hold SADDLE", "Dan right air");
        assertNull(player("Dan").getOpenInventory());
        // Bob's mount from the menu is tracked, while Cy's refused one is not.
        assertTrue(mymount.Mounting.contains("Bob") && !mymount.Mounting.contains("Cy"));
    }

    @Test
    void mountSignsNeedTheirPermissions() {
        // "|" separates the sign lines. A "[MOUNT]" sign naming Skeleton, once right-clicked,
        // gives a skeleton horse, and its four lines are logged.
        run("join Alex world *", "Alex sign [MOUNT]|Skeleton", "Alex right sign");
        assertTrue(said(player("Alex")).contains("Mount sign created!"));
        assertEquals(Horse.Variant.SKELETON_HORSE, horse("Alex").getVariant());
        assertTrue(console().contains("Sign: [MOUNT] | Skeleton |  | "));
        // Bob may use donkey signs but not create them, and Cy may create zombie signs but not use
        // them.
        run("join Bob world mount.sign.donkey.use", "Bob sign [MOUNT]|Donkey", "Bob right sign",
                "join Cy world mount.sign.zombie.create", "Cy sign [MOUNT]|Zombie", "Cy left sign");
        // Bob's only message is the refusal to create; his right-click on the sign adds none.
        assertEquals("[MYMOUNT] You do not have permission to do that!", said(player("Bob")));
        assertTrue(said(player("Cy")).endsWith("You do not have permission to use this mount sign!"));
        assertFalse(player("Bob").isInsideVehicle() || player("Cy").isInsideVehicle());
    }

    @Test
    void saddleLockCancelsOnlyTrackedRidersHorseSlots() {
        // "horseinv" opens the ridden horse's own inventory, whose container slot 0 is the locked
        // one.
        run("join Alex world *", "Alex /mount horse", "Alex horseinv");
        assertTrue(clickCancelled("Alex", 0, SlotType.CONTAINER));
        assertFalse(clickCancelled("Alex", 0, SlotType.QUICKBAR));
        assertFalse(clickCancelled("Alex", 9, SlotType.CONTAINER));
        // With the rider no longer tracked, the same click goes through, so the lock depends on
        // tracking.
        mymount.Mounting.clear();
        assertFalse(clickCancelled("Alex", 0, SlotType.CONTAINER));
    }

    @Test
    void gettingOffRemovesTheHorse() {
        // Getting off removes the horse from the world and untracks the rider.
        run("join Alex world *", "Alex /mount donkey", "Alex dismount");
        assertFalse(player("Alex").isInsideVehicle());
        assertTrue(world("world").getEntities().isEmpty());
        assertFalse(mymount.Mounting.contains("Alex"));
        // A second right-click while already riding must not leave a tracking entry behind after
        // getting off.
        run("Alex sign [MOUNT]|Mule", "Alex right sign", "Alex right sign", "Alex dismount");
        assertFalse(mymount.Mounting.contains("Alex"));
    }

    @Test
    void quittingRemovesTheHorseAndUntracks() {
        // Alex quits while riding, so his horse is removed and logged. Bob rides nothing, so
        // nothing is logged for him.
        run("join Alex world *", "join Bob world", "Alex /mount horse", "Alex quit", "Bob quit");
        assertTrue(world("world").getEntities().isEmpty());
        assertTrue(mymount.Mounting.isEmpty());
        assertTrue(console().contains("Player Alex Horse was removed!"));
        assertFalse(console().contains("Player Bob"));
        run("join Cy world *", "Cy sign [MOUNT]|Horse", "Cy right sign", "Cy right sign", "Cy quit");
        assertTrue(mymount.Mounting.isEmpty());
        // Reload and stop still run after every player has left.
        run("/mymount reload", "stop");
        assertTrue(console().contains("MyMount is Disabled!"));
    }

    @Test
    void ridersHorseTakesNoDamageAndLethalDamageRemovesIt() {
        // Entities start at 20 health, so the horse's 5 damage is cancelled and Alex's 19 leaves
        // him at 1.
        run("join Alex world *", "Alex /mount horse", "Alex damagehorse 5", "Alex damage 19");
        assertEquals(20, horse("Alex").getHealth());
        assertTrue(player("Alex").isInsideVehicle());
        // This brings Alex to 0, which is lethal and removes his horse.
        run("Alex damage 1");
        assertFalse(player("Alex").isInsideVehicle());
        assertTrue(world("world").getEntities().isEmpty());
        assertFalse(mymount.Mounting.contains("Alex"));
        // Damage with no horse left must not throw.
        run("Alex damage 1");
    }
}
