// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ChunkSource getChunkSource() { return new ChunkSource(new ChunkGenerator()); }

    /**
     * Null here, unlike Minecraft's structure manager.
     */
    public Object structureManager() { return null; }

    /**
     * Spawn is fixed at 0, 64, 0 here.
     */
    public RespawnData getRespawnData() { return new RespawnData(new BlockPos(0, 64, 0)); }

    public record RespawnData(BlockPos pos) {}

    public record ChunkSource(ChunkGenerator getGenerator) {}
}
