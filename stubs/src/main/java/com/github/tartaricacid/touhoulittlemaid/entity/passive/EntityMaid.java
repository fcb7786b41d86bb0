// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): the maid entity.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.api.event.MaidTickEvent;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public class EntityMaid extends TamableAnimal {
    private final FavorabilityManager favorabilityManager = new FavorabilityManager(this);
    /**
     * Favorability, task and home mode are plain fields here, so they are neither saved with the
     * entity nor synced to clients; Touhou Little Maid keeps them in synced entity data and writes
     * them to the entity's saved data.
     */
    private int favorability;
    private IMaidTask task;
    private boolean homeModeEnable;

    public EntityMaid(EntityType<? extends EntityMaid> type, Level level) {
        super(type, level);
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> idle = new ArrayList<>();
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> rest = new ArrayList<>();
        List<Pair<Integer, BehaviorControl<? super EntityMaid>>> panic = new ArrayList<>();
        for (IExtraMaidBrain extra : ExtraMaidBrainManager.getExtraMaidBrains()) {
            idle.addAll(extra.getIdleBehaviors());
            rest.addAll(extra.getRestBehaviors());
            panic.addAll(extra.getPanicBehaviors());
        }
        Brain<EntityMaid> brain = m_6274_();
        brain.addActivity("idle", idle);
        brain.addActivity("rest", rest);
        brain.addActivity("panic", panic);
        brain.addActivity("work", new ArrayList<>());
        brain.setActivity("work");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<EntityMaid> m_6274_() {
        return (Brain<EntityMaid>) super.m_6274_();
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new MaidTickEvent(this));
        super.tick();
    }

    public boolean m_7327_(Entity target) {
        return target instanceof LivingEntity living
                && living.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    public int getFavorability() {
        return favorability;
    }

    public void setFavorability(int favorability) {
        this.favorability = favorability;
    }

    public FavorabilityManager getFavorabilityManager() {
        return favorabilityManager;
    }

    public IMaidTask getTask() {
        return task;
    }

    public void setTask(IMaidTask task) {
        this.task = task;
        Brain<EntityMaid> brain = m_6274_();
        for (Pair<Integer, BehaviorControl<? super EntityMaid>> old : brain.removeActivity("work")) {
            if (old.getSecond().m_22536_() == Behavior.Status.RUNNING && m_9236_() instanceof ServerLevel level) {
                old.getSecond().m_22562_(level, this, level.m_46467_());
            }
        }
        brain.addActivity("work", task == null ? new ArrayList<>() : task.createBrainTasks(this));
    }

    public boolean isHomeModeEnable() {
        return homeModeEnable;
    }

    public void setHomeModeEnable(boolean homeModeEnable) {
        this.homeModeEnable = homeModeEnable;
    }
}
