// Stand-in for Minecraft's TagValueInput.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public final class TagValueInput {
    private TagValueInput() {}

    /**
     * Ignores reporter and registries and returns the tag itself; Minecraft wraps it.
     */
    public static ValueInput create(Object reporter, Object registries, CompoundTag tag) { return tag; }
}
