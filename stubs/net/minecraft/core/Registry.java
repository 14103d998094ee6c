// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        // Duplicate ids overwrite here; Minecraft's registry throws on them.
        byId.put(id, value);
        return value;
    }

    public Identifier getKey(T value) {
        return byId.keySet().stream().filter(id -> byId.get(id) == value).findFirst().orElse(null);
    }

    public Optional<Holder<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)).map(Holder::new); }
}
