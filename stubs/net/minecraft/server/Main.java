// Stand-in for the Minecraft server: loads the mod as NeoForge would, then takes one player's actions, one a line.
package net.minecraft.server;

import com.pelnorel.pocketmansion.PocketMansion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final String USAGE = "usage: give <item> [count] | spawn <mob> | click | use | look | tab";
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private Main() {}

    /**
     * Minecraft's Main has no such method. Here it constructs the mod on a new event bus and posts
     * one RegisterEvent, which keeps the entries registered to it and serves as the registry for
     * later lookups.
     */
    public static RegisterEvent loadMod() {
        var modBus = BusBuilder.builder().build();
        new PocketMansion(modBus, new ModContainer());
        return modBus.post(new RegisterEvent());
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        var player = new ServerPlayer(server.overworld(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
        var spawn = server.overworld().getRespawnData().pos();
        player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        return player;
    }

    public static LivingEntity spawn(ServerPlayer player, EntityType<?> type) {
        var mob = (LivingEntity) type.create(player.level());
        var look = player.getLookAngle();
        mob.setPos(player.getX() + look.x * 2, player.getY(), player.getZ() + look.z * 2);
        player.level().addFreshEntity(mob);
        return mob;
    }

    public static List<LivingEntity> mobsNear(ServerPlayer player) {
        double x = player.getX(), y = player.getY(), z = player.getZ();
        return player.level().getEntitiesOfClass(LivingEntity.class, new AABB(x - 16, y - 16, z - 16, x + 16, y + 16, z + 16));
    }

    public static String tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, l -> lines.add(l.getString()), TooltipFlag.NORMAL);
        return String.join("\n", lines);
    }

    public static String chat(ServerPlayer player) {
        String text = String.join("\n", player.messages.stream().map(m -> m.getString()).toList());
        player.messages.clear();
        return text;
    }

    /**
     * Minecraft's Main starts a dedicated server from its arguments. This one takes the first
     * argument as a player name, defaulting to Steve, and answers each input line, printing the
     * result and any chat said since.
     */
    public static void main(String[] args) {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info"); // mvn -q turns it down
        RegisterEvent registry = loadMod();
        var player = join(new MinecraftServer(Level.OVERWORLD, ResourceKey.create(Registries.DIMENSION, Identifier.parse("pocketmansion:pocket"))),
                args.length > 0 ? args[0] : "Steve");
        for (var in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                System.out.println(act(in.nextLine().trim().split("\\s+"), player, registry));
                String said = chat(player);
                if (!said.isEmpty()) System.out.println(said);
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println(USAGE);
            }
        }
    }

    private static String act(String[] words, ServerPlayer player, RegisterEvent registry) {
        ItemStack held = player.getItemInHand(HAND);
        var mobs = mobsNear(player);
        var nearest = mobs.stream().min(Comparator.comparingDouble(m -> Math.hypot(m.getX() - player.getX(), m.getZ() - player.getZ())));
        return switch (words[0]) {
            case "give" -> {
                Item item = registry.get(Registries.ITEM, Identifier.fromNamespaceAndPath("pocketmansion", words[1]));
                if (item == null) yield USAGE;
                player.setItemInHand(HAND, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                yield "Holding " + player.getItemInHand(HAND);
            }
            case "spawn" -> BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(words[1])).map(type -> "Spawned " + spawn(player, type.value()).getType().getDescription()).orElse(USAGE);
            case "click" -> held.isEmpty() || nearest.isEmpty() ? USAGE
                    : "Result: " + held.getItem().interactLivingEntity(held, player, nearest.get(), HAND);
            case "use" -> held.isEmpty() ? USAGE : "Result: " + held.getItem().use(player.level(), player, HAND);
            case "look" -> {
                var text = new StringBuilder(String.format("In %s at %.1f %.1f %.1f facing %.0f, holding %s",
                        player.level().dimension().identifier(), player.getX(), player.getY(), player.getZ(), player.getYRot(), held));
                String tip = held.isEmpty() ? "" : tooltip(held);
                if (!tip.isEmpty()) text.append(" (").append(tip).append(")");
                text.append("\nInventory: ").append(player.getInventory().items);
                mobs.forEach(m -> text.append("\nNear: ").append(m.getType().getDescription()));
                yield text.toString();
            }
            case "tab" -> {
                CreativeModeTab tab = registry.get(Registries.CREATIVE_MODE_TAB, Identifier.parse("pocketmansion:main"));
                yield "Tab " + tab.getDisplayName() + ", icon " + tab.getIconItem() + ": " + tab.getDisplayItems();
            }
            default -> USAGE;
        };
    }
}
