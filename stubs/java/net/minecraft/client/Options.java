// Stand-in for the host's options: the language and key mappings, kept in options.txt in the game directory.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public String languageCode = "en_us";
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final File file;

    public Options(File file) {
        this.file = file;
        try {
            if (file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    // Only the lang line is read back, so the saved key lines are lost on the next
                    // load; the game's Options reads every option, key bindings included.
                    if (line.startsWith("lang:")) {
                        languageCode = line.substring("lang:".length()).trim();
                    }
                }
            }
        } catch (IOException e) {
            Minecraft.LOGGER.warn("Could not read {}", file, e);
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder("lang:").append(languageCode).append('\n');
        for (KeyMapping mapping : keyMappings) {
            out.append("key_").append(mapping.getName()).append(':').append(mapping.getKey()).append('\n');
        }
        try {
            Files.createDirectories(file.toPath().toAbsolutePath().getParent());
            Files.writeString(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Minecraft.LOGGER.warn("Could not save {}", file, e);
        }
    }
}
