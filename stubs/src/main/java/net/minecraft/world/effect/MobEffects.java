// Stand-in for Minecraft 1.20.1 (net.minecraft): the vanilla effect constants.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffects {
    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    public static final MobEffect f_19596_ = reg("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final MobEffect f_19600_ = reg("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final MobEffect f_19603_ = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    public static final MobEffect f_19605_ = reg("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect f_19606_ = reg("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect f_19607_ = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect f_19608_ = reg("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    public static final MobEffect f_19613_ = reg("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = reg("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect f_19617_ = reg("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);

    private MobEffects() {
    }

    private static MobEffect reg(String id, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        BY_ID.put("minecraft:" + id, effect);
        return effect;
    }

    /**
     * Holds only the ten effects declared here, while the game's effect registry holds every
     * vanilla and modded effect.
     */
    public static Map<String, MobEffect> byId() {
        return Collections.unmodifiableMap(BY_ID);
    }
}
