/*
 * Runs the Love Power maid task. createBrainTasks hands the shared combat behaviours a target
 * picker built on findTarget. hasExtraAttack and then doExtraAttack arm a volley by writing a wave
 * count and a due time into the maid's persistent NBT. executeAoeWave damages every living entity
 * within the configured radius that passes isAoeTarget, may attach a timed max-health modifier
 * through reduceMaxHp, and sends one AoeEffectPacket to clients tracking the maid. isCovered,
 * attackedUs and attackedByUs hold the config-driven hostility rules used by target picking, the
 * volley check and the wave filter alike.
 */
package com.selterix.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import com.selterix.config.SelteRixConfig;
import com.selterix.event.MaidEventHandler;
import com.selterix.init.LoveExtraBrain;
import com.selterix.init.ModItems;
import com.selterix.network.AoeEffectPacket;
import com.selterix.network.ModNetwork;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * "Love Power" work task: the maid fights, and every aoe.cooldown_ticks her extra attack starts a
 * volley of AOE waves that MaidEventHandler.lovePowerCombatTick fires one by one.
 */
public class LoveTask implements IMaidTask {

    public static final ResourceLocation UID = new ResourceLocation("selterix", "love");

    /**
     * The same strings as MaidEventHandler's private constants.
     */
    private static final String TAG_AOE_WAVES_LEFT = "selterix_aoe_waves_left";
    /**
     * Game time at which the next wave is due; doExtraAttack sets it to the current time, so the
     * first wave is already due when the volley starts.
     */
    private static final String TAG_AOE_NEXT_WAVE = "selterix_aoe_next_wave";
    /**
     * Game time of the last volley, compared against the AOE cooldown in hasExtraAttack; this
     * class reads it but never writes it.
     */
    private static final String TAG_LAST_AOE = "selterix_last_aoe";
    /**
     * Stored on the damaged entity's own persistent data, not the maid's: the game time at which
     * its max-health reduction runs out.
     */
    private static final String TAG_MAXHP_REDUCE_EXPIRE = "selterix_maxhp_reduce_expire";

