// Stand-in for Minecraft's TagValueOutput.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public final class TagValueOutput extends CompoundTag {
    /**
     * Ignores both arguments; buildResult returns this object, while Minecraft's returns its
     * wrapped tag.
     */
    public static TagValueOutput createWithContext(Object reporter, Object registries) { return new TagValueOutput(); }

    public CompoundTag buildResult() { return this; }
}
