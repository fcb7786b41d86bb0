// Stand-in for Minecraft 1.20.1 (net.minecraft): behaviour that picks an attack target.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class StartAttacking {
    private StartAttacking() {
    }

    public static <E extends Mob> BehaviorControl<E> m_257741_(Predicate<E> canAttack,
            Function<E, Optional<? extends LivingEntity>> targetFinder) {
        return new OneShot<E>() {
            @Override
            public boolean trigger(ServerLevel level, E mob, long gameTime) {
                var brain = mob.m_6274_();
                if (brain.m_21874_(MemoryModuleType.f_26372_) || !canAttack.test(mob)) return false;
                Optional<? extends LivingEntity> target = targetFinder.apply(mob);
                if (target.isEmpty() || !mob.m_6779_(target.get())) return false;
                brain.m_21879_(MemoryModuleType.f_26372_, target.get());
                brain.m_21936_(MemoryModuleType.f_26326_);
                return true;
            }
        };
    }
}
