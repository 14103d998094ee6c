// Stand-in for Minecraft's Player: it keeps what it is sent and drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final Cooldowns cooldowns = new Cooldowns();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    protected Player(Level level) { super(null, level); }

    public Inventory getInventory() { return inventory; }

    public Cooldowns getCooldowns() { return cooldowns; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void sendSystemMessage(Component message) { messages.add(message); }

    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(getYRot());
        // Pitch is ignored, so the vector stays level, unlike Minecraft.
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    public static class Inventory {
        public final List<ItemStack> items = new ArrayList<>();

        /**
         * Counts stacks only, up to 36, without merging them as Minecraft does.
         */
        public boolean add(ItemStack stack) { return items.size() < 36 && items.add(stack); }
    }

    public static class Cooldowns {
        public final Map<Item, Integer> ticks = new HashMap<>();

        /**
         * Stored ticks never count down here.
         */
        public void addCooldown(ItemStack stack, int ticks) { this.ticks.put(stack.getItem(), ticks); }
    }
}
