// Stand-in for Minecraft 1.20.1 (net.minecraft): a behaviour that acts once when triggered, then stops.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    private Behavior.Status status = Behavior.Status.STOPPED;

    public abstract boolean trigger(ServerLevel level, E entity, long gameTime);

    @Override
    public final Behavior.Status m_22536_() {
        return status;
    }

    @Override
    public final boolean m_22554_(ServerLevel level, E entity, long gameTime) {
        if (status == Behavior.Status.STOPPED && trigger(level, entity, gameTime)) {
            status = Behavior.Status.RUNNING;
            return true;
        }
        return false;
    }

    @Override
    public final void m_22558_(ServerLevel level, E entity, long gameTime) {
        m_22562_(level, entity, gameTime);
    }

    @Override
    public final void m_22562_(ServerLevel level, E entity, long gameTime) {
        status = Behavior.Status.STOPPED;
    }
}
