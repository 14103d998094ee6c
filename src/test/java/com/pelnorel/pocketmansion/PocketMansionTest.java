/*
 * Exercises the mod's two items against a small in-memory server. Each test gets a fresh server
 * holding the overworld and the pocket level. It also gets a player named Alex, who joined at
 * world spawn, plus that player's plot anchor in the pocket and the capsule item. Tests mostly act
 * through the items' use and interactLivingEntity methods. They read the outcome through Main's
 * chat, tooltip and nearby-mob helpers and through block states in the pocket level. Main.chat
 * clears the messages it returns, so each chat assertion covers only what was said since the
 * previous call.
 */
package com.pelnorel.pocketmansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnorel.pocketmansion.item.PocketDimensionItem;
import com.pelnorel.pocketmansion.registry.ModDimensions;
import com.pelnorel.pocketmansion.registry.ModItems;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;

class PocketMansionTest {
    /**
     * Static, so the mod is loaded once when the class initializes, and every test reads the same
     * RegisterEvent with the entries registered to it during that load.
     */
    private static final RegisterEvent REGISTRY = Main.loadMod();
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * Instance fields are rebuilt for each test under JUnit's default per-method lifecycle, so no
     * world, player, block or message carries over between tests.
     */
    private final MinecraftServer server = new MinecraftServer(Level.OVERWORLD, ModDimensions.POCKET_LEVEL);
    private final ServerLevel pocket = server.getLevel(ModDimensions.POCKET_LEVEL);
    private final ServerPlayer player = Main.join(server, "Alex");
    /**
     * Fields initialize top to bottom, so the player already exists when its plot anchor is
     * computed here.
     */
    private final BlockPos plot = PocketDimensionItem.anchorFor(player);
    private final Item capsule = ModItems.MOB_CAPSULE.get();

    /**
     * With an item, this replaces whatever the main hand holds with a fresh one-item stack before
     * using it. With null, it uses the stack already in hand, which is how tests reuse a pocket
     * item or a loaded capsule that earlier calls changed.
     */
    private InteractionResult use(ServerPlayer user, Item item) {
        if (item != null) user.setItemInHand(HAND, new ItemStack(item));
        return user.getItemInHand(HAND).getItem().use(user.level(), user, HAND);
    }

    /**
     * Runs the capsule item's code on whatever stack is in the main hand, so a test must put a
     * capsule stack there first.
     */
    private InteractionResult click(LivingEntity mob) {
        return capsule.interactLivingEntity(player.getItemInHand(HAND), player, mob, HAND);
    }

    /**
     * dx and dz are offsets from the anchor but y is absolute; for example, blockAt(0, 54, 0, ...)
     * checks ten blocks below an anchor at y 64.
     */
    private boolean blockAt(int dx, int y, int dz, Blocks block) {
        return pocket.getBlockState(new BlockPos(plot.getX() + dx, y, plot.getZ() + dz)).is(block);
    }

    /**
     * The entrance check covers only the level, x within 1.0 of anchor x + 44.5, and yaw 90; y and
     * z are not checked.
     */
    private void assertAtEntrance() {
        assertEquals(pocket, player.level());
        assertEquals(plot.getX() + 44.5, player.getX(), 1.0);
        assertEquals(90f, player.getYRot());
    }

    @Test
    void loadingRegistersBothItems() {
        Item pocketItem = REGISTRY.get(Registries.ITEM, Identifier.parse("pocketmansion:pocket_dimension"));
        Item capsuleItem = REGISTRY.get(Registries.ITEM, Identifier.parse("pocketmansion:mob_capsule"));
        // Comparing one list of all four values makes a failure show every value at once.
        assertEquals(List.of(1, Rarity.EPIC, 16, Rarity.UNCOMMON),
                List.of(pocketItem.getDefaultMaxStackSize(), pocketItem.getRarity(), capsuleItem.getDefaultMaxStackSize(), capsuleItem.getRarity()));
    }

    @Test
    void creativeTabIsRegisteredWithItsTitleIconAndBothItems() {
        CreativeModeTab tab = REGISTRY.get(Registries.CREATIVE_MODE_TAB, Identifier.parse("pocketmansion:main"));
        // The expected text relies on the stub ItemStack.toString, which gives the count and the
        // item name, so the icon reads "1 Pocket Dimension".
        assertEquals("Pocket Mansion, 1 Pocket Dimension: [1 Pocket Dimension, 1 Mob Capsule]",
                tab.getDisplayName() + ", " + tab.getIconItem() + ": " + tab.getDisplayItems());
    }

