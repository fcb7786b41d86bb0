/*
 * Inserts extra tooltip lines for the Love and Love Song items, starting at index 1 so they sit
 * directly under the first existing line.
 */
package com.selterix.event;

import com.selterix.config.SelteRixConfig;
import com.selterix.init.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Adds tooltip text under items in their item info card.
 */
@OnlyIn(Dist.CLIENT)
public class TooltipHandler {

    /**
     * LOWEST priority runs after other listeners, so these lines go into the list they have
     * already built; add at index 1 needs at least one line present.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Love
        if (event.getItemStack().m_150930_(ModItems.LOVE.get())) {
            event.getToolTip().add(1, Component.m_237115_("item.selterix.love.tooltip"));
        }
        // Love Song
        if (event.getItemStack().m_150930_(ModItems.LOVE_SONG.get())) {
            double baseAtk = SelteRixConfig.COMMON.loveSongBaseAttack.get() + 1.0;
            // Example: a base attack of 9 and a player bonus of 5 give 10 + 5 = 15, which %.0f
            // prints with no decimals as 15.
            double playerTotal = baseAtk + SelteRixConfig.COMMON.loveSongPlayerBonus.get();
            int idx = 1;
            event.getToolTip().add(idx++, Component.m_237115_("item.selterix.love_song.tooltip"));
            event.getToolTip().add(idx++, Component.m_237110_("item.selterix.love_song.player",
                    String.format("%.0f", playerTotal)));
            event.getToolTip().add(idx, Component.m_237110_("item.selterix.love_song.maid", "5201314"));
        }
    }
}
