// Stand-in for a game registry: values by key, in the order registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byKey = new LinkedHashMap<>();

    public void register(Identifier key, T value) {
        byKey.put(key, value);
    }

    public Optional<T> getOptional(Identifier key) {
        return Optional.ofNullable(byKey.get(key));
    }

    public Stream<T> stream() {
        return byKey.values().stream();
    }
}
