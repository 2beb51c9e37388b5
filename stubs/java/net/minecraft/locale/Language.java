// Stand-in for the host's language: the translations of the game and each mod for the selected language, read
// from assets/<namespace>/lang/<code>.json on the classpath over English. A new instance after each reload.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

public class Language {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Language instance = new Language(Map.of());

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) {
        this.translations = translations;
    }

    public static Language getInstance() {
        return instance;
    }

    /** The translation of {@code key}, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }

    /** The translation of {@code key} with {@code %s} and {@code %1$s} filled from {@code args}. */
    public String format(String key, Object... args) {
        Matcher matcher = ARGUMENT.matcher(getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String filled;
            if (matcher.group(2).equals("%")) {
                filled = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                filled = index >= 0 && index < args.length ? String.valueOf(args[index]) : "";
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(filled));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** Makes a new current language: English first, then {@code code} over it, for every namespace. */
    public static void load(String code, Collection<String> namespaces) {
        Map<String, String> table = new HashMap<>();
        for (String language : new LinkedHashSet<>(java.util.List.of("en_us", code))) {
            for (String namespace : namespaces) {
                read("assets/" + namespace + "/lang/" + language + ".json", table);
            }
        }
        instance = new Language(table);
    }

    private static void read(String path, Map<String, String> into) {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { });
                    if (read != null) {
                        into.putAll(read);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Minecraft.LOGGER.warn("Could not read {}", path, e);
        }
    }
}
