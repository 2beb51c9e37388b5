package com.bririvo.client;

import static com.bririvo.BririVoMod.LOGGER;

import com.bririvo.client.gui.Tab;
import com.bririvo.client.gui.book.BookScreens;
import com.bririvo.client.hunt.HunterStats;
import com.bririvo.client.hunt.StatsPoller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import org.lwjgl.glfw.GLFW;

/**
 * Test harness for unattended screenshot runs. Inert until the
 * {@code bririvo.screenshots} system property names tabs.
 *
 * Each requested tab is captured twice: shortly after opening it, and
 * again after the requested key presses or language switch.
 * After the last capture the client stops.
 */
final class BririVoScreenshots {
    private static final String PROPERTY = "bririvo.screenshots";
    private static final String WORLD_PROPERTY = "bririvo.screenshots.world";
    private static final String SERVER_PROPERTY = "bririvo.screenshots.server";
    private static final String SEED_PROPERTY = "bririvo.screenshots.seed";
    private static final String KEYS_PROPERTY = "bririvo.screenshots.keys";
    private static final String LANG_PROPERTY = "bririvo.screenshots.lang";
    private static final String COMMANDS_PROPERTY = "bririvo.screenshots.commands";
    private static final int COMMAND_SPACING = 10;
    /**
     * Extra warm-up ticks on top of WARM_UP_TICKS; 0 when the property is absent.
     */
    private static final int WAIT = Integer.getInteger("bririvo.screenshots.wait", 0);
    /**
     * Added to each tab's cycle only when a language switch is requested.
     */
    private static final int RELOAD_TICKS = 120;
    private static final int WARM_UP_TICKS = 60;  // let menus and rendering settle first
    private static final int SETTLE_TICKS = 20;

    private BririVoScreenshots() {
    }

    // Statistics awarded to the local player when seeding is requested.
    private static final Map<EntityType<?>, Integer> SEED_KILLS = Map.of(
            EntityType.ZOMBIE, 1247,
            EntityType.CREEPER, 89,
            EntityType.SKELETON, 412,
            EntityType.SPIDER, 63,
            EntityType.ENDERMAN, 7,
            EntityType.WITHER, 1,
            EntityType.COW, 156,
            EntityType.PIG, 23);
    private static final Map<EntityType<?>, Integer> SEED_DEATHS = Map.of(
            EntityType.CREEPER, 14,
            EntityType.SKELETON, 3,
            EntityType.WARDEN, 2,
            EntityType.ELDER_GUARDIAN, 1);

