// Stand-in for Minecraft's Component: literal, or a key looked up in assets/NAMESPACE/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public record Component(String text, Object[] args) { // args are null for literal text

    public static Component literal(String text) { return new Component(text, null); }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        // Reads the lang file named by the key's second dot part; a dotless key throws here,
        // unlike Minecraft.
        Object pattern = args == null ? null : load(text.split("\\.")[1]).get(text);
        return pattern == null ? text : String.format(pattern.toString(), Arrays.stream(args).map(String::valueOf).toArray());
    }

    @Override
    public String toString() { return getString(); }

    private static Map<?, ?> load(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
