/*
 * Brain behaviour for an EntityMaid that erases the f_26372_ memory in three cases: the stored
 * target fails m_6084_, it reports true from m_213877_, or the supplied stop condition holds.
 */
package com.selterix.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;

import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * 攻击目标失效（死亡或已移除）或满足停止条件时，清除 ATTACK_TARGET
 */
public class LoveStopAttackingIfInvalid extends Behavior<EntityMaid> {
    /**
     * Consulted only while the target passes both liveness checks; it gets the target first, then
     * the maid.
     */
    private final BiPredicate<LivingEntity, EntityMaid> stopCondition;

    public LoveStopAttackingIfInvalid(BiPredicate<LivingEntity, EntityMaid> stopCondition) {
        // Runs only while f_26372_ holds a value; 200 is the duration passed to Behavior.
        super(ImmutableMap.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT), 200);
        this.stopCondition = stopCondition;
    }

    @Override
    protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
        LivingEntity target = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
        // With no target there is nothing to clear.
        if (target == null) {
            return false;
        } else if (target.m_6084_() && !target.m_213877_()) {
            return this.stopCondition.test(target, maid);
        } else {
            // A target failing either liveness check is cleared whatever stopCondition says.
            return true;
        }
    }

    @Override
    protected void m_6735_(ServerLevel level, EntityMaid entity, long gameTime) {
        // 只静默移除 ATTACK_TARGET，不发送 clearAttack()
        entity.m_6274_().m_21936_(MemoryModuleType.f_26372_);
    }
}
