// Stand-in for Minecraft 1.20.1 (net.minecraft): the vanilla effect constants.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffects {
    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = reg("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = reg("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    /** JUMP (jump boost) */
    public static final MobEffect f_19603_ = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    /** REGENERATION */
    public static final MobEffect f_19605_ = reg("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** DAMAGE_RESISTANCE */
    public static final MobEffect f_19606_ = reg("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = reg("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = reg("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    /** POISON */
    public static final MobEffect f_19614_ = reg("poison", MobEffectCategory.HARMFUL, 0x87A363);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = reg("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);

    private MobEffects() {
    }

    private static MobEffect reg(String id, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        BY_ID.put("minecraft:" + id, effect);
        return effect;
    }

    /** Host-facing: the constants above by vanilla id ("minecraft:regeneration"), for registering them. */
    public static Map<String, MobEffect> byId() {
        return Collections.unmodifiableMap(BY_ID);
    }
}
