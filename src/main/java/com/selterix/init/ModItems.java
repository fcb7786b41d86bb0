/*
 * Declares the mod's two items. Their RegistryObjects resolve through get() only after ITEMS is
 * attached to the event bus and the item registry has fired.
 */
package com.selterix.init;

import com.selterix.item.LoveSongItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Ids are selterix:love and selterix:love_song, sharing the namespace used by ModEffects and
     * ModTabs.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "selterix");

    public static final RegistryObject<Item> LOVE =
            ITEMS.register("love", () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * The constructor reference is called when the registry fires, not when this class loads.
     */
    public static final RegistryObject<Item> LOVE_SONG =
            ITEMS.register("love_song", LoveSongItem::new);
}
