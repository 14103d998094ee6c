// Stand-in for Minecraft's CompoundTag, and the ValueInput that entities load from.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.storage.ValueInput;

public class CompoundTag implements ValueInput {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }

    public void putString(String key, String value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    @Override
    public String getStringOr(String key, String fallback) { return get(key, String.class, fallback); }

    public double getDoubleOr(String key, double fallback) { return get(key, Double.class, fallback); }

    @Override
    public float getFloatOr(String key, float fallback) { return get(key, Float.class, fallback); }

    public CompoundTag getCompoundOrEmpty(String key) { return get(key, CompoundTag.class, new CompoundTag()); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag tag ? tag.copy() : v));
        return copy;
    }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        // Types must match exactly here, so a stored double gives getFloatOr the fallback, whereas
        // Minecraft's numeric tags convert.
        return type.isInstance(value) ? type.cast(value) : fallback;
    }
}
