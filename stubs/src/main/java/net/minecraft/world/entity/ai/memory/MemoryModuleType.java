// Stand-in for Minecraft 1.20.1 (net.minecraft): brain memory kinds and the vanilla constants the mod uses.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryModuleType<U> {
    private static final List<MemoryModuleType<?>> ALL = new ArrayList<>();

    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>("look_target");
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<LivingEntity> f_26382_ = new MemoryModuleType<>("hurt_by_entity");
    public static final MemoryModuleType<NearestVisibleLivingEntities> f_148205_ =
            new MemoryModuleType<>("nearest_visible_living_entities");
    public static final MemoryModuleType<Long> f_26326_ = new MemoryModuleType<>("cant_reach_walk_target_since");

    private final String name;

    /**
     * Every instance, including ones made at run time, joins a static list, where Minecraft
     * registers types in its registry and gives each a codec.
     */
    public MemoryModuleType(String name) {
        this.name = name;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public static List<MemoryModuleType<?>> all() {
        synchronized (ALL) {
            return Collections.unmodifiableList(new ArrayList<>(ALL));
        }
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
