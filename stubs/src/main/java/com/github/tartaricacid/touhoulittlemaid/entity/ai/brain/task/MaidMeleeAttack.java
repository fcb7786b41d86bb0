// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): the maid's melee strike behaviour.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class MaidMeleeAttack {
    public static BehaviorControl<EntityMaid> create(int cooldownBetweenAttacks) {
        return new Strike(cooldownBetweenAttacks);
    }

    /**
     * Cooldown lives in nextAttackTime, with no line-of-sight check and no arm swing; Touhou
     * Little Maid, like vanilla MeleeAttack, swings and sets the ATTACK_COOLING_DOWN memory
     * instead.
     */
    private static final class Strike extends Behavior<EntityMaid> {
        private final int cooldown;
        private long nextAttackTime = Long.MIN_VALUE;

        Strike(int cooldown) {
            super(ImmutableMap.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT), 1);
            this.cooldown = cooldown;
        }

        @Override
        protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
            LivingEntity target = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
            return level.m_46467_() >= nextAttackTime && target != null && target.m_6084_()
                    && maid.m_20280_(target) <= maid.m_142593_(target);
        }

        @Override
        protected void m_6735_(ServerLevel level, EntityMaid maid, long gameTime) {
            maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(maid::m_7327_);
            nextAttackTime = gameTime + cooldown;
        }
    }
}
