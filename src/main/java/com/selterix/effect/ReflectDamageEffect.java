package com.selterix.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Reflect Damage Effect: a beneficial effect with no tick behaviour of its own.
 */
public class ReflectDamageEffect extends MobEffect {

    /**
     * This sets only the category and colour and overrides nothing.
     */
    public ReflectDamageEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xCED1);
    }
}
