// Stand-in for Minecraft 1.20.1 (net.minecraft): a mob's memories and its behaviours grouped by activity.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Brain<E extends LivingEntity> {
    /**
     * Memories hold a bare Optional with no expiry time, so values never time out as Minecraft's
     * expirable memories can.
     */
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new LinkedHashMap<>();
    private final Map<String, List<Pair<Integer, BehaviorControl<? super E>>>> activities = new LinkedHashMap<>();
    /**
     * A single activity name replaces Minecraft's set of active Activity objects, so no core
     * activity runs alongside it.
     */
    private String activity = "idle";

    public Brain(Collection<? extends MemoryModuleType<?>> memoryTypes) {
        memoryTypes.forEach(this::registerMemory);
    }

    public Brain() {
    }

    public void registerMemory(MemoryModuleType<?> type) {
        memories.putIfAbsent(type, Optional.empty());
    }

    public boolean isRegistered(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        Optional<?> value = memories.get(type);
        if (value == null) throw new IllegalStateException("Unregistered memory fetched: " + type);
        return (Optional<U>) value;
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value));
    }

    public void m_21936_(MemoryModuleType<?> type) {
        if (memories.containsKey(type)) memories.put(type, Optional.empty());
    }

    public boolean m_21874_(MemoryModuleType<?> type) {
        Optional<?> value = memories.get(type);
        return value != null && value.isPresent();
    }

    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<?> value = memories.get(type);
        if (value == null) return false;
        return status == MemoryStatus.REGISTERED
                || (status == MemoryStatus.VALUE_PRESENT) == value.isPresent();
    }

    public void addActivity(String name, List<Pair<Integer, BehaviorControl<? super E>>> behaviours) {
        activities.computeIfAbsent(name, k -> new ArrayList<>()).addAll(behaviours);
    }

    public List<Pair<Integer, BehaviorControl<? super E>>> removeActivity(String name) {
        List<Pair<Integer, BehaviorControl<? super E>>> removed = activities.remove(name);
        return removed == null ? new ArrayList<>() : removed;
    }

    public void setActivity(String name) {
        activity = name;
    }

    public List<BehaviorControl<? super E>> getRunningBehaviours() {
        List<BehaviorControl<? super E>> running = new ArrayList<>();
        for (List<Pair<Integer, BehaviorControl<? super E>>> list : activities.values()) {
            for (Pair<Integer, BehaviorControl<? super E>> p : list) {
                BehaviorControl<? super E> b = p.getSecond();
                if (b.m_22536_() == Behavior.Status.RUNNING && !running.contains(b)) running.add(b);
            }
        }
        return running;
    }

    /**
     * Ticks no sensors and forgets no memories before starting and ticking behaviours, unlike
     * Minecraft's brain tick.
     */
    public void tick(ServerLevel level, E entity) {
        long gameTime = level.m_46467_();
        List<Pair<Integer, BehaviorControl<? super E>>> current =
                new ArrayList<>(activities.getOrDefault(activity, List.of()));
        current.sort(Comparator.comparing(Pair::getFirst));
        for (Pair<Integer, BehaviorControl<? super E>> p : current) {
            if (p.getSecond().m_22536_() == Behavior.Status.STOPPED) p.getSecond().m_22554_(level, entity, gameTime);
        }
        for (BehaviorControl<? super E> b : getRunningBehaviours()) {
            b.m_22558_(level, entity, gameTime);
        }
    }
}
