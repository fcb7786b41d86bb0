// Stand-in for Minecraft 1.20.1 (net.minecraft): a mob with a brain, sensing, and a fixed walking step.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    public static final double SENSE_RANGE = 16.0;
    public static final double WALK_STEP = 0.3;

    private final MoveControl moveControl;
    private final PathNavigation navigation;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        getAttributes().add(Attributes.f_22277_);
        getAttributes().add(Attributes.f_22281_);
        this.brain = new Brain<Mob>(MemoryModuleType.all());
        this.moveControl = new MoveControl(this);
        this.navigation = new PathNavigation(this, level);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void tick() {
        super.tick();
        if (!m_6084_() || !(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        sense();
        ((Brain<Mob>) m_6274_()).tick(level, this);
        walkTowardTarget();
    }

    /**
     * Every brain with this memory is filled here, from all living entities within 16 blocks and
     * with no line-of-sight test; in the game only a brain's own sensors fill it.
     */
    private void sense() {
        Brain<?> brain = m_6274_();
        if (!brain.isRegistered(MemoryModuleType.f_148205_)) {
            return;
        }
        List<LivingEntity> seen = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(SENSE_RANGE),
                e -> e != this && e.m_6084_() && m_20280_(e) <= SENSE_RANGE * SENSE_RANGE);
        brain.m_21879_(MemoryModuleType.f_148205_, new NearestVisibleLivingEntities(this, seen));
    }

    /**
     * The game walks a mob along a navigation path at its movement-speed attribute; here it steps
     * straight through the world, 0.3 blocks per tick times the target's speed modifier.
     */
    private void walkTowardTarget() {
        Brain<?> brain = m_6274_();
        if (!brain.isRegistered(MemoryModuleType.f_26370_)) {
            return;
        }
        WalkTarget walk = brain.m_21952_(MemoryModuleType.f_26370_).orElse(null);
        if (walk == null) {
            return;
        }
        Vec3 to = walk.getTarget().currentPosition();
        double dx = to.x - m_20185_(), dy = to.y - m_20186_(), dz = to.z - m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = WALK_STEP * walk.getSpeedModifier();
        if (dist <= walk.getCloseEnoughDist() + step) {
            double keep = dist <= walk.getCloseEnoughDist() ? 1.0 : walk.getCloseEnoughDist() / dist;
            setPos(to.x - dx * keep, to.y - dy * keep, to.z - dz * keep);
            brain.m_21936_(MemoryModuleType.f_26370_);
        } else {
            setPos(m_20185_() + dx / dist * step, m_20186_() + dy / dist * step, m_20189_() + dz / dist * step);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            m_6274_().m_21879_(MemoryModuleType.f_26382_, attacker);
        }
        return hurt;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public double m_142593_(LivingEntity target) {
        double reach = getBbWidth() * 2.0;
        return reach * reach + target.getBbWidth();
    }
}
