/*
 * Builds a Woodland Mansion at a given anchor in a server level and returns where a player should
 * appear. Vanilla mansion pieces are generated from a seed derived only from the anchor's X and Z.
 * They are then shifted so their combined footprint is centered on the anchor. If no marker block
 * is found, the area is cleared, a platform is laid, each piece is placed through its own
 * postProcess, hostile mobs are removed and the marker is written. Pieces are regenerated on every
 * call, even when the marker shows the mansion already exists, because their bounding box drives
 * the spawn position.
 */
package com.pelnorel.pocketmansion.worldgen;

import com.pelnorel.pocketmansion.PocketMansion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces.WoodlandMansionPiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;

/**
 * Generates a Woodland Mansion into the pocket dimension from the vanilla
 * {@link WoodlandMansionPiece}s.
 *
 * <p>The pieces are generated into an empty piece list, centered on the anchor,
 * and then placed by calling {@link WoodlandMansionPiece#postProcess} for each
 * piece directly, on top of a flat platform.
 */
public final class MansionBuilder {

    /** Platform surface Y. */
    public static final int PLATFORM_Y = 64;
    /** Half-width of the square platform and cleared airspace around the anchor. */
    public static final int PLATFORM_RADIUS = 80;

    /**
     * At Y 54 the marker sits below both the platform layers (Y 61 to 64) and the cleared airspace
     * (Y 65 to 114), so neither step overwrites it.
     */
    private static final int MARKER_Y = PLATFORM_Y - 10;
    /**
     * Only the client-update flag is set, so these writes reach clients but do not trigger
     * neighbour block updates.
     */
    private static final int FLAGS = Block.UPDATE_CLIENTS;
    /**
     * Number of layers cleared above the platform surface, from Y 65 through Y 114 inclusive.
     */
    private static final int CLEAR_HEIGHT = 50;

    private MansionBuilder() {}

    /**
     * Holds the mansion's combined bounding box, the spawn block position and the spawn yaw in
     * degrees.
     */
    public record MansionLayout(BoundingBox bbox, BlockPos spawn, float yaw) {}

    /**
     * Build the mansion for a Pocket at {@code anchor}, returning the layout to
     * spawn into, or {@code null} if it can't be generated yet.
     */
    public static MansionLayout ensureMansion(ServerLevel level, BlockPos anchor) {
        // This runs before the marker check because the bounding box is needed for the spawn even
        // when nothing is built.
        GenerationResult gen = generateCenteredPieces(level, anchor);
        if (gen == null || gen.pieces.isEmpty()) {
            PocketMansion.LOGGER.warn("Could not generate Woodland Mansion pieces for {}", anchor);
            return null;
        }

        // A reinforced deepslate block under the platform marks an already built mansion
        BlockPos marker = new BlockPos(anchor.getX(), MARKER_Y, anchor.getZ());
        // The marker is written only after every build step, so a build that stops partway is
        // redone on the next call.
        boolean alreadyBuilt = level.getBlockState(marker).is(Blocks.REINFORCED_DEEPSLATE);

        if (!alreadyBuilt) {
            clearAirspace(level, anchor.getX(), anchor.getZ());
            placePlatform(level, anchor.getX(), anchor.getZ());
            placeAllPieces(level, gen.pieces);
            cleanupHostiles(level, anchor);
            setBlock(level, marker.getX(), marker.getY(), marker.getZ(),
                    Blocks.REINFORCED_DEEPSLATE.defaultBlockState());
            PocketMansion.LOGGER.info("Built Woodland Mansion ({} pieces, bbox {}) at {}",
                    gen.pieces.size(), gen.bbox, anchor);
        }

        return computeEntranceSpawn(level, gen.bbox);
    }

    private record GenerationResult(List<WoodlandMansionPiece> pieces, BoundingBox bbox) {}

    /**
     * Generate the mansion pieces defined relative to the worldgen origin, then
     * shift every piece so the mansion's footprint is centered on {@code anchor}.
     */
    private static GenerationResult generateCenteredPieces(ServerLevel level, BlockPos anchor) {
        MinecraftServer server = level.getServer();
        if (server == null) return null;
        StructureTemplateManager templates = server.getStructureManager();

        // Each int coordinate is promoted to long before multiplying, so the products do not wrap
        // at int range. An anchor at X 0, Z 0 yields the constant alone as the seed.
        long seed = (anchor.getX() * 341873128712L)
                ^ (anchor.getZ() * 132897987541L)
                ^ 0x9E3779B97F4A7C15L;
        RandomSource random = RandomSource.create(seed);

        List<WoodlandMansionPiece> pieces = new ArrayList<>();
        WoodlandMansionPieces.generateMansion(templates, anchor, Rotation.NONE, pieces, random);
        // An empty list carries a null box, and the caller rejects empty results before it reads
        // the box.
        if (pieces.isEmpty()) return new GenerationResult(pieces, null);

        BoundingBox initialBbox = combinedBox(pieces);
        // Worked example: with minX 0 and maxX 61 the midpoint is (0+61)/2 = 30, so for anchor X
        // 100, dx = 70. Integer division truncates toward zero, so negative sums round toward
        // zero. Y is never shifted.
        int dx = anchor.getX() - (initialBbox.minX() + initialBbox.maxX()) / 2;
        int dz = anchor.getZ() - (initialBbox.minZ() + initialBbox.maxZ()) / 2;
        if (dx != 0 || dz != 0) {
            for (WoodlandMansionPiece p : pieces) {
                p.move(dx, 0, dz);
            }
        }

        // The box is recomputed after moving so that it matches the pieces' new positions.
        BoundingBox finalBbox = combinedBox(pieces);
        return new GenerationResult(pieces, finalBbox);
    }

