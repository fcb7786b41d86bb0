/*
 * Registers a static listener for the TaCZ gun-hit event that raises bullet base damage when the
 * shooter is a maid. The bonus is element 4 of the per-level attributes that
 * SelteRixConfig.COMMON.getLevelAttrs returns for the maid's favorability level.
 */
package com.selterix.event;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.SelteRix;
import com.selterix.config.SelteRixConfig;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Hooks into TaCZ's {@link EntityHurtByGunEvent.Pre} via direct
 * Forge event bus registration.
 */
public class TacZGunHandler {

    /** Register the handler on Forge's event bus */
    public static void register() {
        MinecraftForge.EVENT_BUS.register(TacZGunHandler.class);
        SelteRix.LOGGER.info("[SelteRix] TaCZ gun handler registered");
    }

    /**
     * LOW priority runs after listeners at normal and higher priority, so the bonus is added to a
     * base amount they may already have changed.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onGunHurtPre(EntityHurtByGunEvent.Pre event) {
        Entity victim = event.getHurtEntity();

        // Server-side only
        if (victim.m_9236_().f_46443_) return;

        // Only maid-fired bullets get the bonus
        Entity shooter = event.getAttacker();
        if (!(shooter instanceof EntityMaid maid)) {
            return;
        }

        int level = maid.getFavorabilityManager().getLevel();
        // Only levels 0 to 3 are looked up; any other level leaves damage unchanged.
        if (level < 0 || level > 3) return;

        double[] attrs = SelteRixConfig.COMMON.getLevelAttrs(level);
        double bonus = attrs[4];
        if (bonus <= 0) return;

        // Add bonus to bullet base damage
        float bonusFloat = (float) bonus;
        float oldBase = event.getBaseAmount();
        // Example: a base of 6.0 with a bonus of 2.5 becomes 8.5; a bonus of zero or less has
        // already returned above.
        event.setBaseAmount(oldBase + bonusFloat);

        SelteRix.LOG_INFO("TaCZ gun bonus: +{} for maid={} (level={}), baseAmount {} -> {}",
                bonusFloat, maid.m_7755_().getString(), level, oldBase, event.getBaseAmount());
    }
}
