/*
 * Keeps an EntityMaid circling and backing off a target it is already close to. m_6114_ decides
 * whether to start from ride state, the f_26370_ memory and distance. m_6737_ repeats that test to
 * keep running, m_6725_ moves the maid each tick, and m_6732_ zeroes movement on stop. The three
 * mutable fields hold direction and a tick counter for this instance; stopping does not reset
 * them.
 */
package com.selterix.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.common.collect.ImmutableMap;
import com.selterix.config.SelteRixConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * 侧向移动和后退任务
 */
public class LoveStrafingTask extends Behavior<EntityMaid> {

    private static final float STRAFE_SPEED = 0.5F;
    private static final int STRAFE_DIRECTION_FLIP_TICKS = 20;
    private static final float STRAFE_FLIP_CHANCE = 0.3F;

    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * -1 marks a fresh entry into range; the first direction roll comes 21 ticks later, then every
     * 20.
     */
    private int strafingTime = -1;

    public LoveStrafingTask() {
        // Needs values in f_26372_ and f_148205_, needs f_26370_ empty, and f_26371_ only
        // registered; 1200 is the Behavior duration.
        super(ImmutableMap.of(
                MemoryModuleType.f_26370_,  MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.f_26371_,  MemoryStatus.REGISTERED,
                MemoryModuleType.f_26372_,  MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.f_148205_, MemoryStatus.VALUE_PRESENT
        ), 1200);
    }

    @Override
    protected boolean m_6114_(ServerLevel world, EntityMaid maid) {
        // 骑乘时不触发侧向移动
        if (maid.m_20159_()) {
            return false;
        }
        // Checked here too because m_6737_ reuses this method, so a value in f_26370_ stops a
        // running strafe.
        if (maid.m_6274_().m_21874_(MemoryModuleType.f_26370_)) {
            return false;
        }

        LivingEntity target = maid.m_6274_()
                .m_21952_(MemoryModuleType.f_26372_)
                .filter(Entity::m_6084_)
                .orElse(null);

        if (target == null) {
            return false;
        }

        // The square root of m_142593_ is used as melee range: a value of 9 gives 3, and with a
        // threshold of 1.5 strafing starts below 4.5 blocks.
        double meleeRange = Math.sqrt(maid.m_142593_(target));
        double threshold = SelteRixConfig.COMMON.strafeForwardThreshold.get();
        return maid.m_20270_(target) < meleeRange * threshold;
    }

    @Override
    protected void m_6725_(ServerLevel world, EntityMaid maid, long gameTime) {
        maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).ifPresent(target -> {
            double distance = maid.m_20270_(target);
            double meleeRange = Math.sqrt(maid.m_142593_(target));

            // Out of melee range the counter resets, so rolls restart on re-entry.
            if (distance > meleeRange) {
                strafingTime = -1;
                BehaviorUtils.m_22595_(maid, target);
                return;
            }

            strafingTime++;
            // Two independent 30% rolls may flip the sideways and backward directions.
            if (strafingTime >= STRAFE_DIRECTION_FLIP_TICKS) {
                if (maid.m_217043_().m_188501_() < STRAFE_FLIP_CHANCE) {
                    strafingClockwise = !strafingClockwise;
                }
                if (maid.m_217043_().m_188501_() < STRAFE_FLIP_CHANCE) {
                    strafingBackwards = !strafingBackwards;
                }
                strafingTime = 0;
            }

            double forwardThreshold = SelteRixConfig.COMMON.strafeForwardThreshold.get();
            double backwardThreshold = SelteRixConfig.COMMON.strafeBackwardThreshold.get();

            // Distance overrides the rolled backward flag. With melee range 3, forward 0.8 and
            // backward 0.4, the maid advances above 2.4, retreats below 1.2 and keeps the rolled
            // value in between.
            if (distance > meleeRange * forwardThreshold) {
                strafingBackwards = false;
            } else if (distance < meleeRange * backwardThreshold) {
                strafingBackwards = true;
            }

            // Signs of the two ±0.5 amounts come from the flags.
            maid.m_21566_().m_24988_(
                    strafingBackwards ? -STRAFE_SPEED : STRAFE_SPEED,
                    strafingClockwise ? STRAFE_SPEED : -STRAFE_SPEED
            );
            maid.m_146922_(Mth.m_14094_(maid.m_146908_(), maid.f_20885_, 0.0F));

            BehaviorUtils.m_22595_(maid, target);
        });
    }

    @Override
    protected boolean m_6737_(ServerLevel world, EntityMaid entity, long gameTime) {
        // The task ends once any start condition fails: the maid mounts, f_26370_ gets a value,
        // the target fails m_6084_, or the distance passes the threshold.
        return m_6114_(world, entity);
    }

    @Override
    protected void m_6732_(ServerLevel world, EntityMaid entity, long gameTime) {
        // Movement is left as it is while f_26370_ holds a value.
        if (!entity.m_6274_().m_21874_(MemoryModuleType.f_26370_)) {
            entity.m_21566_().m_24988_(0, 0);
        }
    }
}
