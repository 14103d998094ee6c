// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public enum SoundEvents {
    ENDER_PEARL_THROW, PORTAL_TRAVEL
}
