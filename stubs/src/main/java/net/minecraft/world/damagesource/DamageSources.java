// Stand-in for Minecraft 1.20.1 (net.minecraft): factory of the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Types here carry only the tags given in their constructor, so genericKill and outOfWorld
     * match no tag, while the game's data tags both, for instance as bypassing invulnerability.
     */
    public static final DamageType GENERIC = new DamageType("generic");
    public static final DamageType GENERIC_KILL = new DamageType("genericKill");
    public static final DamageType FELL_OUT_OF_WORLD = new DamageType("outOfWorld");
    public static final DamageType MAGIC = new DamageType("magic", DamageTypeTags.f_268731_);
    public static final DamageType INDIRECT_MAGIC = new DamageType("indirectMagic", DamageTypeTags.f_268731_);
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
}
