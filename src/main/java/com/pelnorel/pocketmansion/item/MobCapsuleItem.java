/*
 * Lets a player capture a non-hostile, non-player mob into a capsule item stack and later release
 * it, but only inside the pocket dimension. Capturing saves the mob's full state, its entity type
 * id and a readable name into the stack's custom data component, then removes the mob from the
 * world. Releasing reads that data back, rebuilds the entity from the saved type and state, places
 * it in front of the player and swaps the loaded capsule for an empty one. isLoaded is the one
 * shared test both interactions and the tooltip use to tell a loaded capsule from an empty one.
 */
package com.pelnorel.pocketmansion.item;

import com.pelnorel.pocketmansion.PocketMansion;
import com.pelnorel.pocketmansion.registry.ModDimensions;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public class MobCapsuleItem extends Item {

    /**
     * Keys inside the capsule's custom data: entity_id holds the registry id of the captured type,
     * entity_data the saved mob state, entity_name the name shown in the tooltip.
     */
    private static final String NBT_ENTITY_ID = "entity_id";
    private static final String NBT_ENTITY_DATA = "entity_data";
    private static final String NBT_ENTITY_NAME = "entity_name";

    public MobCapsuleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The client only reports success; every check and state change below runs on the server.
        if (player.level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (target instanceof Player) {
            player.sendSystemMessage(Component.translatable("item.pocketmansion.mob_capsule.player"));
            return InteractionResult.FAIL;
        }
        if (target instanceof Enemy) {
            player.sendSystemMessage(Component.translatable("item.pocketmansion.mob_capsule.hostile"));
            return InteractionResult.FAIL;
        }
        // A loaded capsule cannot take a second mob, and this refusal sends no message.
        if (isLoaded(stack)) {
            return InteractionResult.FAIL;
        }

        // saveWithoutId writes the mob's state without its type id, which is why the type is
        // stored separately under entity_id for use to look up on release.
        TagValueOutput valueOutput = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, target.level().registryAccess());
        target.saveWithoutId(valueOutput);
        CompoundTag entityTag = valueOutput.buildResult();

        Identifier entityTypeId = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType());
        CompoundTag itemTag = new CompoundTag();
        itemTag.putString(NBT_ENTITY_ID, entityTypeId.toString());
        // The name is resolved to a plain string on the server at capture time, so the tooltip
        // shows it without any further lookup.
        itemTag.putString(NBT_ENTITY_NAME, target.getType().getDescription().getString());
        itemTag.put(NBT_ENTITY_DATA, entityTag);

        ItemStack loadedStack = new ItemStack(this);
        loadedStack.set(DataComponents.CUSTOM_DATA, CustomData.of(itemTag));

        // With one capsule in hand the loaded one replaces it; with a stack of 5, one is removed
        // to leave 4 and the loaded capsule goes to the inventory, or drops at the player if there
        // is no room.
        if (stack.getCount() == 1) {
            player.setItemInHand(hand, loadedStack);
        } else {
            stack.shrink(1);
            if (!player.getInventory().add(loadedStack)) {
                player.drop(loadedStack, false);
            }
        }

        target.level().playSound(null, target.blockPosition(), SoundEvents.ENDER_PEARL_THROW,
                SoundSource.PLAYERS, 1.0f, 1.5f);
        // The mob is removed only after its data is saved and the loaded capsule has been handed
        // out.
        target.discard();
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // This check comes before the client check, so an empty capsule returns PASS on both
        // sides.
        if (!isLoaded(stack)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.PASS;
        }
        // Release is allowed only while standing in the pocket dimension; anywhere else the
        // capsule stays loaded.
        if (!serverLevel.dimension().equals(ModDimensions.POCKET_LEVEL)) {
            player.sendSystemMessage(Component.translatable("item.pocketmansion.mob_capsule.release_only_pocket"));
            return InteractionResult.FAIL;
        }

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return InteractionResult.PASS;
        }
        CompoundTag tag = customData.copyTag();
        if (!tag.contains(NBT_ENTITY_ID)) {
            return InteractionResult.PASS;
        }

        Identifier entityId = Identifier.parse(tag.getStringOr(NBT_ENTITY_ID, ""));
        // An id missing from the entity type registry gives a warning, a chat message and FAIL,
        // leaving the capsule loaded.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(entityId).map(holder -> holder.value()).orElse(null);
        if (type == null) {
            PocketMansion.LOGGER.warn("Mob capsule: unknown entity type '{}'", entityId);
            player.sendSystemMessage(Component.literal("Unknown entity type: " + entityId));
            return InteractionResult.FAIL;
        }

        // The vertical part of the look vector is ignored: looking due east (1, 0, 0) puts the mob
        // 1.5 blocks east at the player's height plus 0.1, and looking steeply down shrinks the
        // horizontal part so the mob lands near the player's feet.
        Vec3 look = player.getLookAngle();
        double spawnX = player.getX() + look.x * 1.5;
        double spawnY = player.getY() + 0.1;
        double spawnZ = player.getZ() + look.z * 1.5;

        // If entity_data is absent, the entity is built from an empty compound.
        CompoundTag entityTag = tag.getCompoundOrEmpty(NBT_ENTITY_DATA);
        ValueInput input = TagValueInput.create(ProblemReporter.DISCARDING, serverLevel.registryAccess(), entityTag);

        Optional<Entity> entityOpt = EntityType.create(type, input, serverLevel, EntitySpawnReason.SPAWN_ITEM_USE);
        if (entityOpt.isEmpty()) {
            PocketMansion.LOGGER.warn("Mob capsule: EntityType.create returned empty for {}", entityId);
            player.sendSystemMessage(Component.literal("Could not spawn entity: " + entityId));
            return InteractionResult.FAIL;
        }

        Entity entity = entityOpt.get();
        // The saved state carries the mob's old position and rotation, so these calls move it in
        // front of the player, turned to the player's yaw with level pitch.
        entity.setPos(spawnX, spawnY, spawnZ);
        entity.setYRot(player.getYRot());
        entity.setXRot(0.0f);
        // The capsule stack is changed only after the world accepts the entity, so each failure
        // above keeps the mob stored.
        if (!serverLevel.addFreshEntity(entity)) {
            PocketMansion.LOGGER.warn("Mob capsule: addFreshEntity rejected entity {}", entityId);
            player.sendSystemMessage(Component.literal("World rejected the entity"));
            return InteractionResult.FAIL;
        }

        serverLevel.playSound(null, BlockPos.containing(spawnX, spawnY, spawnZ),
                SoundEvents.ENDER_PEARL_THROW, SoundSource.PLAYERS, 1.0f, 0.6f);

        // Same hand-or-inventory swap as capture, handing back a fresh empty capsule.
        ItemStack result = new ItemStack(this);
        if (stack.getCount() == 1) {
            player.setItemInHand(hand, result);
        } else {
            stack.shrink(1);
            if (!player.getInventory().add(result)) {
                player.drop(result, false);
            }
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        if (isLoaded(stack)) {
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData != null) {
                CompoundTag tag = customData.copyTag();
                // A loaded capsule without a stored name shows "unknown".
                String entityName = tag.getStringOr(NBT_ENTITY_NAME, "unknown");
                tooltipAdder.accept(Component.translatable("item.pocketmansion.mob_capsule.loaded", entityName));
            }
        } else {
            tooltipAdder.accept(Component.translatable("item.pocketmansion.mob_capsule.empty"));
        }
    }

    public static boolean isLoaded(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return false;
        // Only the presence of entity_id counts as loaded; the stored data itself is not checked
        // here.
        return customData.copyTag().contains(NBT_ENTITY_ID);
    }
}
