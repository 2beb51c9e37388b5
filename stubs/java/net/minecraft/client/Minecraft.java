// Stand-in for the Minecraft client: the host the mod runs in. It holds the world the player is in, the open
// screen, the options and the language; it ticks, draws the open screen into the main render target, and takes
// the player's input (the launcher in net.minecraft.client.main.Main calls the input methods, and so do tests).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlags;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Minecraft {
    public static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    /** The window is 854 by 480 pixels at GUI scale 2. */
    public static final int GUI_SCALE = 2;

    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    private final LanguageManager languageManager;
    private final SoundManager soundManager = new SoundManager();
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private ServerData currentServer;
    private boolean running = true;
    private double mouseX = -1;
    private double mouseY = -1;
    private List<String> frameText = List.of();

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.options = new Options(new File(gameDirectory, "options.txt"));
        this.languageManager = new LanguageManager(options.languageCode);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    /** Reloads here finish at once, so no loading overlay is ever up. */
    public Overlay getOverlay() {
        return null;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    /** Opens {@code next} at the GUI size; null closes the screen, back to the title screen outside a world. */
    public void setScreen(Screen next) {
        if (next == null && level == null) {
            next = new TitleScreen();
        }
        screen = next;
        if (next != null) {
            next.init(this, mainRenderTarget.width / GUI_SCALE, mainRenderTarget.height / GUI_SCALE);
        }
    }

    /** Loads the selected language for the game and every mod, English underneath. */
    public void reloadResourcePacks() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(FabricLoader.getInstance().modIds());
        Language.load(languageManager.getSelected(), namespaces);
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** One tick: the server's queued work and answers, the end-of-tick event, then the frame. */
    public void tick() {
        if (connection != null) {
            connection.server().tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        render();
    }

    private void render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mainRenderTarget, GUI_SCALE);
        int width = mainRenderTarget.width / GUI_SCALE;
        int height = mainRenderTarget.height / GUI_SCALE;
        // The world behind any screen is a plain sky; the title screen paints its own background.
        graphics.fill(0, 0, width, height, level == null ? 0xFF000000 : 0xFF78A7FF);
        if (screen != null) {
            screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0F);
        }
        graphics.close();
        frameText = graphics.drawnText();
    }

    /** Every string the last frame drew, in drawing order. */
    public List<String> frameText() {
        return frameText;
    }

    // ==== joining and leaving ===============================================================

    /** Joins the world {@code server} hosts: in-process, or remote when {@code remote} names it. */
    public void join(MinecraftServer server, ServerData remote) {
        singleplayerServer = remote == null ? server : null;
        currentServer = remote;
        level = new ClientLevel(FeatureFlags.VANILLA_SET);
        player = new LocalPlayer(level);
        connection = new ClientPacketListener(this, server, server.addPlayer("Player"));
        setScreen(null);
        LOGGER.info("Joined {}", remote == null ? server.getWorldData().getLevelName() : remote.ip);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, this);
        level.addEntity(player);
    }

    /** Leaves the world: no level, player, connection or server, and the title screen again. */
    public void leave() {
        level = null;
        player = null;
        connection = null;
        singleplayerServer = null;
        currentServer = null;
        setScreen(null);
    }

    // ==== the player's hands ================================================================

    /** A key press: to the open screen, or with none to the key mappings bound to that key. */
    public void pressKey(int key) {
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, 0));
            return;
        }
        for (KeyMapping mapping : options.keyMappings) {
            if (mapping.getKey() == key) {
                mapping.click();
            }
        }
    }

    /** Typed text, one character at a time, to the open screen. */
    public void type(String text) {
        if (screen != null) {
            text.codePoints().forEach(point -> screen.charTyped(new CharacterEvent(point, 0)));
        }
    }

    /** A left click at GUI coordinates; the mouse stays there. */
    public void click(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (screen != null) {
            screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        }
    }

    /** The mouse wheel at GUI coordinates; positive turns toward the top. */
    public void scroll(double x, double y, double amount) {
        mouseX = x;
        mouseY = y;
        if (screen != null) {
            screen.mouseScrolled(x, y, 0, amount);
        }
    }
}
