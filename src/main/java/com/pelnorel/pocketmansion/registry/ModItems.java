/*
 * Declares the mod's two items on a deferred register that builds them during registration. The
 * DeferredItem fields must therefore be resolved with get() only after registration has run. Each
 * item class supplies its behaviour, while its properties fix stack size and rarity.
 */
package com.pelnorel.pocketmansion.registry;

import com.pelnorel.pocketmansion.item.MobCapsuleItem;
import com.pelnorel.pocketmansion.item.PocketDimensionItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("pocketmansion");

    /**
     * The properties supplier runs at registration time, and registerItem hands the built
     * properties to the item constructor.
     */
    public static final DeferredItem<Item> POCKET_DIMENSION = ITEMS.registerItem(
            "pocket_dimension",
            PocketDimensionItem::new,
            () -> new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.EPIC));

    /**
     * Capsules stack to 16, while the pocket dimension item is limited to one per stack.
     */
    public static final DeferredItem<Item> MOB_CAPSULE = ITEMS.registerItem(
            "mob_capsule",
            MobCapsuleItem::new,
            () -> new Item.Properties()
                    .stacksTo(16)
                    .rarity(Rarity.UNCOMMON));

    private ModItems() {}
}
