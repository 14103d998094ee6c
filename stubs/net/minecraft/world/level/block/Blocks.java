// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public enum Blocks {
    AIR, GRASS_BLOCK, DIRT, STONE, REINFORCED_DEEPSLATE, DARK_OAK_PLANKS, DARK_OAK_LOG;

    /**
     * New state per call here; Minecraft keeps one default state per block.
     */
    public BlockState defaultBlockState() { return new BlockState(this); }
}
