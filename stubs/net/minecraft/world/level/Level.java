// Stand-in for Minecraft's Level: blocks and entities in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }

    public boolean isClientSide() { return false; }

    public Object registryAccess() { return null; }

    /**
     * Each call makes a new random seeded 0, so callers repeat one sequence; Minecraft keeps one
     * per level.
     */
    public RandomSource getRandom() { return RandomSource.create(0L); }

    /**
     * Fixed at overworld heights for every dimension here.
     */
    public int getMinY() { return -64; }

    public int getMaxY() { return 319; }

    public void playSound(Entity source, BlockPos pos, Object sound, Object category, float volume, float pitch) {}

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Flags are ignored and no neighbors update.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(e -> type.isInstance(e) && area.contains(e.getX(), e.getY(), e.getZ())).map(type::cast).toList();
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.stream().noneMatch(e -> e.getUUID().equals(entity.getUUID())) && entities.add(entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }
}
