// Stand-in for Minecraft 1.20.1 (net.minecraft): the living entities a mob currently sees, nearest first.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public class NearestVisibleLivingEntities {
    private final List<LivingEntity> entities;

    /**
     * Sorts by distance, drops the owner and runs no line-of-sight or targetability test, which
     * Minecraft applies on each lookup.
     */
    public NearestVisibleLivingEntities(LivingEntity owner, List<LivingEntity> seen) {
        List<LivingEntity> list = new ArrayList<>(seen);
        list.remove(owner);
        list.sort(Comparator.comparingDouble(owner::m_20280_));
        this.entities = Collections.unmodifiableList(list);
    }

    public Optional<LivingEntity> m_186116_(Predicate<LivingEntity> predicate) {
        for (LivingEntity e : entities) {
            if (predicate.test(e)) return Optional.of(e);
        }
        return Optional.empty();
    }

    public boolean contains(LivingEntity entity) {
        return entities.contains(entity);
    }

    public List<LivingEntity> all() {
        return entities;
    }
}
