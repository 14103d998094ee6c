/*
 * NeoForge mod entry point: the loader builds this class with the mod event bus, and the
 * constructor attaches the item and creative-tab registers to that bus, then logs startup.
 */
package com.pelnorel.pocketmansion;

import com.pelnorel.pocketmansion.registry.ModItems;
import com.pelnorel.pocketmansion.registry.ModTabs;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(PocketMansion.MOD_ID)
public class PocketMansion {

    public static final String MOD_ID = "pocketmansion";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PocketMansion(IEventBus modBus, ModContainer container) {
        ModItems.ITEMS.register(modBus);
        ModTabs.TABS.register(modBus);
        LOGGER.info("Pocket Mansion mod initialized.");
    }
}
