// Stand-in for Minecraft 1.20.1 (net.minecraft): a position tracker that follows an entity.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityTracker implements PositionTracker {
    private final Entity entity;

    /**
     * Ignores trackEyeHeight, where Minecraft then adds the entity's eye height to positions.
     */
    public EntityTracker(Entity entity, boolean trackEyeHeight) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public Vec3 currentPosition() {
        return new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    @Override
    public BlockPos currentBlockPosition() {
        return entity.m_20183_();
    }
}
