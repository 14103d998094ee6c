// Stand-in for NeoForge's RegisterEvent: posted by the host, it creates and keeps every entry registered to it.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Map<ResourceKey<?>, Object> entries = new HashMap<>();

    public <T> void register(ResourceKey<?> registryKey, Identifier name, Supplier<T> valueSupplier) {
        entries.put(ResourceKey.create(registryKey, name), valueSupplier.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ResourceKey<?> registryKey, Identifier name) { return (T) entries.get(ResourceKey.create(registryKey, name)); }
}
