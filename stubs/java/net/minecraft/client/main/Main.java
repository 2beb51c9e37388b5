// Stand-in for the game's launcher, with the Fabric loader's part of the start: creates the client for the game
// directory, calls every mod's main and client entrypoints from fabric.mod.json, shows the title screen and ticks
// 20 times a second until the client stops. The player's input comes one line at a time on standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;

public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // The default is a folder named run, where the game's launcher defaults its game directory
        // to the working directory.
        File gameDir = new File("run");
        // Only --gameDir is read and every other launcher option is ignored, unlike the game,
        // which parses them all (user name, window size and more).
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        Minecraft client = start(gameDir);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread keyboard = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                Minecraft.LOGGER.warn("Input closed", e);
            }
        }, "Input");
        keyboard.setDaemon(true);
        keyboard.start();

        int waiting = 0;
        // Runs a fixed 20 ticks a second driven by lines on standard input, where the game's own
        // loop renders frames and takes its input from the window.
        while (client.isRunning()) {
            long due = System.nanoTime() + TICK_NANOS;
            while (waiting == 0 && client.isRunning() && !lines.isEmpty()) {
                waiting = handle(client, lines.remove());
            }
            if (!client.isRunning()) {
                break;
            }
            if (waiting > 0) {
                waiting--;
            }
            client.tick();
            long left = due - System.nanoTime();
            if (left > 0) {
                Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
            }
        }
        Minecraft.LOGGER.info("Stopping!");
    }

    /** Steps 1 to 3 of the start: the client, the mods' entrypoints as Fabric calls them, the title screen. */
    public static Minecraft start(File gameDir) throws IOException, ReflectiveOperationException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.setGameDir(gameDir.toPath());
        Minecraft client = new Minecraft(gameDir);
        loader.loadMods();
        client.reloadResourcePacks();
        for (ModInitializer mod : loader.entrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        for (ClientModInitializer mod : loader.entrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.setScreen(new TitleScreen());
        return client;
    }

    /** Carries out one input line; answers how many ticks to let pass before the next one. */
    public static int handle(Minecraft client, String line) {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "" -> { }
                case "world" -> client.createWorldOpenFlows().openWorld(rest,
                        () -> Minecraft.LOGGER.warn("Could not open world {}", rest));
                case "server" -> ConnectScreen.startConnecting(client.screen, client, ServerAddress.parseString(rest),
                        new ServerData(rest, rest, ServerData.Type.OTHER), false, null);
                case "leave" -> client.leave();
                case "kill" -> award(client, Stats.ENTITY_KILLED, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                case "die" -> award(client, Stats.ENTITY_KILLED_BY, words[1], 1);
                case "press" -> client.pressKey(key(words[1]));
                case "type" -> client.type(rest);
                case "click" -> client.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "scroll" -> client.scroll(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]));
                case "wait" -> {
                    return Integer.parseInt(words[1]);
                }
                case "shot" -> Screenshot.grab(client.gameDirectory, words[1] + ".png", client.getMainRenderTarget(), 1,
                        message -> Minecraft.LOGGER.info(message.getString()));
                case "quit" -> client.stop();
                default -> {
                    if (!words[0].startsWith("/")) {
                        Minecraft.LOGGER.warn("Unknown input: {}", line);
                    } else if (client.getConnection() == null) {
                        Minecraft.LOGGER.warn("Not in a world: {}", line);
                    } else {
                        client.getConnection().sendCommand(line.trim().substring(1));
                    }
                }
            }
        } catch (RuntimeException e) {
            Minecraft.LOGGER.warn("Could not carry out: {} ({})", line, e.toString());
        }
        return 0;
    }

    /** The server counts {@code count} more of {@code stat} for the creature named {@code name}. */
    private static void award(Minecraft client, StatType<EntityType<?>> stat, String name, int count) {
        Optional<EntityType<?>> type = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(name));
        if (type.isEmpty() || client.getConnection() == null) {
            Minecraft.LOGGER.warn("No {} to count here", name);
            return;
        }
        client.getConnection().serverPlayer().awardStat(stat.get(type.get()), count);
    }

    /** J, LEFT, RIGHT, UP, DOWN, HOME, END, BACKSPACE, ESCAPE, ENTER or a letter. */
    private static int key(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        return switch (upper) {
            case "LEFT" -> InputConstants.KEY_LEFT;
            case "RIGHT" -> InputConstants.KEY_RIGHT;
            case "UP" -> InputConstants.KEY_UP;
            case "DOWN" -> InputConstants.KEY_DOWN;
            case "HOME" -> InputConstants.KEY_HOME;
            case "END" -> InputConstants.KEY_END;
            case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
            case "ESCAPE" -> InputConstants.KEY_ESCAPE;
            case "ENTER" -> InputConstants.KEY_RETURN;
            default -> {
                if (upper.length() != 1 || upper.charAt(0) < 'A' || upper.charAt(0) > 'Z') {
                    throw new IllegalArgumentException("unknown key " + name);
                }
                yield upper.charAt(0);
            }
        };
    }
}
