// Stand-in for Minecraft's BuiltInRegistries: the entity types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        EntityType.bootstrap(); // its types register themselves here
    }

    private BuiltInRegistries() {}
}
