// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

public final class Block {
    public static final int UPDATE_CLIENTS = 2;

    private Block() {}
}