    /**
     * Written into TAG_AOE_WAVES_LEFT by doExtraAttack, so each volley starts with three waves.
     */
    private static final int AOE_WAVE_COUNT = 3;
    /**
     * The count of hit positions goes out as one byte, see AoeEffectPacket.encode.
     */
    private static final int MAX_HIT_POSITIONS = 127;
    /**
     * reduceMaxHp looks the modifier up by this id to avoid stacking it, and clearMaxHpReduce
     * removes it by the same id, so the value must stay fixed for modifiers already on entities.
     */
    private static final UUID AOE_MAXHP_REDUCE_UUID = UUID.fromString("b3c4d5e6-f7a8-4b9c-8d0e-1f2a3b4c5d6e");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(ModItems.LOVE.get());
    }

    @Override
    public SoundEvent getAmbientSound(EntityMaid maid) {
        return null;
    }

    /**
     * The m -> true predicate lets the start behaviour try on every check, so whether a target is
     * chosen rests entirely on findTarget.
     */
    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        // The same combat list as the other activities, with a target picker that also looks for
        // hostile mobs in sight.
        return LoveExtraBrain.buildCombatBehaviors(StartAttacking.m_257741_(m -> true, LoveTask::findTarget));
    }

    /**
     * 复仇目标优先，其次是视野内第一个被 AOE 规则视为敌对的实体
     */
    private static Optional<? extends LivingEntity> findTarget(EntityMaid maid) {
        // The f_26382_ memory wins if its entity passes both m_6084_ and m_6779_; it is not run
        // through isAoeTarget, so the list rules do not filter it.
        Optional<LivingEntity> revenge = maid.m_6274_().m_21952_(MemoryModuleType.f_26382_)
                .filter(target -> target.m_6084_() && maid.m_6779_(target));
        if (revenge.isPresent()) {
            return revenge;
        }
        // Otherwise the first entity in the f_148205_ memory that passes isAoeTarget and m_6779_
        // is used; if neither memory yields one, the result is Optional.empty().
        return maid.m_6274_().m_21952_(MemoryModuleType.f_148205_)
                .flatMap(visible -> visible.m_186116_(e -> isAoeTarget(maid, e) && maid.m_6779_(e)));
    }

    /**
     * Ready only when no waves are pending and the cooldown since the last volley has passed.
     */
    public boolean hasExtraAttack(EntityMaid maid, LivingEntity target) {
        CompoundTag data = maid.getPersistentData();
        // Pending waves block a new volley, so doExtraAttack never restarts a volley halfway.
        if (data.m_128451_(TAG_AOE_WAVES_LEFT) > 0) {
            return false;
        }
        // A missing timestamp counts as ready.
        if (data.m_128441_(TAG_LAST_AOE)) {
            // Example with a cooldown of 100: last volley at 1000 and now 1050 gives 50 < 100, so
            // no attack; at 1100 the elapsed 100 is no longer below and the check passes.
            long elapsed = maid.m_9236_().m_46467_() - data.m_128454_(TAG_LAST_AOE);
            if (elapsed < SelteRixConfig.COMMON.aoeCooldownTicks.get()) {
                return false;
            }
        }
        // Only isCovered is checked here, not the player, maid and tamable-animal exclusions of
        // isAoeTarget.
        return isCovered(maid, target);
    }

    /**
     * Starts a volley. The first wave fires on the next combat tick.
     */
    public void doExtraAttack(EntityMaid maid, LivingEntity target) {
        CompoundTag data = maid.getPersistentData();
        // Overwrites any earlier count and due time; TAG_LAST_AOE is left untouched here.
        data.m_128405_(TAG_AOE_WAVES_LEFT, AOE_WAVE_COUNT);
        data.m_128356_(TAG_AOE_NEXT_WAVE, maid.m_9236_().m_46467_());
    }

    public static void executeAoeWave(EntityMaid maid, ServerLevel level) {
        double radius = SelteRixConfig.COMMON.aoeRadius.get();
        // The box from m_20191_ grown by radius gathers candidates cheaply; the squared-distance
        // test then trims its corners. For example, radius 4 keeps only entities with m_20280_ up
        // to 16.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, maid.m_20191_().m_82400_(radius),
                e -> maid.m_20280_(e) <= radius * radius && isAoeTarget(maid, e));

        // Computed once per wave, so every target takes the same amount: an attribute value of 10
        // with a multiplier of 1.5 gives 15.
        float damage = (float) (maid.m_21133_(Attributes.f_22281_) * SelteRixConfig.COMMON.aoeMagicDamageMultiplier.get());
        boolean execute = SelteRixConfig.COMMON.enableAoeExecute.get();
        // Positions are capped at 127, but all targets are hit: with 200 targets, 127 positions go
        // out while the packet still reports 200 as the count.
        double[][] hitPositions = new double[Math.min(targets.size(), MAX_HIT_POSITIONS)][];
        for (int i = 0; i < targets.size(); i++) {
            LivingEntity target = targets.get(i);
            if (i < hitPositions.length) {
                hitPositions[i] = new double[]{target.m_20185_(), target.m_20186_(), target.m_20189_()};
            }
            // The maid is both arguments of m_269104_, and the result of m_6469_ is not checked,
            // so a target whose hit was refused still counts in the packet.
            target.m_6469_(maid.m_269291_().m_269104_(maid, maid), damage);
            // Only targets for which m_6084_ still holds after this hit get the max-health
            // reduction.
            if (execute && target.m_6084_()) {
                reduceMaxHp(target, level.m_46467_());
            }
        }

        // One packet per wave goes to players tracking the maid. It carries the centre, the
        // radius, the capped positions, the string from m_7755_(), the full target count and the
        // per-target damage.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> maid),
                new AoeEffectPacket(maid.m_20185_(), maid.m_20186_(), maid.m_20189_(), radius, hitPositions,
                        maid.m_7755_().getString(), targets.size(), damage));
    }

    /**
     * 斩杀：按比例临时降低最大生命值。已被降低的实体只顺延到期时间，不叠加第二个修饰符
     */
    private static void reduceMaxHp(LivingEntity target, long now) {
        // A null attribute instance leaves the entity unchanged, with no expiry written and no
        // registration.
        AttributeInstance maxHealth = target.m_21051_(Attributes.f_22276_);
        if (maxHealth == null) {
            return;
        }
        if (maxHealth.m_22111_(AOE_MAXHP_REDUCE_UUID) == null) {
            double ratio = SelteRixConfig.COMMON.aoeMaxHpReduceRatio.get();
            // MULTIPLY_TOTAL scales the value by 1 + amount, so a ratio of 0.3 turns a max of 20
            // into 20 × 0.7 = 14.
            maxHealth.m_22118_(new AttributeModifier(AOE_MAXHP_REDUCE_UUID, "SelteRix AOE Execute",
                    -ratio, AttributeModifier.Operation.MULTIPLY_TOTAL));
            // The clamp brings current health down to the new max, e.g. from 18 to 14 in that
            // example.
            if (target.m_21223_() > target.m_21233_()) {
                target.m_21153_(target.m_21233_());
            }
            // Registration happens only when a new modifier is added, not on every refresh.
            MaidEventHandler.registerMaxHpReduceTarget(target);
        }
        // Runs on every call, so each further wave resets the expiry to now plus the configured
        // duration rather than adding to it.
        target.getPersistentData().m_128356_(TAG_MAXHP_REDUCE_EXPIRE,
                now + SelteRixConfig.COMMON.aoeMaxHpReduceDuration.get());
    }

    public static void clearMaxHpReduce(LivingEntity entity) {
        // Undoes both parts of reduceMaxHp; health cut by the clamp there is not given back.
        AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            maxHealth.m_22120_(AOE_MAXHP_REDUCE_UUID);
        }
        entity.getPersistentData().m_128473_(TAG_MAXHP_REDUCE_EXPIRE);
    }

    /**
     * AOE rules by entity id: friendly never; neutral_friendly once it attacked the owner or the
     * maid; neutral once the owner or the maid attacked it; neutral_hostile either; hostile always.
     * An unlisted id is hostile if it is a monster, else neutral.
     */
    private static boolean isCovered(EntityMaid maid, LivingEntity target) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        String id = key == null ? "" : key.toString();
        // Lists are checked in a fixed order and the first match wins, so an id in both the
        // friendly and the hostile list is never covered.
        if (SelteRixConfig.COMMON.aoeFriendlyList.get().contains(id)) {
            return false;
        }
        if (SelteRixConfig.COMMON.aoeHostileList.get().contains(id)) {
            return true;
        }
        if (SelteRixConfig.COMMON.aoeNeutralFriendlyList.get().contains(id)) {
            return attackedUs(maid, target);
        }
        if (SelteRixConfig.COMMON.aoeNeutralHostileList.get().contains(id)) {
            return attackedUs(maid, target) || attackedByUs(maid, target);
        }
        if (SelteRixConfig.COMMON.aoeNeutralList.get().contains(id)) {
            return attackedByUs(maid, target);
        }
        return target instanceof Enemy || attackedByUs(maid, target);
    }

    /**
     * Never the maid, her owner, a player, a maid or a tamable animal.
     */
    private static boolean isAoeTarget(EntityMaid maid, LivingEntity target) {
        // These exclusions come before isCovered, so listing such an entity's id as hostile
        // changes nothing.
        return target != maid && target != maid.m_269323_() && target.m_6084_()
                && !(target instanceof Player) && !(target instanceof EntityMaid) && !(target instanceof TamableAnimal)
                && isCovered(maid, target);
    }

    private static boolean attackedUs(EntityMaid maid, LivingEntity target) {
        LivingEntity owner = maid.m_269323_();
        // Any of three links counts: the maid's f_26382_ memory, her m_21188_, or the owner's
        // m_21188_. A null owner skips only the last.
        return maid.m_6274_().m_21952_(MemoryModuleType.f_26382_).filter(e -> e == target).isPresent()
                || maid.m_21188_() == target
                || (owner != null && owner.m_21188_() == target);
    }

    private static boolean attackedByUs(EntityMaid maid, LivingEntity target) {
        LivingEntity owner = maid.m_269323_();
        // Either the owner's m_21214_ or the maid's own f_26372_ memory; the latter means any
        // entity she is already targeting counts as attacked by us.
        return (owner != null && owner.m_21214_() == target)
                || maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).filter(e -> e == target).isPresent();
    }
}
