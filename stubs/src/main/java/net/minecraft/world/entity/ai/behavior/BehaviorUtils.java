// Stand-in for Minecraft 1.20.1 (net.minecraft): small helpers used by brain behaviours.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class BehaviorUtils {
    private BehaviorUtils() {
    }

    public static void m_22595_(LivingEntity entity, LivingEntity target) {
        entity.m_6274_().m_21879_(MemoryModuleType.f_26371_, new EntityTracker(target, true));
    }
}
