/*
 * Builds one creative tab that lists ModItems.LOVE and ModItems.LOVE_SONG and takes its icon stack
 * from LOVE. The builder runs inside a supplier, so nothing in the tab touches ModItems until the
 * tab registry fires.
 */
package com.selterix.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "selterix");

    public static final RegistryObject<CreativeModeTab> MAID_LOVE_TAB = TABS.register("selterix_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.selterix"))
                    .m_257737_(() -> new ItemStack(ModItems.LOVE.get()))
                    .m_257501_((params, output) -> {
                        output.m_246326_(ModItems.LOVE.get());
                        output.m_246326_(ModItems.LOVE_SONG.get());
                    })
                    .m_257652_());

    /**
     * Attaches TABS to the given bus; the tab is never created unless this is called.
     */
    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
