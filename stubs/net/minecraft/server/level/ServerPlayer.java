// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level);
        this.uuid = uuid;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relative, float yRot, float xRot, boolean setCamera) {
        // Relative flags are ignored, and neither level's entity list changes.
        this.level = level;
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }
}
