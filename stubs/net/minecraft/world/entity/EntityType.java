// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public record EntityType<T extends Entity>(String name, BiFunction<EntityType<T>, Level, T> factory) {
    /**
     * Only three types exist: cows are plain LivingEntity, and zombies and vindicators are bare
     * Enemy mobs without Minecraft's AI or attributes.
     */
    public static final EntityType<LivingEntity> COW = register("cow", "Cow", LivingEntity::new);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", "Zombie", Hostile::new);
    public static final EntityType<LivingEntity> VINDICATOR = register("vindicator", "Vindicator", Hostile::new);

    private static <T extends Entity> EntityType<T> register(String id, String name, BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse(id), new EntityType<>(name, factory));
    }

    public static void bootstrap() {}

    public Component getDescription() { return Component.literal(name); }

    public T create(Level level) { return factory.apply(this, level); }

    public static Optional<Entity> create(EntityType<?> type, ValueInput input, Level level, EntitySpawnReason reason) {
        Entity entity = type.create(level);
        entity.load(input);
        return Optional.of(entity);
    }

    private static final class Hostile extends LivingEntity implements Enemy {
        Hostile(EntityType<?> type, Level level) { super(type, level); }
    }
}
