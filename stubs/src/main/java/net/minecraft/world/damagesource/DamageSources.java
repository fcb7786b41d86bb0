// Stand-in for Minecraft 1.20.1 (net.minecraft): factory of the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageType GENERIC = new DamageType("generic");
    public static final DamageType GENERIC_KILL = new DamageType("genericKill");
    public static final DamageType FELL_OUT_OF_WORLD = new DamageType("outOfWorld");
    public static final DamageType MAGIC = new DamageType("magic", DamageTypeTags.f_268731_);
    public static final DamageType INDIRECT_MAGIC = new DamageType("indirectMagic", DamageTypeTags.f_268731_);
    public static final DamageType ON_FIRE = new DamageType("onFire", DamageTypeTags.f_268745_);
    public static final DamageType FREEZE = new DamageType("freeze", DamageTypeTags.f_268419_);
    public static final DamageType EXPLOSION = new DamageType("explosion", DamageTypeTags.f_268415_);
    public static final DamageType FALL = new DamageType("fall", DamageTypeTags.f_268549_);
    public static final DamageType THROWN = new DamageType("thrown", DamageTypeTags.f_268524_);
    public static final DamageType MOB_ATTACK = new DamageType("mob");
    public static final DamageType PLAYER_ATTACK = new DamageType("player");

    public DamageSources() {
    }

    public DamageSource m_269341_() {
        return new DamageSource(FELL_OUT_OF_WORLD);
    }

    public DamageSource m_269264_() {
        return new DamageSource(GENERIC);
    }

    public DamageSource m_269425_() {
        return new DamageSource(MAGIC);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource(INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(PLAYER_ATTACK, player);
    }

    public DamageSource genericKill() {
        return new DamageSource(GENERIC_KILL);
    }

    public DamageSource onFire() {
        return new DamageSource(ON_FIRE);
    }

    public DamageSource freeze() {
        return new DamageSource(FREEZE);
    }

    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(EXPLOSION, direct, causing);
    }

    public DamageSource fall() {
        return new DamageSource(FALL);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return new DamageSource(THROWN, projectile, owner);
    }
}
