// Stand-in for Minecraft 1.20.1 (net.minecraft): an active effect with remaining duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    /**
     * In the game a duration of -1 means infinite; here it is not above zero, so tick reports the
     * instance ended.
     */
    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible) {
            ambient = other.ambient;
            visible = other.visible;
            changed = true;
        }
        return changed;
    }

    @Override
    public String toString() {
        return "MobEffectInstance{" + effect + " x" + (amplifier + 1) + ", " + duration + " ticks}";
    }
}
