// Stand-in for Minecraft's DataComponents: an ItemStack keeps its components by their class.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final Class<CustomData> CUSTOM_DATA = CustomData.class;

    private DataComponents() {}
}