    @Test
    void resourcesDeclareTheModAndThePocketDimensionOfItsType() throws Exception {
        Identifier type = ModDimensions.POCKET_TYPE.identifier();
        assertTrue(read("/META-INF/neoforge.mods.toml").contains("modId = \"" + PocketMansion.MOD_ID + "\""));
        // Files are checked by substring, so formatting matters: the JSON must have exactly one
        // space after the colon of "type".
        assertTrue(read("/data/pocketmansion/dimension/pocket.json").contains("\"type\": \"" + type + "\""));
        // The path is derived from the type key; for example, a key ns:p would be read from
        // /data/ns/dimension_type/p.json.
        assertTrue(read("/data/" + type.namespace() + "/dimension_type/" + type.path() + ".json").contains("\"min_y\": -64"));
    }

    private String read(String path) throws Exception {
        // getResourceAsStream gives null for a missing path, so a missing file fails with a
        // NullPointerException instead of an assertion; the bytes are decoded with the platform's
        // default charset.
        return new String(getClass().getResourceAsStream(path).readAllBytes());
    }

    @Test
    void enteringBuildsTheMansionOnThePlayersOwnPlotOnTheGridAndLandsAtItsEntrance() {
        assertEquals(InteractionResult.CONSUME, use(player, ModItems.POCKET_DIMENSION.get()));
        assertEquals("Entering your pocket mansion...", Main.chat(player));
        assertEquals(40, player.getCooldowns().ticks.get(ModItems.POCKET_DIMENSION.get()));
        assertAtEntrance();
        // floorMod instead of % keeps negative anchors on the same test: -256 gives 0 either way,
        // but -200 gives 56 with floorMod and -200 with %.
        assertEquals(List.of(0, 64, 0), List.of(Math.floorMod(plot.getX(), 256), plot.getY(), Math.floorMod(plot.getZ(), 256)));
        // Main.join derives the UUID from the name, so this second player differs from Alex and
        // must get another plot.
        assertTrue(!plot.equals(PocketDimensionItem.anchorFor(Main.join(server, "Sam6"))));
        assertTrue(blockAt(80, 64, -80, Blocks.GRASS_BLOCK) && blockAt(81, 64, 0, Blocks.AIR) && blockAt(0, 54, 0, Blocks.REINFORCED_DEEPSLATE));
        // Scans a 40 by 40 square around the anchor at y 64; index i maps to dx = i / 40 - 20 and
        // dz = i % 40 - 20, so i = 0 is (-20, -20) and i = 1599 is (19, 19).
        assertTrue(IntStream.range(0, 1600).anyMatch(i -> blockAt(i / 40 - 20, 64, i % 40 - 20, Blocks.DARK_OAK_PLANKS)));
        // The box covers ±10,000,000 in x and z and y from -64 to 320.
        assertTrue(pocket.getEntitiesOfClass(LivingEntity.class, new AABB(-1e7, -64, -1e7, 1e7, 320, 1e7)).isEmpty());
    }

    @Test
    void usingItInThePocketGoesBackToTheSavedPointAndASecondVisitDoesNotRebuild() {
        // A known overworld position and rotation are set before entering, so the saved return
        // point can be compared exactly after coming back.
        player.teleportTo(server.overworld(), 10.5, 70, -3.5, Set.of(), -30f, 12f, false);
        use(player, ModItems.POCKET_DIMENSION.get());
        // This stone, placed at anchor x + 5 and y 90, survives only if the later visit leaves the
        // built area as it is.
        pocket.setBlock(new BlockPos(plot.getX() + 5, 90, plot.getZ()), Blocks.STONE.defaultBlockState(), 2);
        use(player, null);
        assertEquals("Entering your pocket mansion...\nReturning home...", Main.chat(player));
        assertEquals(List.of(server.overworld(), 10.5, 70.0, -3.5, -30f, 12f),
                List.of(player.level(), player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot()));
        // A third use, from the overworld, enters again and must land at the same entrance.
        use(player, null);
        assertAtEntrance();
        assertTrue(blockAt(5, 90, 0, Blocks.STONE));
    }

    @Test
    void goingHomeWithoutASavedPointEndsAtWorldSpawnAndWithoutThePocketTheItemSaysSo() {
        // Teleporting straight into the pocket bypasses the item, so no return point has been
        // saved.
        player.teleportTo(pocket, 0, 65, 0, Set.of(), 0f, 0f, false);
        use(player, ModItems.POCKET_DIMENSION.get());
        assertEquals("No return point saved: back to world spawn.", Main.chat(player));
        // 0.5, 64.0, 0.5 is a block centre, the same half-block offset Main.join adds to the
        // respawn position.
        assertEquals(List.of(server.overworld(), 0.5, 64.0, 0.5), List.of(player.level(), player.getX(), player.getY(), player.getZ()));

        // A server made with only the overworld has no pocket level, so the item must refuse and
        // leave the player where it was.
        ServerPlayer alone = Main.join(new MinecraftServer(Level.OVERWORLD), "Alex");
        use(alone, ModItems.POCKET_DIMENSION.get());
        assertEquals("Pocket dimension is not loaded on the server.", Main.chat(alone));
        assertEquals(Level.OVERWORLD, alone.level().dimension());
    }

