/*
 * Adds combat behaviors to the maid brain. The panic, rest and idle activity lists each get their
 * own set of five behaviors, all at priority 5: pick a target from memory, drop a target that
 * fails the validity check, walk to it, strafe and melee. Each getter builds new instances through
 * buildCombatBehaviors, so no behavior object is shared between activities.
 * LoveLittleMaidExtension hands an instance to the maid brain manager.
 */
package com.selterix.init;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task.MaidMeleeAttack;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.Lists;
import com.selterix.task.LoveStopAttackingIfInvalid;
import com.selterix.task.LoveStrafingTask;
import com.selterix.task.MeleeWalkToTarget;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class LoveExtraBrain implements IExtraMaidBrain {

    /**
     * 构建复仇 StartAttacking 行为
     * 从记忆中取出存活且可攻击的实体作为攻击目标
     */
    private static BehaviorControl<EntityMaid> createRevengeStartAttacking() {
        // The start predicate always passes, so the target function alone decides. It reads memory
        // f_26382_ via m_6274_() and keeps the entity only when m_6084_ and m_6779_ both hold. An
        // empty Optional means no attack starts.
        return StartAttacking.m_257741_(maid -> true,
            maid -> maid.m_6274_().m_21952_(MemoryModuleType.f_26382_)
                .filter(target -> target.m_6084_() && maid.m_6779_(target)));
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getPanicBehaviors() {
        return buildCombatBehaviors(createRevengeStartAttacking());
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getRestBehaviors() {
        return buildCombatBehaviors(createRevengeStartAttacking());
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getIdleBehaviors() {
        return buildCombatBehaviors(createRevengeStartAttacking());
    }

    /**
     * Public so another brain can reuse the set. A null argument skips the start behavior and
     * leaves four entries.
     */
    public static List<Pair<Integer, BehaviorControl<? super EntityMaid>>> buildCombatBehaviors(
            BehaviorControl<EntityMaid> revengeStartAttacking) {
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> list = Lists.newArrayList();

        if (revengeStartAttacking != null) {
            list.add(Pair.of(5, revengeStartAttacking));
        }

        // 清除失效目标
        list.add(Pair.of(5, new LoveStopAttackingIfInvalid((target, maid) -> !target.m_6084_() || target.m_213877_())));
        // 走向目标
        list.add(Pair.of(5, new MeleeWalkToTarget(1.0F)));
        // 微调走位
        list.add(Pair.of(5, new LoveStrafingTask()));
        // 近战攻击
        list.add(Pair.of(5, MaidMeleeAttack.create(20)));

        // A new mutable list is returned on every call.
        return list;
    }
}
