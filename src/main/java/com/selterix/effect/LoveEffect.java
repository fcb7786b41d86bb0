package com.selterix.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Love Effect: every 20 ticks (1 second) removes all non-beneficial effects
 * from the affected entity.
 */
public class LoveEffect extends MobEffect {

    public LoveEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF69B4);
    }

    /**
     * Effects are collected first and removed afterwards, so the collection from m_21220_ is not
     * changed while it is iterated.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_()) return; // server only

        // Remove all effects except beneficial ones
        List<MobEffect> toRemove = new ArrayList<>();
        for (MobEffectInstance inst : entity.m_21220_()) {
            if (!inst.m_19544_().m_19486_()) {
                toRemove.add(inst.m_19544_());
            }
        }
        for (MobEffect effect : toRemove) {
            entity.m_21195_(effect);
        }
    }

    /** Interval of 20 ticks (1 second) */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only on multiples of 20. For example, 40 and 20 return true and 39 returns false.
        return duration % 20 == 0;
    }
}