    static void registerIfRequested() {
        List<Tab> tabs = requestedTabs();
        if (tabs.isEmpty()) {
            return;
        }
        String world = System.getProperty(WORLD_PROPERTY);
        String server = System.getProperty(SERVER_PROPERTY);
        // Presence alone enables seeding; any value, even an empty one, counts.
        boolean seed = System.getProperty(SEED_PROPERTY) != null;
        // A language code to switch to while each book is open.
        String lang = System.getProperty(LANG_PROPERTY);
        // Keys to deliver to the open book before the second capture, in order.
        List<Integer> keys = requestedKeys();
        String commandLine = System.getProperty(COMMANDS_PROPERTY);
        // Commands are split on ';' with no trimming; a blank or absent property sends none.
        List<String> commands = commandLine == null || commandLine.isBlank()
                ? List.of() : List.of(commandLine.split(";"));
        LOGGER.info("Hunter's Log screenshot run: {} (world: {}, seed: {}, keys: {})",
                tabs, world == null ? "none" : world, seed,
                keys.isEmpty() ? "none" : System.getProperty(KEYS_PROPERTY));
        ClientTickEvents.END_CLIENT_TICK.register(new ClientTickEvents.EndTick() {
            private int ticks;
            private int index;   // the tab being captured
            private boolean worldRequested;
            private boolean seeded;
            private boolean opped;
            private int sent;
            private Screen keptOpen;  // the book open across the language change

            @Override
            public void onEndTick(Minecraft client) {
                // Also reached after client.stop(), so nothing runs while the client shuts down.
                if (index >= tabs.size()) {
                    return;   // all tabs captured
                }
                if (client.getOverlay() != null) {
                    return;   // loading screen: nothing should open behind it
                }
                // If both a world and a server are named, only the world is opened. Once it has
                // loaded, the server branch is skipped.
                if (world != null && client.level == null) {
                    // Wait for a screen before opening the world, and ask only once.
                    if (client.screen != null && !worldRequested) {
                        worldRequested = true;
                        LOGGER.info("Hunter's Log screenshots: opening world {}", world);
                        client.createWorldOpenFlows().openWorld(
                                world, () -> LOGGER.error("Hunter's Log screenshots: could not open {}", world));
                    }
                    return;
                }
                if (server != null && client.level == null) {
                    if (client.screen != null && !worldRequested) {
                        worldRequested = true;
                        LOGGER.info("Hunter's Log screenshots: connecting to {}", server);
                        ServerData data = new ServerData(
                                "screenshots", server, ServerData.Type.OTHER);
                        ConnectScreen.startConnecting(client.screen, client,
                                ServerAddress.parseString(server), data, false, null);
                    }
                    return;
                }
                // Ticks only count once a player exists, or, with no world requested, while some
                // screen is open.
                if (world != null || server != null) {
                    if (client.player == null) {
                        return;   // opening or connecting in progress
                    }
                }
                else if (client.screen == null) {
                    return;   // no world requested and none open: nothing to do
                }
                ticks++;
                // Op is queued on the server thread once, before any command is sent; a remote
                // server gets none.
                if (!commands.isEmpty() && !opped) {
                    opped = true;
                    opLocalPlayer(client);
                }
                // ticks keeps counting while commands are sent, to space them; the warm-up then
                // starts again after the last one, so each tab's cycle opens its book first.
                if (!commands.isEmpty() && sent < commands.size()) {
                    // While commands remain, only send them: one every
                    // COMMAND_SPACING ticks, once the poller has measured.
                    if (!StatsPoller.measured()) {
                        return;
                    }
                    // With COMMAND_SPACING 10, commands go out at ticks 10, 20, 30 and so on, once
                    // measured.
                    if (ticks % COMMAND_SPACING == 0) {
                        String command = commands.get(sent++);
                        LOGGER.info("Hunter's Log screenshots: /{}", command);
                        client.getConnection().sendCommand(command);
                        if (sent == commands.size()) {
                            ticks = 0;
                        }
                    }
                    return;
                }
                // Runs once, a few ticks in. Without an integrated server it only logs a warning.
                if (seed && !seeded && ticks > 5) {
                    seeded = true;
                    seedStats(client);
                }
                // Fires only if tick 30 arrives with no commands still pending.
                if (ticks == 30) {
                    // An early request before the first book opens.
                    HunterStats.request();
                }
                if (ticks < WARM_UP_TICKS + WAIT) {
                    return;
                }
                // Each tab gets one cycle; a language switch adds time for
                // the resource reload.
                int cycle = 40 + (lang != null ? RELOAD_TICKS : 0);
                // Example with WAIT 0 and no language: tick 60 opens tab 0, tick 79 takes the
                // first capture, tick 80 sends the keys, tick 99 takes the second capture, and
                // tick 100 opens the next tab.
                int step = (ticks - WARM_UP_TICKS - WAIT) % cycle;
                if (step == 0) {
                    HunterStats.request();
                    client.setScreen(BookScreens.forTab(tabs.get(index)));
                }
                else if (step == SETTLE_TICKS - 1) {
                    // First capture, before any keys or language change.
                    grab(client, tabs.get(index), "");
                }
                else if (step == SETTLE_TICKS) {
                    press(client, keys);
                    // Change the language while the book is still open.
                    if (lang != null) {
                        keptOpen = client.screen;
                        switchLanguage(client, lang);
                    }
                }
                else if (keptOpen != null && client.screen != keptOpen) {
                    // The reload replaced the book, so it is reopened once the reload is over,
                    // in time for the second capture.
                    client.setScreen(keptOpen);  // reopen after the reload
                    keptOpen = null;
                }
                else if (step == cycle - 1) {
                    keptOpen = null;
                    // A language switch names the file ahead of keys; "-again" marks a capture
                    // with neither.
                    grab(client, tabs.get(index),
                            lang != null ? "-lang" : keys.isEmpty() ? "-again" : "-keys");
                    if (++index >= tabs.size()) {
                        LOGGER.info("Hunter's Log screenshots: done, closing");
                        // The client stops after the last capture, so one run covers every
                        // requested tab.
                        client.stop();
                    }
                }
            }
        });
    }

