// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registries {
    public static final ResourceKey<?> ITEM = root("item");
    public static final ResourceKey<?> CREATIVE_MODE_TAB = root("creative_mode_tab");
    public static final ResourceKey<?> DIMENSION = root("dimension");
    public static final ResourceKey<?> DIMENSION_TYPE = root("dimension_type");

    private Registries() {}

    private static ResourceKey<?> root(String name) { return new ResourceKey<>(Identifier.parse("root"), Identifier.parse(name)); }
}
