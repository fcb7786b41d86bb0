/*
 * Each tick while the f_26372_ memory holds a target, does one of three things: drops the target
 * past the configured chase range, clears the f_26370_ walk target inside melee reach, or points
 * f_26370_ and f_26371_ at the target. Start and tick both call approach, so the first tick
 * already acts. The behaviour ends once the target memory is empty.
 */
package com.selterix.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;
import com.selterix.config.SelteRixConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;

/**
 * 走向攻击目标：超出追击距离放弃目标，进入近战距离后清除 WALK_TARGET 交给 LoveStrafingTask
 */
public class MeleeWalkToTarget extends Behavior<EntityMaid> {

    /**
     * Speed passed into every WalkTarget this behaviour writes.
     */
    private final float speedModifier;

    public MeleeWalkToTarget(float speedModifier) {
        // Runs only while f_26372_ holds a value. 1200 is the maximum run duration.
        super(ImmutableMap.of(
                MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.f_26370_, MemoryStatus.REGISTERED,
                MemoryModuleType.f_26371_, MemoryStatus.REGISTERED
        ), 1200);
        this.speedModifier = speedModifier;
    }

    @Override
    protected void m_6735_(ServerLevel level, EntityMaid maid, long gameTime) {
        approach(maid);
    }

    @Override
    protected void m_6725_(ServerLevel level, EntityMaid maid, long gameTime) {
        approach(maid);
    }

    @Override
    protected boolean m_6737_(ServerLevel level, EntityMaid maid, long gameTime) {
        // Because approach clears f_26372_ past chase range, this check stops the behaviour at its
        // next evaluation.
        return maid.m_6274_().m_21874_(MemoryModuleType.f_26372_);
    }

    private void approach(EntityMaid maid) {
        LivingEntity target = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
        if (target == null) {
            return;
        }
        // Distances stay squared. A chase range of 16 compares against 256, which drops a target
        // 17 away (289). The value from m_142593_ is likewise compared directly with the squared
        // distance.
        double distanceSqr = maid.m_20280_(target);
        double chaseRange = SelteRixConfig.COMMON.chaseRange.get();
        // 超出追击距离：放弃目标
        if (distanceSqr > chaseRange * chaseRange) {
            maid.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            // The walk target goes too, so the maid does not keep walking toward a dropped target.
            maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            return;
        }
        // Within melee reach WALK_TARGET is cleared, which is what LoveStrafingTask waits for.
        if (distanceSqr <= maid.m_142593_(target)) {
            maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            return;
        }
        // Both memories are rewritten on every tick, so the walk target follows a moving target;
        // the closeness argument is 0.
        maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(target, this.speedModifier, 0));
        maid.m_6274_().m_21879_(MemoryModuleType.f_26371_, new EntityTracker(target, true));
    }
}
