// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public class LivingEntity extends Entity {
    private float health = 20.0f;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    /**
     * No clamping here; Minecraft keeps health between zero and max health.
     */
    public void setHealth(float health) { this.health = health; }

    @Override
    public void saveWithoutId(CompoundTag output) {
        super.saveWithoutId(output);
        output.putFloat("Health", health);
    }

    @Override
    public void load(ValueInput input) {
        super.load(input);
        health = input.getFloatOr("Health", health);
    }
}
