// Stand-in for Minecraft's WoodlandMansionPieces: plain rooms, each with a vindicator.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class WoodlandMansionPieces {
    private WoodlandMansionPieces() {}

    // 2 to 4 rooms in a row, from origin toward +x and +z
    public static void generateMansion(Object templates, BlockPos origin, Rotation rotation, List<WoodlandMansionPiece> pieces, RandomSource random) {
        // Rotation and templates are ignored here; the rooms are stub shapes, not Minecraft's
        // mansion layout.
        for (int i = 0, rooms = 2 + random.nextInt(3); i < rooms; i++) {
            int x = origin.getX() + i * 16, z = origin.getZ() + random.nextInt(8), size = 8 + random.nextInt(7);
            pieces.add(new WoodlandMansionPiece(new BoundingBox(x, origin.getY(), z, x + size, origin.getY() + 6, z + size)));
        }
    }

    public static class WoodlandMansionPiece {
        private BoundingBox box;

        WoodlandMansionPiece(BoundingBox box) { this.box = box; }

        public BoundingBox getBoundingBox() { return box; }

        public void move(int dx, int dy, int dz) { box = box.moved(dx, dy, dz); }

        public void postProcess(Level level, Object structures, Object generator, RandomSource random, BoundingBox chunkBox, Object chunkPos, BlockPos pivot) {
            // The whole room is built regardless of the chunk box, and each call adds another
            // vindicator; Minecraft clips to the chunk box.
            for (int x = box.minX(); x <= box.maxX(); x++) {
                for (int z = box.minZ(); z <= box.maxZ(); z++) {
                    boolean wall = x == box.minX() || x == box.maxX() || z == box.minZ() || z == box.maxZ();
                    for (int y = box.minY(); y <= (wall ? box.maxY() : box.minY()); y++) {
                        level.setBlock(new BlockPos(x, y, z), (y == box.minY() ? Blocks.DARK_OAK_PLANKS : Blocks.DARK_OAK_LOG).defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
            LivingEntity vindicator = EntityType.VINDICATOR.create(level);
            vindicator.setPos(box.getCenter().getX() + 0.5, box.minY() + 1, box.getCenter().getZ() + 0.5);
            level.addFreshEntity(vindicator);
        }
    }
}