    /**
     * Award the seed statistics through the integrated server's own player
     * list.
     */
    private static void seedStats(Minecraft client) {
        MinecraftServer server = client.getSingleplayerServer();
        if (server == null) {
            LOGGER.warn("Hunter's Log screenshots: no integrated server, cannot seed");
            return;
        }
        // Queued on the server thread; awardStat adds the counts to whatever the first listed
        // player already has.
        server.execute(() -> {
            List<ServerPlayer> players = server.getPlayerList().getPlayers();
            if (players.isEmpty()) {
                return;
            }
            // The first listed player is taken as the local one.
            ServerPlayer player = players.getFirst();
            SEED_KILLS.forEach((type, count) ->
                    player.awardStat(Stats.ENTITY_KILLED.get(type), count));
            SEED_DEATHS.forEach((type, count) ->
                    player.awardStat(Stats.ENTITY_KILLED_BY.get(type), count));
            LOGGER.info("Hunter's Log screenshots: seeded {} kills and {} deaths",
                    SEED_KILLS.size(), SEED_DEATHS.size());
        });
    }

    /** Op the local player so the command batch may administer its own world. */
    private static void opLocalPlayer(Minecraft client) {
        MinecraftServer server = client.getSingleplayerServer();
        if (server == null) {
            return;
        }
        server.execute(() -> {
            List<ServerPlayer> players = server.getPlayerList().getPlayers();
            if (!players.isEmpty()) {
                server.getPlayerList().op(players.getFirst().nameAndId());
                LOGGER.info("Hunter's Log screenshots: opped the local player");
            }
        });
    }

    private static void grab(Minecraft client, Tab tab, String suffix) {
        // Example: BESTIARY with "-keys" gives bririvo-bestiary-keys.png under the game
        // directory.
        String name = "bririvo-" + tab.name().toLowerCase(Locale.ROOT) + suffix + ".png";
        Screenshot.grab(client.gameDirectory, name, client.getMainRenderTarget(), 1,
                message -> LOGGER.info("Hunter's Log screenshot: {}", name));
    }

    /** Switch the client language and reload resources. */
    private static void switchLanguage(Minecraft client, String code) {
        LOGGER.info("Hunter's Log screenshots: switching language to {}", code);
        client.getLanguageManager().setSelected(code);
        client.options.languageCode = code;
        // Saving the options keeps the new language for later launches as well.
        client.options.save();

        // The reload replaces the open screen, which is why the caller keeps the book to reopen.
        client.reloadResourcePacks();
    }

    /** Deliver key presses to the open screen. */
    private static void press(Minecraft client, List<Integer> keys) {
        if (client.screen == null) {
            return;
        }
        for (int key : keys) {
            // Only presses are sent, with scancode 0, no modifiers and no release events.
            client.screen.keyPressed(new KeyEvent(key, 0, 0));
        }
    }

    private static List<Integer> requestedKeys() {
        String request = System.getProperty(KEYS_PROPERTY);
        if (request == null || request.isBlank()) {
            return List.of();
        }
        List<Integer> keys = new ArrayList<>();
        for (String name : request.split(",")) {
            String upper = name.trim().toUpperCase(Locale.ROOT);
            Integer key = switch (upper) {
                case "LEFT" -> GLFW.GLFW_KEY_LEFT;
                case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
                case "UP" -> GLFW.GLFW_KEY_UP;
                case "DOWN" -> GLFW.GLFW_KEY_DOWN;
                case "HOME" -> GLFW.GLFW_KEY_HOME;
                case "END" -> GLFW.GLFW_KEY_END;
                // A single letter maps to its character code, which matches GLFW's code for that
                // letter (e.g. "A" is 65).
                default -> upper.length() == 1 && upper.charAt(0) >= 'A' && upper.charAt(0) <= 'Z'
                        ? (int) upper.charAt(0) : null;
            };
            // Unknown or empty names are logged and skipped, and the remaining keys keep their
            // order.
            if (key == null) {
                LOGGER.warn("Unknown key requested for screenshots: {}", name);
            }
            else {
                keys.add(key);
            }
        }
        return keys;
    }

    private static List<Tab> requestedTabs() {
        String request = System.getProperty(PROPERTY);
        if (request == null || request.isBlank()) {
            return List.of();
        }
        List<Tab> tabs = new ArrayList<>();
        for (String name : request.split(",")) {
            name = name.trim();
            // Empty entries such as a trailing comma are skipped without a warning.
            if (name.isEmpty()) {
                continue;
            }
            try {
                // Names are case-insensitive. Duplicates are kept, so a tab listed twice is
                // captured twice.
                tabs.add(Tab.valueOf(name.toUpperCase(Locale.ROOT)));
            }
            catch (IllegalArgumentException e) {
                LOGGER.warn("Unknown tab requested for screenshots: {}", name);
            }
        }
        return tabs;
    }
}
