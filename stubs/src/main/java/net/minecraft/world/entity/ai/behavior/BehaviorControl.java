// Stand-in for Minecraft 1.20.1 (net.minecraft): a brain behaviour the brain starts, ticks and stops.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
    Behavior.Status m_22536_();

    boolean m_22554_(ServerLevel level, E entity, long gameTime);

    void m_22558_(ServerLevel level, E entity, long gameTime);

    void m_22562_(ServerLevel level, E entity, long gameTime);
}
