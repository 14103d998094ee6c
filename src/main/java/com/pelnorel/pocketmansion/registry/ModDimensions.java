/*
 * Holds the registry keys for the mod's pocket dimension. Both keys are built from one shared
 * identifier, one for the level and one for its dimension type.
 */
package com.pelnorel.pocketmansion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public final class ModDimensions {
    public static final Identifier POCKET_ID = Identifier.fromNamespaceAndPath("pocketmansion", "pocket");

    public static final ResourceKey<Level> POCKET_LEVEL =
            ResourceKey.create(Registries.DIMENSION, POCKET_ID);

    /**
     * Reusing the level key's identifier does not clash, because each ResourceKey is scoped by its
     * registry: dimension types here, dimensions above.
     */
    public static final ResourceKey<DimensionType> POCKET_TYPE =
            ResourceKey.create(Registries.DIMENSION_TYPE, POCKET_ID);

    private ModDimensions() {}
}
