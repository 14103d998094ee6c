/*
 * Registers one creative-mode tab that lists the mod's two items. The tab reaches them through
 * their deferred holders, so nothing is resolved until the tab is built and displayed, after item
 * registration. The icon is likewise a supplier, so it is not read at class load.
 */
package com.pelnorel.pocketmansion.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "pocketmansion");

    /**
     * The tab id is pocketmansion:main. Its title is a translation key, so a missing language
     * entry shows the raw key.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> POCKET_TAB = TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.pocketmansion"))
                    .icon(() -> ModItems.POCKET_DIMENSION.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Items appear in the tab in the order they are accepted, so the pocket
                        // dimension comes before the mob capsule.
                        output.accept(ModItems.POCKET_DIMENSION.get());
                        output.accept(ModItems.MOB_CAPSULE.get());
                    })
                    .build());

    private ModTabs() {}
}