    /**
     * Takes the union of all piece boxes. Every caller passes a non-empty list; an empty one would
     * produce an inverted box built from the MAX and MIN sentinels.
     */
    private static BoundingBox combinedBox(List<WoodlandMansionPiece> pieces) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (WoodlandMansionPiece p : pieces) {
            BoundingBox b = p.getBoundingBox();
            if (b.minX() < minX) minX = b.minX();
            if (b.minY() < minY) minY = b.minY();
            if (b.minZ() < minZ) minZ = b.minZ();
            if (b.maxX() > maxX) maxX = b.maxX();
            if (b.maxY() > maxY) maxY = b.maxY();
            if (b.maxZ() > maxZ) maxZ = b.maxZ();
        }
        return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Place every piece by calling its {@code postProcess}, limited to the
     * piece's own bounding box.
     */
    private static void placeAllPieces(ServerLevel level, List<WoodlandMansionPiece> pieces) {
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        RandomSource rng = level.getRandom();
        for (WoodlandMansionPiece piece : pieces) {
            BoundingBox bb = piece.getBoundingBox();
            // blockToSectionCoord floor-divides by 16, so the chunk chosen is the one holding the
            // box's min corner. For example, minX -5 gives chunk X -1.
            ChunkPos pieceChunk = new ChunkPos(SectionPos.blockToSectionCoord(bb.minX()),
                    SectionPos.blockToSectionCoord(bb.minZ()));
            // Passing the piece's own box as the write limit lets postProcess place the whole
            // piece in one call rather than chunk by chunk.
            piece.postProcess(level, level.structureManager(), generator, rng, bb, pieceChunk, bb.getCenter());
        }
    }

    /** Spawn the player east of the mansion center, facing toward the mansion. */
    private static MansionLayout computeEntranceSpawn(ServerLevel level, BoundingBox bbox) {
        int centerX = (bbox.minX() + bbox.maxX()) / 2;
        int centerZ = (bbox.minZ() + bbox.maxZ()) / 2;
        // The spawn is 44 blocks toward +X and 5 toward -Z from the footprint center, at Y 65, the
        // first block above the grass surface at PLATFORM_Y.
        BlockPos spawn = new BlockPos(centerX + 44, 65, centerZ - 5);
        float yaw = 90.0f; // face west, toward the mansion center
        PocketMansion.LOGGER.info("Pocket entrance spawn: {} yaw {} (mansion center {},{})",
                spawn, yaw, centerX, centerZ);
        return new MansionLayout(bbox, spawn, yaw);
    }

    private static void clearAirspace(ServerLevel level, int cx, int cz) {
        BlockState air = Blocks.AIR.defaultBlockState();
        // Covers a 161 by 161 square of columns (offsets -80 to 80) centered on the anchor.
        for (int dx = -PLATFORM_RADIUS; dx <= PLATFORM_RADIUS; dx++) {
            for (int dz = -PLATFORM_RADIUS; dz <= PLATFORM_RADIUS; dz++) {
                for (int y = PLATFORM_Y + 1; y <= PLATFORM_Y + CLEAR_HEIGHT; y++) {
                    setBlock(level, cx + dx, y, cz + dz, air);
                }
            }
        }
    }

    private static void placePlatform(ServerLevel level, int cx, int cz) {
        BlockState grass = Blocks.GRASS_BLOCK.defaultBlockState();
        BlockState dirt = Blocks.DIRT.defaultBlockState();
        BlockState stone = Blocks.STONE.defaultBlockState();
        for (int dx = -PLATFORM_RADIUS; dx <= PLATFORM_RADIUS; dx++) {
            for (int dz = -PLATFORM_RADIUS; dz <= PLATFORM_RADIUS; dz++) {
                int x = cx + dx;
                int z = cz + dz;
                // Four layers are written from the surface downward: grass at 64, dirt at 63 and
                // 62, stone at 61.
                setBlock(level, x, PLATFORM_Y, z, grass);
                setBlock(level, x, PLATFORM_Y - 1, z, dirt);
                setBlock(level, x, PLATFORM_Y - 2, z, dirt);
                setBlock(level, x, PLATFORM_Y - 3, z, stone);
            }
        }
    }

    private static void cleanupHostiles(ServerLevel level, BlockPos anchor) {
        // The search box reaches 20 blocks beyond the platform edge on X and Z, and spans the
        // level's full height.
        AABB area = new AABB(
                anchor.getX() - PLATFORM_RADIUS - 20, level.getMinY(),
                anchor.getZ() - PLATFORM_RADIUS - 20,
                anchor.getX() + PLATFORM_RADIUS + 20, level.getMaxY(),
                anchor.getZ() + PLATFORM_RADIUS + 20);
        int killed = 0;
        for (var e : level.getEntitiesOfClass(LivingEntity.class, area)) {
            // Only entities implementing Enemy are removed; other living entities, players
            // included, are left alone.
            if (e instanceof Enemy) {
                e.discard();
                killed++;
            }
        }
        if (killed > 0) {
            PocketMansion.LOGGER.info("Removed {} hostile mobs from pocket dimension", killed);
        }
    }

    /**
     * Every block write in the build goes through here, so all of them share FLAGS.
     */
    private static void setBlock(ServerLevel level, int x, int y, int z, BlockState state) {
        level.setBlock(new BlockPos(x, y, z), state, FLAGS);
    }
}
