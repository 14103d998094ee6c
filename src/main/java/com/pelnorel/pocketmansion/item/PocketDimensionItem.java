/*
 * Toggles a player between the pocket dimension and the place they came from. Entering records the
 * player's dimension, position and rotation in their persistent data, derives a per-player anchor
 * from the UUID, asks MansionBuilder to make sure a mansion exists there, and teleports to its
 * spawn point or to a fallback spot on the platform. Returning reads the stored point back and
 * falls back to the overworld respawn position when none is stored or its dimension cannot be
 * found on the server. Both directions share the persistent compound and a 40-tick cooldown on the
 * item.
 */
package com.pelnorel.pocketmansion.item;

import com.pelnorel.pocketmansion.registry.ModDimensions;
import com.pelnorel.pocketmansion.worldgen.MansionBuilder;

import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PocketDimensionItem extends Item {

    /**
     * All return-point values sit inside one compound stored under this key in the player's
     * persistent data.
     */
    private static final String NBT_ROOT = "PocketMansion";
    private static final String NBT_RETURN_DIM = "ReturnDim";
    private static final String NBT_RETURN_X = "ReturnX";
    private static final String NBT_RETURN_Y = "ReturnY";
    private static final String NBT_RETURN_Z = "ReturnZ";
    private static final String NBT_RETURN_YAW = "ReturnYaw";
    private static final String NBT_RETURN_PITCH = "ReturnPitch";

    public PocketDimensionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResult.PASS;
        }
        MinecraftServer server = sp.level().getServer();
        if (server == null) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.getItemInHand(hand);

        // The direction is chosen only by the current dimension: inside the pocket returns home,
        // anywhere else enters.
        boolean inPocket = sp.level().dimension().equals(ModDimensions.POCKET_LEVEL);

        if (inPocket) {
            returnHome(sp, server);
        } else {
            enterPocket(sp, server);
        }

        // 40 ticks is two seconds at the standard 20 ticks per second; it is applied after either
        // branch, including when enterPocket stops early because the pocket level is not loaded.
        sp.getCooldowns().addCooldown(stack, 40);
        return InteractionResult.CONSUME;
    }

    private void enterPocket(ServerPlayer sp, MinecraftServer server) {
        ServerLevel pocketLevel = server.getLevel(ModDimensions.POCKET_LEVEL);
        if (pocketLevel == null) {
            sp.sendSystemMessage(Component.literal("Pocket dimension is not loaded on the server."));
            return;
        }

        // Each entry overwrites the stored return point, so entering from the Nether after an
        // earlier overworld entry returns the player to the Nether.
        CompoundTag root = getOrCreateRoot(sp);
        root.putString(NBT_RETURN_DIM, sp.level().dimension().identifier().toString());
        root.putDouble(NBT_RETURN_X, sp.getX());
        root.putDouble(NBT_RETURN_Y, sp.getY());
        root.putDouble(NBT_RETURN_Z, sp.getZ());
        root.putFloat(NBT_RETURN_YAW, sp.getYRot());
        root.putFloat(NBT_RETURN_PITCH, sp.getXRot());

        BlockPos anchor = anchorFor(sp);
        MansionBuilder.MansionLayout layout = MansionBuilder.ensureMansion(pocketLevel, anchor);

        double tx;
        double ty;
        double tz;
        float yaw;
        // Without a layout spawn, an anchor at (512, y, -768) and a radius R place the player at x
        // 512.5, z -768 + R - 1.5, y 65, with yaw 180 facing north back toward the anchor.
        if (layout == null || layout.spawn() == null) {
            tx = anchor.getX() + 0.5;
            ty = 65;
            tz = anchor.getZ() + MansionBuilder.PLATFORM_RADIUS - 2 + 0.5;
            yaw = 180f;
        } else {
            var spawn = layout.spawn();
            tx = spawn.getX() + 0.5;
            // Keeps the arrival height at 65 or above even when the layout spawn is lower.
            ty = Math.max(spawn.getY(), 65);
            tz = spawn.getZ() + 0.5;
            yaw = layout.yaw();
        }

        sp.sendSystemMessage(Component.translatable("message.pocketmansion.entering"));
        sp.teleportTo(pocketLevel, tx, ty, tz, Set.of(), yaw, 0f, false);
        pocketLevel.playSound(null, BlockPos.containing(tx, ty, tz),
                SoundEvents.PORTAL_TRAVEL, SoundSource.PLAYERS, 0.25f, 1.0f);
    }

    private void returnHome(ServerPlayer sp, MinecraftServer server) {
        CompoundTag root = getOrCreateRoot(sp);

        ServerLevel targetLevel = null;
        double rx, ry, rz;
        float ryaw, rpitch;
        // Each getOr default applies only when that one key is missing from an otherwise stored
        // return point.
        if (root.contains(NBT_RETURN_DIM)) {
            Identifier dimId = Identifier.parse(root.getStringOr(NBT_RETURN_DIM, "minecraft:overworld"));
            ResourceKey<Level> dimKey = ResourceKey.create(Registries.DIMENSION, dimId);
            targetLevel = server.getLevel(dimKey);
            rx = root.getDoubleOr(NBT_RETURN_X, 0.0);
            ry = root.getDoubleOr(NBT_RETURN_Y, 64.0);
            rz = root.getDoubleOr(NBT_RETURN_Z, 0.0);
            ryaw = root.getFloatOr(NBT_RETURN_YAW, 0f);
            rpitch = root.getFloatOr(NBT_RETURN_PITCH, 0f);
        } else {
            // These zeros are never used for the teleport: targetLevel stays null, so the fallback
            // below overwrites all five values.
            rx = 0;
            ry = 0;
            rz = 0;
            ryaw = 0;
            rpitch = 0;
        }

        // Also reached when the stored dimension id no longer matches a level loaded on the
        // server.
        if (targetLevel == null) {
            targetLevel = server.overworld();
            var spawn = targetLevel.getRespawnData().pos();
            rx = spawn.getX() + 0.5;
            ry = spawn.getY();
            rz = spawn.getZ() + 0.5;
            ryaw = 0f;
            rpitch = 0f;
            sp.sendSystemMessage(Component.translatable("message.pocketmansion.no_return_point"));
        } else {
            sp.sendSystemMessage(Component.translatable("message.pocketmansion.returning"));
        }

        sp.teleportTo(targetLevel, rx, ry, rz, Set.of(), ryaw, rpitch, false);
        targetLevel.playSound(null, BlockPos.containing(rx, ry, rz),
                SoundEvents.PORTAL_TRAVEL, SoundSource.PLAYERS, 0.25f, 1.0f);
    }

    private static CompoundTag getOrCreateRoot(ServerPlayer sp) {
        CompoundTag persistent = sp.getPersistentData();
        // Inserting an empty compound before reading makes sure the one returned is the tag stored
        // under NBT_ROOT, which enterPocket writes into and returnHome reads from.
        if (!persistent.contains(NBT_ROOT)) {
            persistent.put(NBT_ROOT, new CompoundTag());
        }
        return persistent.getCompoundOrEmpty(NBT_ROOT);
    }

    // Per-player plot origin derived from the UUID, snapped to a 256-block grid.
    public static BlockPos anchorFor(Player player) {
        // The seed is the XOR of both UUID halves, and java.util.Random is deterministic for a
        // given seed, so a player gets the same anchor on every call and session.
        Random rng = new Random(player.getUUID().getLeastSignificantBits() ^ player.getUUID().getMostSignificantBits());
        // nextInt(8000000) yields 0 to 7999999, so after the subtraction each coordinate lies in
        // -4000000 to 3999999.
        int gx = rng.nextInt(8000000) - 4000000;
        int gz = rng.nextInt(8000000) - 4000000;
        // floorDiv rounds toward negative infinity, so 1000 snaps to 768 and -300 to -512, keeping
        // every anchor on a multiple of 256 for negative values too.
        gx = Math.floorDiv(gx, 256) * 256;
        gz = Math.floorDiv(gz, 256) * 256;
        return new BlockPos(gx, MansionBuilder.PLATFORM_Y, gz);
    }
}
