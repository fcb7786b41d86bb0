// Stand-in for Minecraft 1.20.1 (net.minecraft): a timed brain behaviour with memory entry conditions.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import java.util.Map;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    private static final int DEFAULT_DURATION = 60;

    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int minDuration;
    private final int maxDuration;
    private Status status = Status.STOPPED;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this(entryCondition, DEFAULT_DURATION);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
        this(entryCondition, duration, duration);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.entryCondition = entryCondition;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    @Override
    public Status m_22536_() {
        return status;
    }

    @Override
    public final boolean m_22554_(ServerLevel level, E entity, long gameTime) {
        // Also checks that the behaviour is stopped, where Minecraft's tryStart leaves that check
        // to the brain.
        if (status == Status.STOPPED && hasRequiredMemories(entity) && m_6114_(level, entity)) {
            status = Status.RUNNING;
            int span = maxDuration - minDuration;
            // Draws the duration from the entity's random source, where Minecraft uses the
            // level's, and skips the draw when both bounds are equal.
            int duration = span > 0 ? minDuration + entity.m_217043_().m_188503_(span + 1) : minDuration;
            endTimestamp = gameTime + duration;
            m_6735_(level, entity, gameTime);
            return true;
        }
        return false;
    }

    @Override
    public final void m_22558_(ServerLevel level, E entity, long gameTime) {
        if (gameTime <= endTimestamp && m_6737_(level, entity, gameTime)) {
            m_6725_(level, entity, gameTime);
        } else {
            m_22562_(level, entity, gameTime);
        }
    }

    @Override
    public final void m_22562_(ServerLevel level, E entity, long gameTime) {
        status = Status.STOPPED;
        m_6732_(level, entity, gameTime);
    }

    private boolean hasRequiredMemories(E entity) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : entryCondition.entrySet()) {
            if (!entity.m_6274_().m_21876_(e.getKey(), e.getValue())) return false;
        }
        return true;
    }

    protected boolean m_6114_(ServerLevel level, E entity) {
        return true;
    }

    protected void m_6735_(ServerLevel level, E entity, long gameTime) {
    }

    protected void m_6725_(ServerLevel level, E entity, long gameTime) {
    }

    protected boolean m_6737_(ServerLevel level, E entity, long gameTime) {
        return false;
    }

    protected void m_6732_(ServerLevel level, E entity, long gameTime) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public enum Status {
        STOPPED, RUNNING
    }
}