    @Test
    void captureTakesTheMobIntoTheCapsule() {
        player.setItemInHand(HAND, new ItemStack(capsule));
        assertEquals(InteractionResult.SUCCESS, click(Main.spawn(player, EntityType.COW)));
        // Main.spawn puts the cow two blocks in front, well inside mobsNear's 16-block reach, so
        // an empty list means the cow was removed.
        assertTrue(Main.mobsNear(player).isEmpty());
        assertEquals("Holds: Cow", Main.tooltip(player.getItemInHand(HAND)));
    }

    @Test
    void releaseInThePocketBringsTheSavedMobBackInFrontOfThePlayer() {
        // At yaw 90 the player looks toward negative x, so "in front" means a smaller x: the cow
        // is expected back at x 99.0, 1.5 blocks from the player.
        player.teleportTo(pocket, 100.5, 65, 100.5, Set.of(), 90f, 0f, false);
        player.setItemInHand(HAND, new ItemStack(capsule));
        LivingEntity cow = Main.spawn(player, EntityType.COW);
        // The UUID and this health of 7 are compared after release, so the released mob must carry
        // the captured mob's saved state.
        cow.setHealth(7f);
        click(cow);
        assertEquals(InteractionResult.CONSUME, use(player, null));
        LivingEntity back = Main.mobsNear(player).get(0);
        assertEquals(List.of(cow.getUUID(), 7f, 99.0, 100.5), List.of(back.getUUID(), back.getHealth(), back.getX(), back.getZ()));
        assertEquals("Empty", Main.tooltip(player.getItemInHand(HAND)));
    }

    @Test
    void captureRefusesPlayersHostilesAndALoadedCapsuleAndFromAStackPutsTheLoadedOneAside() {
        player.setItemInHand(HAND, new ItemStack(capsule));
        assertEquals(InteractionResult.FAIL, click(Main.join(server, "Steve")));
        assertEquals(InteractionResult.FAIL, click(Main.spawn(player, EntityType.ZOMBIE)));
        assertEquals("Players can't be captured.\nHostile mobs can't be captured.", Main.chat(player));
        click(Main.spawn(player, EntityType.COW));
        // The capsule in hand already holds a cow, so this capture fails; the 2 nearby mobs are
        // the refused zombie and this refused cow.
        assertEquals(InteractionResult.FAIL, click(Main.spawn(player, EntityType.COW)));
        assertEquals(2, Main.mobsNear(player).size());

        // With a stack of 3, the first capture moves the loaded capsule into inventory slot 0 and
        // leaves 2 in hand.
        player.setItemInHand(HAND, new ItemStack(capsule, 3));
        click(Main.spawn(player, EntityType.COW));
        // add returns false once no slot takes the stack, so the inventory ends full and the next
        // loaded capsule can only go to player.dropped.
        while (player.getInventory().add(new ItemStack(capsule))) {
            // fills the other slots
        }
        click(Main.spawn(player, EntityType.COW));
        assertEquals(1, player.getItemInHand(HAND).getCount());
        assertEquals("Holds: Cow, Holds: Cow", Main.tooltip(player.getInventory().items.get(0)) + ", " + Main.tooltip(player.dropped.get(0)));
    }

    @Test
    void releaseIsRefusedOutsideThePocketAndWhenTheWorldRefusesTheMob() {
        player.setItemInHand(HAND, new ItemStack(capsule));
        click(Main.spawn(player, EntityType.COW));
        // Kept so this loaded stack can be put back in hand and released a second time after the
        // first release in the pocket.
        ItemStack loaded = player.getItemInHand(HAND);
        // The player is still in the overworld, so release must fail.
        assertEquals(InteractionResult.FAIL, use(player, null));
        player.teleportTo(pocket, 0, 65, 0, Set.of(), 0f, 0f, false);
        use(player, null);
        player.setItemInHand(HAND, loaded);
        assertEquals(InteractionResult.FAIL, use(player, null));
        assertEquals("Mobs can only be released in the pocket dimension.\nWorld rejected the entity", Main.chat(player));
        // Only the cow from the first release is near, so the refused second release added
        // nothing.
        assertEquals(1, Main.mobsNear(player).size());
    }
}
