// Stand-in for NeoForge's DeferredRegister: entries named now, created when the host posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<?> registryKey;
    private final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<?> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<?> registryKey, String namespace) { return new DeferredRegister<>(registryKey, namespace); }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) { return add(new DeferredHolder<>(key(name), factory)); }

    public void register(IEventBus bus) {
        // Entries go to every RegisterEvent, whatever its registry; NeoForge matches the registry
        // and rejects a second bus.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(h -> event.register(registryKey, h.getKey().identifier(), h::bind)));
    }

    <H extends DeferredHolder<T, ?>> H add(H holder) {
        // Late entries are accepted here; NeoForge throws once RegisterEvent has fired.
        entries.add(holder);
        return holder;
    }

    <R> ResourceKey<R> key(String name) { return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name)); }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super(Registries.ITEM, namespace); }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func, Supplier<Item.Properties> props) {
            ResourceKey<Item> key = key(name);
            return add(new DeferredItem<>(key, () -> func.apply(props.get().setId(key))));
        }
    }
}
