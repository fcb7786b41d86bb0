/*
 * Gameplay rules for owned maids and their owners, run from Forge and maid events plus one chat
 * command. Favorability level sets a maid's base attributes, and the owner's best maid (highest
 * favorability, tracked in the owner's persistent data and the FAV_CACHE map) gives the owner
 * attribute modifiers, immunity to small hits and life leech. A maid on a LoveTask keeps buffs and
 * love-power modifiers on herself and her owner, fires queued AOE waves and joins her owner's
 * fights, while attack and defense marks rescale damage. State passes between handlers through
 * persistent-data keys on maids, owners and victims. The LivingHurtEvent handlers depend on their
 * priorities: HIGHEST (cap, null-source immunity), then HIGH (marks), then normal (reflect,
 * assist), then LOW (favorability defense).
 */
package com.selterix.event;

import com.github.tartaricacid.touhoulittlemaid.api.event.MaidFavorabilityLevelChangeEvent;
import com.github.tartaricacid.touhoulittlemaid.api.event.MaidTickEvent;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.SelteRix;
import com.selterix.config.SelteRixConfig;
import com.selterix.init.ModItems;
import com.selterix.task.LoveTask;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MaidEventHandler {

    // === Persistent Data 键常量 ===
    private static final String TAG_INIT = "selterix_init";
    /**
     * isTargetDummy compares an entity's runtime class name to this exact string, so only that
     * class counts as a dummy; a subclass with another name does not, and no import of it is
     * needed.
     */
    private static final String DUMMY_CLASS = "net.mehvahdjukaar.dummmmmmy.common.TargetDummyEntity";
    /**
     * Game ticks a maid keeps a dummy as target after the last recorded assist;
     * isDummyTimerExpired compares elapsed game time against it.
     */
    private static final long DUMMY_ATTACK_DURATION = 100;

    // === 时间/间隔常量（tick）===
    private static final int REGEN_INTERVAL_TICKS = 10;
    private static final int CHUNK_CHECK_INTERVAL_TICKS = 20;
    /**
     * 1200 ticks between sweeps of maxHpReduceTargets; with several maids ticking on a matching
     * game time the sweep runs once per maid, and later sweeps find nothing new to expire.
     */
    private static final int MAXHP_CLEANUP_INTERVAL_TICKS = 1200;
    private static final int AOE_WAVE_INTERVAL_TICKS = 20;

    // === 传送相关常量 ===
    private static final int TELEPORT_SLOTS_PER_RING = 6;
    private static final double TELEPORT_BASE_RADIUS = 2.0;
    private static final double TELEPORT_RING_RADIUS_STEP = 1.5;

    // === 属性修饰符 UUID ===
    private static final UUID LOVE_SONG_ATTACK_UUID = UUID.fromString("c2d3e4f5-a6b7-8901-cdef-234567890123");
    private static final UUID LOVE_POWER_KB_UUID = UUID.fromString("e5f6a7b8-c9d0-1234-5678-9abcdef01234");
    private static final UUID LOVE_POWER_CRIT_UUID = UUID.fromString("f6a7b8c9-d0e1-2345-6789-abcdef012345");

    // === Persistent Data 键 ===
    private static final String TAG_LOVE_POWER = "selterix_love_power_active";
    /**
     * The forced-chunk flag is kept apart from the coordinates because missing int keys read as 0,
     * which would otherwise look like chunk (0, 0).
     */
    private static final String TAG_FORCED_CHUNK = "selterix_has_forced";
    private static final String TAG_FORCED_CX = "selterix_forced_cx";
    private static final String TAG_FORCED_CZ = "selterix_forced_cz";
    private static final String TAG_LOVE_POWER_EXPIRE = "selterix_love_power_expire";
    /**
     * Set on an owner while at least one owned maid is on a LoveTask; isLovePowerEntity reads it
     * to treat the player as a love-power entity.
     */
    private static final String TAG_LOVE_POWER_OWNER_ACTIVE = "selterix_love_power_owner";
    private static final String TAG_MAXHP_REDUCE_EXPIRE = "selterix_maxhp_reduce_expire";
    /**
     * Attack marks sit on the victim: a count and an absolute game-time expiry, read and written
     * by onMarkSystem.
     */
    private static final String TAG_ATK_MARK_COUNT = "selterix_atk_mark_count";
    private static final String TAG_ATK_MARK_EXPIRE = "selterix_atk_mark_expire";
    /**
     * Completed with the damage category and "_count" or "_expire", giving four independent
     * defense-mark pairs per victim.
     */
    private static final String TAG_DEF_MARK_PREFIX = "selterix_def_mark_";
    /**
     * Completed with an effect's registry key; holds the highest amplifier of that effect seen
     * from a source other than addLoveBuff.
     */
    private static final String TAG_OTHER_SRC_PREFIX = "selterix_other_src_";
    /**
     * Written on both maid and owner, so each entity's buff refresh is throttled on its own.
     */
    private static final String TAG_LAST_BUFF_TICK = "selterix_last_buff_tick";
    private static final String TAG_DUMMY_TARGET_TIME = "selterix_dummy_target_time";
    private static final String TAG_DUMMY_TARGET_ID = "selterix_dummy_target_id";
    /**
     * AOE wave countdown and next due tick on the maid; lovePowerCombatTick consumes them and
     * stamps TAG_LAST_AOE when the last wave fires.
     */
    private static final String TAG_AOE_WAVES_LEFT = "selterix_aoe_waves_left";
    private static final String TAG_AOE_NEXT_WAVE = "selterix_aoe_next_wave";
    private static final String TAG_LAST_AOE = "selterix_last_aoe";

    /**
     * Reapplies level attributes on every level change, up or down, and on a rise passes a stack
     * of LOVE items, one per level gained, to m_19983_ and plays a sound; going from level 0 to 3
     * yields 3 items.
     */
    @SubscribeEvent
    public static void onFavorabilityLevelChange(MaidFavorabilityLevelChangeEvent event) {
        EntityMaid maid = event.getMaid();
        int newLevel = event.getNewLevel();
        int oldLevel = event.getOldLevel();

        applyLevelAttributes(maid, newLevel);

        // Rewards happen only on a rise and only when m_5776_() is false; a drop or an equal level
        // changes attributes only.
        if (newLevel > oldLevel && !maid.m_9236_().m_5776_()) {
            int count = newLevel - oldLevel;
            ItemStack loveStack = new ItemStack(ModItems.LOVE.get(), count);
            maid.m_19983_(loveStack);
            if (maid.m_9236_() instanceof ServerLevel sl) {
                sl.m_6263_(null, maid.m_20185_(), maid.m_20186_(), maid.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.NEUTRAL, 0.5f, 1.0f);
            }
        }
    }

    /**
     * Copies the four configured values for the level into the base values of four attributes,
     * each skipped when the maid lacks that attribute. Health is set to the new health base as
     * well, so a level change, even downward, also refills it. Runs only in a ServerLevel.
     */
    private static void applyLevelAttributes(EntityMaid maid, int level) {
        if (!(maid.m_9236_() instanceof ServerLevel)) return;
        // Only levels 0 to 3 are handled; any other level leaves attributes and step height
        // untouched.
        if (level < 0 || level > 3) return;

        // Array order is health, attack, armor, toughness, as the four reads below take it.
        double[] attrs = SelteRixConfig.COMMON.getLevelAttrs(level);
        double hp = attrs[0];
        double atk = attrs[1];
        double armor = attrs[2];
        double toughness = attrs[3];

        SelteRix.LOG_INFO("[SelteRix-Level] applyLevelAttributes: maid={}, level={}, hp={}, atk={}, armor={}, tough={}",
                maid.m_20148_(), level, hp, atk, armor, toughness);

        if (maid.m_21051_(Attributes.f_22276_) != null) {
            maid.m_21051_(Attributes.f_22276_).m_22100_(hp);
            maid.m_21153_((float) hp);
        }
        if (maid.m_21051_(Attributes.f_22281_) != null) {
            maid.m_21051_(Attributes.f_22281_).m_22100_(atk);
        }
        if (maid.m_21051_(Attributes.f_22284_) != null) {
            maid.m_21051_(Attributes.f_22284_).m_22100_(armor);
        }
        if (maid.m_21051_(Attributes.f_22285_) != null) {
            maid.m_21051_(Attributes.f_22285_).m_22100_(toughness);
        }
        // Step height is 0.6 plus the configured extra, so an extra of 0.5 gives 1.1.
        maid.m_274367_((float) (0.6D + SelteRixConfig.COMMON.stepHeight.get()));
    }

    /**
     * Feeding a maid the Items.f_42502_ item adds the configured favorability, only for her owner
     * and when enabled. The event is canceled with SUCCESS on both sides so the maid's own
     * interaction does not run, but favorability, item use and sound happen only where m_5776_()
     * is false.
     */
    @SubscribeEvent
    public static void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof EntityMaid maid)) return;
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(Items.f_42502_)) return;
        if (!maid.m_21830_(player)) return;
        if (!SelteRixConfig.COMMON.enableCakeFavorability.get()) return;

        event.setCancellationResult(net.minecraft.world.InteractionResult.SUCCESS);
        event.setCanceled(true);

        if (event.getLevel().m_5776_()) return;

        int fav = SelteRixConfig.COMMON.cakeFavorability.get();
        maid.getFavorabilityManager().add(fav);

        // The held stack shrinks by one unless the player's abilities flag f_35937_ is set.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }

        if (maid.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, maid.m_20185_(), maid.m_20186_(), maid.m_20189_(),
                    SoundEvents.f_11912_, SoundSource.NEUTRAL, 0.8f, 1.0f);
        }
    }

    /**
     * Adds or removes the LOVE_SONG attack modifier as that item enters or leaves the main hand.
     * The removal runs before the add, so swapping one LOVE_SONG for another still ends with
     * exactly one modifier.
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() != net.minecraft.world.entity.EquipmentSlot.MAINHAND) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        if (event.getFrom().m_150930_(ModItems.LOVE_SONG.get())) {
            removeLoveSongModifier(entity);
        }
        if (event.getTo().m_150930_(ModItems.LOVE_SONG.get())) {
            addLoveSongModifier(entity);
        }
    }

    /**
     * Modifiers added with m_22118_ are not stored with the entity, so a LOVE_SONG holder gets the
     * modifier again when it joins a level. For a maid in a ServerLevel it also runs the
     * favorability join logic and, if she is on a LoveTask, sets her owner's love-power flag.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity entity)) return;

        if (entity.m_21205_().m_150930_(ModItems.LOVE_SONG.get())) {
            addLoveSongModifier(entity);
        }

        if (entity instanceof EntityMaid maid) {
            if (event.getLevel() instanceof ServerLevel sl) {
                onMaidJoinForFavorability(maid, sl);
                if (maid.getTask() instanceof LoveTask) {
                    if (maid.m_269323_() instanceof Player owner) {
                        CompoundTag ownerData = owner.getPersistentData();
                        if (!ownerData.m_128471_(TAG_LOVE_POWER_OWNER_ACTIVE)) {
                            ownerData.m_128379_(TAG_LOVE_POWER_OWNER_ACTIVE, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing by UUID before adding keeps a single modifier however often the join, init and
     * equipment paths call this. Maids get loveSongMaidBonus; every other entity, player or not,
     * gets loveSongPlayerBonus.
     */
    private static void addLoveSongModifier(LivingEntity entity) {
        AttributeInstance attr = entity.m_21051_(Attributes.f_22281_);
        if (attr == null) return;
        double bonus = entity instanceof EntityMaid
                ? SelteRixConfig.COMMON.loveSongMaidBonus.get()
                : SelteRixConfig.COMMON.loveSongPlayerBonus.get();
        attr.m_22120_(LOVE_SONG_ATTACK_UUID);
        attr.m_22118_(new AttributeModifier(
                LOVE_SONG_ATTACK_UUID, "Love Song bonus", bonus, AttributeModifier.Operation.ADDITION));
    }

    private static void removeLoveSongModifier(LivingEntity entity) {
        AttributeInstance attr = entity.m_21051_(Attributes.f_22281_);
        if (attr != null) {
            attr.m_22120_(LOVE_SONG_ATTACK_UUID);
        }
    }

    /**
     * Per-tick maid work: one-time init, love-power combat, periodic regen, chunk forcing,
     * max-health-reduction sweep and fire clearing. Only lovePowerCombatTick is called off the
     * server, and it returns at once there.
     */
    @SubscribeEvent
    public static void onMaidTick(MaidTickEvent event) {
        EntityMaid maid = event.getMaid();
        boolean isServer = maid.m_9236_() instanceof ServerLevel;
        CompoundTag data = maid.getPersistentData();

        // TAG_INIT lives in persistent data, which is saved with the maid, so this setup runs once
        // per maid and not on every reload; after a reload the join handler re-adds the LOVE_SONG
        // modifier.
        if (isServer && !data.m_128471_(TAG_INIT)) {
            data.m_128379_(TAG_INIT, true);
            int level = maid.getFavorabilityManager().getLevel();
            applyLevelAttributes(maid, level);

            AttributeInstance followAttr = maid.m_21051_(Attributes.f_22277_);
            if (followAttr != null) {
                followAttr.m_22100_(SelteRixConfig.COMMON.followRange.get());
            }

            if (maid.m_21205_().m_150930_(ModItems.LOVE_SONG.get())) {
                addLoveSongModifier(maid);
            }
        }

        lovePowerCombatTick(maid);

        if (isServer) {
            long gameTime = maid.m_9236_().m_46467_();
            // Every 10 ticks a hurt maid heals maxHealth * maidRegenRatio * 2^level, level clamped
            // to 0..3. With 20 max health, ratio 0.01 and level 3 that is 20 * 0.01 * 8 = 1.6,
            // capped at max health; a non-positive ratio heals nothing.
            if (gameTime % REGEN_INTERVAL_TICKS == 0L) {
                if (maid.m_21223_() < maid.m_21233_()) {
                    int level = Math.max(0, Math.min(3, maid.getFavorabilityManager().getLevel()));
                    float maxHealth = maid.m_21233_();
                    if (maxHealth > 0.0F) {
                        double heal = maxHealth * SelteRixConfig.COMMON.maidRegenRatio.get() * (1 << level);
                        if (heal > 0) {
                            float newHealth = (float) Math.min(maxHealth, maid.m_21223_() + heal);
                            if (newHealth > maid.m_21223_()) {
                                maid.m_21153_(newHealth);
                            }
                        }
                    }
                }
            }
        }

        if (isServer && SelteRixConfig.COMMON.enableChunkForce.get()) {
            if (maid.m_9236_().m_46467_() % CHUNK_CHECK_INTERVAL_TICKS == 0L) {
                updateForcedChunk(maid, (ServerLevel) maid.m_9236_());
            }
        }

        if (isServer && SelteRixConfig.COMMON.enableAoeExecute.get()) {
            // Sweep uses this maid's level game time for all registered targets in the shared
            // list.
            if (maid.m_9236_().m_46467_() % MAXHP_CLEANUP_INTERVAL_TICKS == 0L) {
                cleanupExpiredMaxHpReduce((ServerLevel) maid.m_9236_());
            }
        }

        // When the value from m_20094_() is above zero it is reset with m_7311_(0), on the maid
        // and on her owner if m_269323_() returns one.
        if (isServer && SelteRixConfig.COMMON.enableImmuneFire.get()) {
            if (maid.m_20094_() > 0) {
                maid.m_7311_(0);
            }
            if (maid.m_269323_() != null && maid.m_269323_().m_20094_() > 0) {
                maid.m_269323_().m_7311_(0);
            }
        }
    }

    /**
     * Public hook that recomputes the owner's bonus when a maid's favorability changes. FAV_CACHE
     * holds the last value seen per maid: an unchanged value returns early, and a first sighting
     * only seeds the cache without touching the owner. Otherwise the best maid is found again over
     * every level. Example: cached 50, now 60, so 60 is stored; if the best maid is the same UUID
     * her value is reapplied, if another maid wins her UUID is stored, and with no maid the bonus
     * is removed.
     */
    public static void onFavorabilityChanged(EntityMaid maid) {
        if (maid == null || maid.m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableFavorabilityBonus.get()) return;

        UUID maidUuid = maid.m_20148_();
        int currentFav = maid.getFavorability();
        Integer cachedFav = FAV_CACHE.get(maidUuid);

        SelteRix.LOG_INFO("[SelteRix-Fav] onFavorabilityChanged: maid={}, currentFav={}, cachedFav={}",
                maidUuid, currentFav, cachedFav);

        if (cachedFav != null && cachedFav == currentFav) return;

        FAV_CACHE.put(maidUuid, currentFav);
        if (cachedFav == null) return;

        UUID ownerUuid = maid.m_21805_();
        if (ownerUuid == null) return;

        ServerPlayer owner = maid.m_9236_().m_7654_().m_6846_().m_11259_(ownerUuid);
        if (owner == null) return;

        EntityMaid best = findBestMaid(owner);
        CompoundTag ownerData = owner.getPersistentData();
        String oldBestId = ownerData.m_128461_(FAV_TAG_BEST_MAID);

        String newBestId = best != null ? best.m_20148_().toString() : "";
        if (oldBestId.equals(newBestId)) {
            if (best != null) {
                updateFavBonus(owner, best.getFavorability());
            }
        } else {
            if (best != null) {
                ownerData.m_128359_(FAV_TAG_BEST_MAID, newBestId);
                updateFavBonus(owner, best.getFavorability());
            } else {
                ownerData.m_128473_(FAV_TAG_BEST_MAID);
                removeFavBonus(owner);
            }
        }
    }

    /**
     * Needs the owner online and the maid alive and not removed. The joining maid becomes the
     * recorded best when none is recorded, when the recorded one cannot be found or is dead or
     * removed, or when her favorability is strictly higher; a tie keeps the current best.
     */
    private static void onMaidJoinForFavorability(EntityMaid maid, ServerLevel level) {
        if (!SelteRixConfig.COMMON.enableFavorabilityBonus.get()) return;

        UUID ownerUuid = maid.m_21805_();
        if (ownerUuid == null) return;

        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(ownerUuid);
        if (owner == null) return;
        if (maid.m_213877_() || !maid.m_6084_()) return;

        SelteRix.LOG_INFO("[SelteRix-Fav] onMaidJoinForFavorability: maid={}, fav={}, owner={}",
                maid.m_20148_(), maid.getFavorability(), owner.m_7755_().getString());

        FAV_CACHE.put(maid.m_20148_(), maid.getFavorability());

        CompoundTag ownerData = owner.getPersistentData();
        String bestId = ownerData.m_128461_(FAV_TAG_BEST_MAID);
        int myFav = maid.getFavorability();

        if (bestId.isEmpty()) {
            ownerData.m_128359_(FAV_TAG_BEST_MAID, maid.m_20148_().toString());
            updateFavBonus(owner, myFav);
        } else {
            EntityMaid bestMaid = findMaidByUuid(owner, UUID.fromString(bestId));
            if (bestMaid != null && bestMaid.m_6084_() && !bestMaid.m_213877_()) {
                int bestFav = bestMaid.getFavorability();
                if (myFav > bestFav) {
                    ownerData.m_128359_(FAV_TAG_BEST_MAID, maid.m_20148_().toString());
                    updateFavBonus(owner, myFav);
                }
            } else {
                ownerData.m_128359_(FAV_TAG_BEST_MAID, maid.m_20148_().toString());
                updateFavBonus(owner, myFav);
            }
        }
    }

    /**
     * Runs only for a maid that is dead or removed (see onMaidLeaveLevel), and only reselects when
     * she was the recorded best. findBestMaid skips dead or removed maids, so she cannot win the
     * rescan; with no other owned maid the bonus is dropped.
     */
    private static void onMaidLeaveForFavorability(EntityMaid maid, ServerLevel level) {
        if (!SelteRixConfig.COMMON.enableFavorabilityBonus.get()) return;

        UUID ownerUuid = maid.m_21805_();
        if (ownerUuid == null) return;

        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(ownerUuid);
        if (owner == null) return;

        SelteRix.LOG_INFO("[SelteRix-Fav] onMaidLeaveForFavorability: maid={}, fav={}, owner={}",
                maid.m_20148_(), maid.getFavorability(), owner.m_7755_().getString());

        FAV_CACHE.remove(maid.m_20148_());

        CompoundTag ownerData = owner.getPersistentData();
        String bestId = ownerData.m_128461_(FAV_TAG_BEST_MAID);
        // With no recorded best but an HP modifier still present, the leftover bonus is cleared.
        if (bestId.isEmpty()) {
            if (hasFavBonusApplied(owner)) {
                removeFavBonus(owner);
                ownerData.m_128473_(FAV_TAG_BEST_MAID);
            }
            return;
        }

        if (!maid.m_20148_().toString().equals(bestId)) {
            return;
        }

        ownerData.m_128473_(FAV_TAG_BEST_MAID);

        EntityMaid best = findBestMaid(owner);
        if (best != null) {
            ownerData.m_128359_(FAV_TAG_BEST_MAID, best.m_20148_().toString());
            updateFavBonus(owner, best.getFavorability());
        } else {
            removeFavBonus(owner);
        }
    }

    /**
     * Fixed UUIDs for the owner's four favorability modifiers; hasFavBonusApplied uses the HP one
     * as marker for all four.
     */
    private static final UUID FAV_HP_UUID = UUID.fromString("a1b2c3d4-e5f6-4789-abcd-100000000001");
    private static final UUID FAV_ATK_UUID = UUID.fromString("a1b2c3d4-e5f6-4789-abcd-100000000002");
    private static final UUID FAV_ARMOR_UUID = UUID.fromString("a1b2c3d4-e5f6-4789-abcd-100000000003");
    private static final UUID FAV_TOUGH_UUID = UUID.fromString("a1b2c3d4-e5f6-4789-abcd-100000000004");

    private static final String FAV_TAG_BEST_MAID = "selterix_fav_best_maid";
    /**
     * Favorability last applied to the owner, saved in the owner's data so onPlayerLoggedIn can
     * reapply the bonus when the modifiers are missing at login.
     */
    private static final String FAV_TAG_LAST_FAV = "selterix_fav_last_value";
    /**
     * In-memory only, keyed by maid UUID; it is filled by join, login and change handlers and is
     * empty after a restart, so the first change seen for an uncached maid only seeds it.
     */
    private static final Map<UUID, Integer> FAV_CACHE = new ConcurrentHashMap<>();

    /**
     * Clears the four modifiers, then adds each as floor(fav * ratio) with ADDITION, and saves
     * fav. With fav 120 and favHpRatio 0.05 the owner gets +6 max health; fav 10 with the same
     * ratio gives floor(0.5) = 0.
     */
    private static void updateFavBonus(Player owner, int fav) {
        SelteRix.LOG_INFO("[SelteRix-Fav] updateFavBonus: player={}, fav={}, maxHP before={}, hasFavBonus before={}",
                owner.m_7755_().getString(), fav, owner.m_21233_(), hasFavBonusApplied(owner));
        removeFavBonus(owner);

        int favHp = (int) Math.floor(fav * SelteRixConfig.COMMON.favHpRatio.get());
        int favAtk = (int) Math.floor(fav * SelteRixConfig.COMMON.favAtkRatio.get());
        int favArmor = (int) Math.floor(fav * SelteRixConfig.COMMON.favArmorRatio.get());
        int favTough = (int) Math.floor(fav * SelteRixConfig.COMMON.favToughRatio.get());

        SelteRix.LOG_INFO("[SelteRix-Fav] updateFavBonus: applying hp=+{} atk=+{} armor=+{} tough=+{}",
                favHp, favAtk, favArmor, favTough);

        applyFavModifier(owner, Attributes.f_22276_, FAV_HP_UUID, "SelteRix Fav HP", favHp);
        applyFavModifier(owner, Attributes.f_22281_, FAV_ATK_UUID, "SelteRix Fav ATK", favAtk);
        applyFavModifier(owner, Attributes.f_22284_, FAV_ARMOR_UUID, "SelteRix Fav Armor", favArmor);
        applyFavModifier(owner, Attributes.f_22285_, FAV_TOUGH_UUID, "SelteRix Fav Tough", favTough);

        owner.getPersistentData().m_128405_(FAV_TAG_LAST_FAV, fav);
        SelteRix.LOG_INFO("[SelteRix-Fav] updateFavBonus: DONE, maxHP after={}, hasFavBonus after={}, savedFav to NBT={}",
                owner.m_21233_(), hasFavBonusApplied(owner), fav);
    }

    /**
     * Also drops FAV_TAG_LAST_FAV, so a later login does not restore a bonus that was removed on
     * purpose.
     */
    private static void removeFavBonus(Player owner) {
        SelteRix.LOG_INFO("[SelteRix-Fav] removeFavBonus: player={}, maxHP before={}, hasFavBonus before={}",
                owner.m_7755_().getString(), owner.m_21233_(), hasFavBonusApplied(owner));

        removeFavModifier(owner, Attributes.f_22276_, FAV_HP_UUID);
        removeFavModifier(owner, Attributes.f_22281_, FAV_ATK_UUID);
        removeFavModifier(owner, Attributes.f_22284_, FAV_ARMOR_UUID);
        removeFavModifier(owner, Attributes.f_22285_, FAV_TOUGH_UUID);
        owner.getPersistentData().m_128473_(FAV_TAG_LAST_FAV);
        SelteRix.LOG_INFO("[SelteRix-Fav] removeFavBonus: DONE, maxHP after={}", owner.m_21233_());
    }

    /**
     * A missing attribute instance is logged and skipped; the other three attributes still get
     * theirs. Adds through m_22133_, unlike the love modifiers, which use m_22118_.
     */
    private static void applyFavModifier(Player owner, net.minecraft.world.entity.ai.attributes.Attribute attr,
                                         UUID uuid, String name, double amount) {
        var inst = owner.m_21051_(attr);
        if (inst == null) {
            SelteRix.LOG_WARN("[SelteRix-Fav] applyFavModifier: attribute instance NULL for {} (player={})",
                    attr.toString(), owner.m_7755_().getString());
            return;
        }
        var mod = new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION);
        SelteRix.LOG_INFO("[SelteRix-Fav] applyFavModifier: attr={}, uuid={}, amount={}, baseValue before={}, modifiers before={}",
                attr.toString(), uuid, amount, inst.m_22115_(), inst.m_22122_().size());
        inst.m_22133_(mod);
        SelteRix.LOG_INFO("[SelteRix-Fav] applyFavModifier: DONE, modifiers after={}, value after={}",
                inst.m_22122_().size(), inst.m_22135_());
    }

    private static void removeFavModifier(Player owner, net.minecraft.world.entity.ai.attributes.Attribute attr, UUID uuid) {
        var inst = owner.m_21051_(attr);
        if (inst == null) {
            SelteRix.LOG_WARN("[SelteRix-Fav] removeFavModifier: attribute instance NULL for {} (player={})",
                    attr.toString(), owner.m_7755_().getString());
            return;
        }
        AttributeModifier existing = inst.m_22111_(uuid);
        SelteRix.LOG_INFO("[SelteRix-Fav] removeFavModifier: attr={}, uuid={}, existing={}, modifiers before={}",
                attr.toString(), uuid, existing != null ? "PRESENT" : "ABSENT", inst.m_22122_().size());
        inst.m_22120_(uuid);
        SelteRix.LOG_INFO("[SelteRix-Fav] removeFavModifier: DONE, modifiers after={}", inst.m_22122_().size());
    }

    /**
     * Only the HP modifier is checked; the four are added and removed together by updateFavBonus
     * and removeFavBonus.
     */
    private static boolean hasFavBonusApplied(Player owner) {
        AttributeInstance inst = owner.m_21051_(Attributes.f_22276_);
        return inst != null && inst.m_22111_(FAV_HP_UUID) != null;
    }

    /**
     * LOW priority runs after the HIGHEST cap and HIGH mark handlers, so it sees the already
     * scaled amount. A player victim whose best maid is alive ignores any hit no larger than
     * floor(fav * favThresholdRatio): with fav 100 and ratio 0.05 a hit of 5 is canceled, 5.5 is
     * not, and a threshold of 0 cancels nothing. A player attacker with a live best maid gets
     * floor(amount * favLeechRatio) passed to m_5634_; 13 damage at 0.1 gives 1.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.LOW)
    public static void onFavorabilityDefenseAndLeech(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (!SelteRixConfig.COMMON.enableFavThresholdImmune.get() && !SelteRixConfig.COMMON.enableFavAttackLeech.get()) return;

        LivingEntity victim = event.getEntity();

        if (SelteRixConfig.COMMON.enableFavThresholdImmune.get() && victim instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128441_(FAV_TAG_BEST_MAID)) {
                EntityMaid maid = findMaidByUuid(player, UUID.fromString(data.m_128461_(FAV_TAG_BEST_MAID)));
                if (maid != null && maid.m_6084_() && !maid.m_213877_()) {
                    int fav = maid.getFavorability();
                    int threshold = (int) Math.floor(fav * SelteRixConfig.COMMON.favThresholdRatio.get());
                    if (threshold > 0 && event.getAmount() <= threshold) {
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        Entity attacker = event.getSource().m_7639_();
        if (SelteRixConfig.COMMON.enableFavAttackLeech.get() && attacker instanceof ServerPlayer attackerPlayer) {
            CompoundTag data = attackerPlayer.getPersistentData();
            if (data.m_128441_(FAV_TAG_BEST_MAID)) {
                EntityMaid maid = findMaidByUuid(attackerPlayer, UUID.fromString(data.m_128461_(FAV_TAG_BEST_MAID)));
                if (maid != null && maid.m_6084_() && !maid.m_213877_()) {
                    double rawHeal = Math.floor(event.getAmount() * SelteRixConfig.COMMON.favLeechRatio.get());
                    // The floored heal is clamped to 0..Integer.MAX_VALUE before the int cast, so
                    // a negative ratio heals nothing.
                    int healAmount = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, rawHeal));
                    if (healAmount > 0) {
                        attackerPlayer.m_5634_(healAmount);
                    }
                }
            }
        }
    }

    /**
     * Looks the UUID up in each server level through m_8791_ and returns the first match that is
     * an EntityMaid; ownership and liveness are left to the caller. Returns null when m_20194_()
     * is null.
     */
    private static EntityMaid findMaidByUuid(Player player, UUID uuid) {
        if (player.m_20194_() == null) return null;
        for (ServerLevel level : player.m_20194_().m_129785_()) {
            Entity entity = level.m_8791_(uuid);
            if (entity instanceof EntityMaid m) {
                return m;
            }
        }
        return null;
    }

    /**
     * Scans every entity of every server level for the owned, alive, not removed maid with the
     * highest favorability. bestFav starts at -1 so a maid with 0 still qualifies, and on a tie
     * the first one met in iteration order stays best.
     */
    private static EntityMaid findBestMaid(Player player) {
        if (player.m_20194_() == null) return null;
        EntityMaid best = null;
        int bestFav = -1;
        for (ServerLevel level : player.m_20194_().m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof EntityMaid m) {
                    if (m.m_21830_(player) && m.m_6084_() && !m.m_213877_()) {
                        int fav = m.getFavorability();
                        if (fav > bestFav) {
                            bestFav = fav;
                            best = m;
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * Keeps one ForgeChunkManager ticket, owned by the maid under the id "selterix", on her
     * current chunk. When she has moved, the old ticket is released before the new chunk is
     * forced, and the coordinates are saved so the release can find them after a reload. Example:
     * moving from chunk (3, -2) to (4, -2) releases (3, -2), forces (4, -2) and stores 4 and -2.
     */
    private static void updateForcedChunk(EntityMaid maid, ServerLevel level) {
        int chunkX = maid.m_146902_().f_45578_;
        int chunkZ = maid.m_146902_().f_45579_;
        CompoundTag data = maid.getPersistentData();
        boolean hasForced = data.m_128471_(TAG_FORCED_CHUNK);
        int lastX = data.m_128451_(TAG_FORCED_CX);
        int lastZ = data.m_128451_(TAG_FORCED_CZ);

        if (hasForced && lastX == chunkX && lastZ == chunkZ) return;

        if (hasForced) {
            ForgeChunkManager.forceChunk(level, "selterix", maid, lastX, lastZ, false, true);
        }
        ForgeChunkManager.forceChunk(level, "selterix", maid, chunkX, chunkZ, true, true);

        data.m_128405_(TAG_FORCED_CX, chunkX);
        data.m_128405_(TAG_FORCED_CZ, chunkZ);
        data.m_128379_(TAG_FORCED_CHUNK, true);
    }

    /**
     * For a maid that truly left (dead or removed, not unloaded with her chunk), releases her
     * forced chunk, reselects her owner's best maid and, if she was on a LoveTask, may clear the
     * owner's love-power flag.
     */
    @SubscribeEvent
    public static void onMaidLeaveLevel(EntityLeaveLevelEvent event) {
        if (!(event.getEntity() instanceof EntityMaid maid)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Only a maid that is dead or removed goes on to the chunk and favorability cleanup. A
        // maid still alive and not removed, or saved with her unloading chunk, keeps both.
        if (maid.m_6084_() && !maid.m_213877_() || maid.m_146911_() == Entity.RemovalReason.UNLOADED_TO_CHUNK) return;

        // 解除强加载
        CompoundTag data = maid.getPersistentData();
        if (data.m_128471_(TAG_FORCED_CHUNK)) {
            int x = data.m_128451_(TAG_FORCED_CX);
            int z = data.m_128451_(TAG_FORCED_CZ);
            ForgeChunkManager.forceChunk(level, "selterix", maid, x, z, false, true);
            data.m_128379_(TAG_FORCED_CHUNK, false);
        }

        onMaidLeaveForFavorability(maid, level);
        if (maid.getTask() instanceof LoveTask) {
            refreshOwnerLovePowerMark(maid);
        }
    }

    /**
     * Clears TAG_LOVE_POWER_EXPIRE, then queues a TickTask with delay 1 on f_8924_, so the
     * favorability work sees the player after login has finished. In it: reapply the saved bonus
     * if the HP marker is missing, resolve or keep the best maid, and recompute the owner's
     * love-power flag.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();
        data.m_128473_(TAG_LOVE_POWER_EXPIRE);

        SelteRix.LOG_INFO("[SelteRix-Fav] onPlayerLoggedIn: player={}, maxHP at login={}, health at login={}, bestId in NBT={}, lastFav in NBT={}, hasFavBonus in NBT={}",
                player.m_7755_().getString(), player.m_21233_(), player.m_21223_(),
                data.m_128461_(FAV_TAG_BEST_MAID), data.m_128451_(FAV_TAG_LAST_FAV), hasFavBonusApplied(player));

        player.f_8924_.m_6937_(new net.minecraft.server.TickTask(1, () -> {
            SelteRix.LOG_INFO("[SelteRix-Fav] onPlayerLoggedIn tick task: maxHP now={}, health now={}",
                    player.m_21233_(), player.m_21223_());

            // 如果 AttributeMap 已清空，从存档分数重新应用
            if (!hasFavBonusApplied(player) && data.m_128441_(FAV_TAG_LAST_FAV)) {
                int lastFav = data.m_128451_(FAV_TAG_LAST_FAV);
                // A saved value of 0 or less is not restored.
                if (lastFav > 0) {
                    SelteRix.LOG_INFO("[SelteRix-Fav] onPlayerLoggedIn: modifier lost, restoring from NBT lastFav={}", lastFav);
                    updateFavBonus(player, lastFav);
                }
            }

            String bestId = data.m_128461_(FAV_TAG_BEST_MAID);
            // No recorded best: pick one by full scan, or drop any bonus still applied when the
            // player owns no loaded maid.
            if (bestId.isEmpty()) {
                EntityMaid best = findBestMaid(player);
                if (best != null) {
                    data.m_128359_(FAV_TAG_BEST_MAID, best.m_20148_().toString());
                    FAV_CACHE.put(best.m_20148_(), best.getFavorability());
                    updateFavBonus(player, best.getFavorability());
                } else {
                    if (hasFavBonusApplied(player)) {
                        removeFavBonus(player);
                    }
                }
            } else {
                // The recorded best is reused only if found alive and not removed; her current
                // favorability refreshes both cache and bonus.
                EntityMaid maid = findMaidByUuid(player, UUID.fromString(bestId));
                if (maid != null && maid.m_6084_() && !maid.m_213877_()) {
                    FAV_CACHE.put(maid.m_20148_(), maid.getFavorability());
                    updateFavBonus(player, maid.getFavorability());
                } else {
                    // 女仆数据还没加载出来，保留 bestId 等待 onMaidJoinForFavorability 触发
                    SelteRix.LOG_INFO("[SelteRix-Fav] onPlayerLoggedIn: maid {} not loaded yet, keep bestId, wait for join event", bestId);
                }
            }

            // Recomputed from a full scan, so a flag saved in an earlier session is corrected to
            // match maids loaded now.
            data.m_128379_(TAG_LOVE_POWER_OWNER_ACTIVE, hasLovePowerMaid(player));
        }));
    }

    /**
     * Entities whose max-health reduction must be undone later. Weak references do not keep
     * entities in memory; cleared references are dropped on the next sweep.
     */
    private static final List<WeakReference<LivingEntity>> maxHpReduceTargets = new CopyOnWriteArrayList<>();

    public static void registerMaxHpReduceTarget(LivingEntity entity) {
        maxHpReduceTargets.add(new WeakReference<>(entity));
    }

    /**
     * Drops an entry when its entity is gone, dead or removed, or has no expiry (a missing key
     * reads 0). An expired entry first has LoveTask.clearMaxHpReduce called. Example: now 5000 and
     * expire 4800 clears and drops; expire 5200 keeps it for a later sweep.
     */
    private static void cleanupExpiredMaxHpReduce(ServerLevel level) {
        long now = level.m_46467_();
        maxHpReduceTargets.removeIf(ref -> {
            LivingEntity entity = ref.get();
            if (entity == null || !entity.m_6084_() || entity.m_213877_()) {
                return true;
            }
            CompoundTag data = entity.getPersistentData();
            long expire = data.m_128454_(TAG_MAXHP_REDUCE_EXPIRE);
            if (expire == 0) {
                return true;
            }
            if (expire <= now) {
                LoveTask.clearMaxHpReduce(entity);
                return true;
            }
            return false;
        });
    }

    /**
     * When enabled, each owned maid in another level that is alive, not removed and not in home
     * mode is moved to the player's new level with m_264318_. index grows per maid so each takes
     * its own slot around the player. The new level is skipped, so maids already moved there are
     * not met again.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableCrossDimTeleport.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel playerLevel = player.f_8924_.m_129880_(event.getTo());
        int index = 0;
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            if (level == playerLevel) continue;
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof EntityMaid maid) {
                    if (maid.m_21830_(player) && !maid.isHomeModeEnable() && maid.m_6084_() && !maid.m_213877_()) {
                        double[] pos = findSafeTeleportPos(player, index++);
                        maid.m_264318_(playerLevel, pos[0], pos[1], pos[2], Set.of(), player.m_146908_(),
                                player.m_146909_());
                    }
                }
            }
        }
    }

    /**
     * Registers "callbackMyMaid": with no argument it runs as onlyNonHome true, and a boolean
     * argument chooses the mode.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("callbackMyMaid")
                .executes(ctx -> callbackMaid(ctx.getSource(), true))
                .then(Commands.m_82129_("onlyNonHome", BoolArgumentType.bool())
                        .executes(ctx -> callbackMaid(ctx.getSource(), BoolArgumentType.getBool(ctx, "onlyNonHome")))));
    }

    /**
     * Brings the player's owned, alive, not removed maids from every level next to the player and
     * returns how many moved. With onlyNonHome true maids in home mode are skipped, which leaves
     * no gap in slot numbers; with false their home mode is turned off first. Maids in the
     * player's level move with m_6021_, others with m_264318_.
     */
    private static int callbackMaid(CommandSourceStack source, boolean onlyNonHome) {
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            // Sources that are not a ServerPlayer get an error message and result 0.
            source.m_81352_(Component.m_237113_("只有玩家可以使用此指令"));
            return 0;
        }
        ServerLevel playerLevel = player.m_284548_();
        int count = 0;
        // A maid moved into a level not yet iterated is met again there, so each is taken once.
        Set<UUID> seen = new java.util.HashSet<>();
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof EntityMaid maid) {
                    if (maid.m_21830_(player) && maid.m_6084_() && !maid.m_213877_() && seen.add(maid.m_20148_())) {
                        if (onlyNonHome) {
                            if (maid.isHomeModeEnable()) continue;
                        } else {
                            if (maid.isHomeModeEnable()) {
                                maid.setHomeModeEnable(false);
                            }
                        }

                        double[] pos = findSafeTeleportPos(player, count);
                        if (maid.m_9236_() == playerLevel) {
                            maid.m_6021_(pos[0], pos[1], pos[2]);
                        } else {
                            maid.m_264318_(playerLevel, pos[0], pos[1], pos[2], Set.of(), player.m_146908_(),
                                    player.m_146909_());
                        }
                        count++;
                    }
                }
            }
        }
        int total = count;
        source.m_288197_(() -> Component.m_237113_("已传送 " + total + " 个女仆到身边"), true);
        return count;
    }

    /**
     * Maps index to ring index / 6 and slot index % 6 on a circle around the player. Index 8 gives
     * ring 1, slot 2, radius 3.5, angle 120 degrees, dx -1.75 and dz 3.03, rounded to block
     * offsets -2 and 3.
     */
    private static double[] findSafeTeleportPos(Player player, int index) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        int ring = index / TELEPORT_SLOTS_PER_RING;
        int slot = index % TELEPORT_SLOTS_PER_RING;
        double radius = TELEPORT_BASE_RADIUS + ring * TELEPORT_RING_RADIUS_STEP;
        double angle = slot * (Math.PI / 3.0);
        double dx = Math.cos(angle) * radius;
        double dz = Math.sin(angle) * radius;

        int baseX = player.m_20183_().m_123341_();
        int baseY = player.m_20183_().m_123342_();
        int baseZ = player.m_20183_().m_123343_();

        // Each pass walks down from baseY + dy to six blocks below it, so heights at or under the
        // player are tried first. With baseY 64 the passes cover 64..58, 65..59, 66..60 and
        // 67..61, so 65 to 67 are reached only when 58 to 64 all fail.
        for (int dy = 0; dy <= 3; dy++) {
            for (int y = baseY + dy; y >= baseY + dy - 6; y--) {
                // Skips y below m_141937_() or above m_151558_() minus 2, so the head block at y +
                // 1 stays under m_151558_().
                if (y < level.m_141937_() || y > level.m_151558_() - 2) continue;
                int x = baseX + (int) Math.round(dx);
                int z = baseZ + (int) Math.round(dz);
                BlockState below = level.m_8055_(new BlockPos(x, y - 1, z));
                BlockState feet = level.m_8055_(new BlockPos(x, y, z));
                BlockState head = level.m_8055_(new BlockPos(x, y + 1, z));

                // A spot is taken when below, feet and head all pass the fluid-state check
                // m_76178_, the block below is not m_60795_ and passes m_60838_ at its position,
                // and feet and head are both m_60795_.
                if (below.m_60819_().m_76178_() && feet.m_60819_().m_76178_() && head.m_60819_().m_76178_()
                        && !below.m_60795_() && below.m_60838_(level, new BlockPos(x, y - 1, z))
                        && feet.m_60795_() && head.m_60795_()) {
                    // The block column is centred with +0.5 on x and z.
                    return new double[]{x + 0.5, y, z + 0.5};
                }
            }
        }
        // When no height fits, the raw unrounded ring offset is used at the player's exact
        // position and height, without block checks.
        return new double[]{player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz};
    }

    /**
     * Every owned, alive LoveTask maid in the owner's box grown by aoeRadius, and not m_5803_(),
     * gets the target in memory f_26372_. An extra attack fires only when LoveTask allows it and
     * the target is within aoeRadius by squared distance: radius 8 allows 64. The box is around
     * the owner, the distance check is to the target.
     */
    private static void assistAttack(Player owner, LivingEntity target, boolean isDummy) {
        double aoeRadius = SelteRixConfig.COMMON.aoeRadius.get();
        AABB searchArea = owner.m_20191_().m_82400_(aoeRadius);
        List<EntityMaid> maids = owner.m_9236_().m_6443_(EntityMaid.class, searchArea,
                m -> m.m_21830_(owner) && m.getTask() instanceof LoveTask && m.m_6084_() && !m.m_5803_());

        long gameTime = owner.m_9236_().m_46467_();
        for (EntityMaid maid : maids) {
            maid.m_6274_().m_21879_(MemoryModuleType.f_26372_, target);
            LoveTask loveTask = (LoveTask) maid.getTask();
            if (loveTask.hasExtraAttack(maid, target)) {
                if (maid.m_20280_(target) <= aoeRadius * aoeRadius) {
                    loveTask.doExtraAttack(maid, target);
                }
            }
            // A dummy target starts or renews the maid's 100-tick dummy timer, checked in
            // lovePowerCombatTick.
            if (isDummy) {
                CompoundTag data = maid.getPersistentData();
                data.m_128356_(TAG_DUMMY_TARGET_TIME, gameTime);
                data.m_128362_(TAG_DUMMY_TARGET_ID, target.m_20148_());
            }
        }
    }

    /**
     * Any hit by a player rallies that player's nearby LoveTask maids against the victim. Players,
     * maids and Animal victims are ignored unless the victim is a target dummy.
     */
    @SubscribeEvent
    public static void onOwnerAttack(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        LivingEntity victim = event.getEntity();
        boolean isDummy = isTargetDummy(victim);

        if (!isDummy) {
            if (victim instanceof Player) return;
            if (victim instanceof EntityMaid) return;
            if (victim instanceof Animal) return;
        }

        assistAttack(player, victim, isDummy);
    }

    /**
     * When a player is hurt by a living attacker, nearby LoveTask maids are sent against it.
     * Attackers that are players, maids, TamableAnimal or target dummies are ignored.
     */
    @SubscribeEvent
    public static void onOwnerHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        if (attacker instanceof Player) return;
        if (attacker instanceof EntityMaid) return;
        if (attacker instanceof net.minecraft.world.entity.TamableAnimal) return;
        if (isTargetDummy(attacker)) return;

        assistAttack(player, attacker, false);
    }

    /**
     * A victim carrying REFLECT_DAMAGE deals amount * (amplifier + 1) * reflectRatio back to a
     * living attacker. applyLoveBuffs gives amplifier 9, so level 10: a 6-damage hit at ratio 0.1
     * reflects 6. The reflected hit uses the source built by m_269291_().m_269341_() on the
     * attacker.
     */
    @SubscribeEvent
    public static void onReflectDamage(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        LivingEntity victim = event.getEntity();
        var reflectInst = victim.m_21124_(com.selterix.init.ModEffects.REFLECT_DAMAGE.get());
        if (reflectInst == null) return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        int level = reflectInst.m_19564_() + 1;
        float reflectAmount = event.getAmount() * level * (float) SelteRixConfig.COMMON.reflectRatio.get().doubleValue();
        if (reflectAmount <= 0.0f) return;

        attacker.m_6469_(attacker.m_269291_().m_269341_(), reflectAmount);
    }

    /**
     * HIGHEST priority cancels damage to a maid when the source's m_7640_() is null. When
     * enableKillCommand is on, a source whose m_19385_() is "genericKill" still goes through.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onNullSourceDamageImmune(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableNullSourceImmune.get()) return;
        if (!(event.getEntity() instanceof EntityMaid maid)) return;

        if (event.getSource().m_7640_() != null) return;
        if (SelteRixConfig.COMMON.enableKillCommand.get() && "genericKill".equals(event.getSource().m_19385_())) return;

        event.setCanceled(true);
    }

    /**
     * Clamps any single hit on a maid to maxHealth * maidDamageCapRatio, with the same genericKill
     * exception as the null-source handler. With 40 max health and ratio 0.25 a hit of 30 becomes
     * 10; hits at or under 10 are unchanged.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onMaidDamageCap(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableMaidDamageCap.get()) return;
        if (!(event.getEntity() instanceof EntityMaid maid)) return;

        if (SelteRixConfig.COMMON.enableKillCommand.get() && "genericKill".equals(event.getSource().m_19385_())) return;

        float maxHealth = maid.m_21233_();
        if (maxHealth <= 0.0f) return;

        float damageCap = maxHealth * (float) SelteRixConfig.COMMON.maidDamageCapRatio.get().doubleValue();
        if (event.getAmount() > damageCap) {
            event.setAmount(damageCap);
        }
    }

    /**
     * An entity holding the LOVE effect refuses any new effect whose type returns false from
     * m_19486_(), by setting the result to DENY. This checks the LOVE effect, not
     * isLovePowerEntity.
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(net.minecraftforge.event.entity.living.MobEffectEvent.Applicable event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableBeneficialProtect.get()) return;

        LivingEntity entity = event.getEntity();
        if (!entity.m_21023_(com.selterix.init.ModEffects.LOVE.get())) return;

        MobEffectInstance inst = event.getEffectInstance();
        if (inst != null && !inst.m_19544_().m_19486_()) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * On love-power entities, removing an effect whose type returns true from m_19486_() is
     * canceled while m_19557_() is above zero. onMobEffectRemove clears the other-source record
     * only for removals not canceled.
     */
    @SubscribeEvent
    public static void onBeneficialRemoveProtect(net.minecraftforge.event.entity.living.MobEffectEvent.Remove event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableBeneficialProtect.get()) return;

        LivingEntity entity = event.getEntity();
        if (!isLovePowerEntity(entity)) return;
        if (!event.getEffect().m_19486_()) return;

        MobEffectInstance inst = event.getEffectInstance();
        if (inst != null && inst.m_19557_() > 0) {
            event.setCanceled(true);
        }
    }

    // 将伤害来源分为四类，用于按类别叠加防御印记
    private static int getDamageCategory(DamageSource source) {
        // Checks run in order and the first match wins: category 0 is one tag, 1 any of four
        // others, 2 a further tag or a LivingEntity from m_7640_(), and 3 everything else.
        if (source.m_269533_(DamageTypeTags.f_268731_)) return 0;
        if (source.m_269533_(DamageTypeTags.f_268745_)
                || source.m_269533_(DamageTypeTags.f_268419_)
                || source.m_269533_(DamageTypeTags.f_268415_)
                || source.m_269533_(DamageTypeTags.f_268549_)) {
            return 1;
        }
        if (source.m_269533_(DamageTypeTags.f_268524_)
                || source.m_7640_() instanceof LivingEntity) {
            return 2;
        }
        return 3;
    }

    /**
     * A maid counts while she is on a LoveTask; a player counts while the owner flag is set; any
     * other entity never counts.
     */
    private static boolean isLovePowerEntity(LivingEntity entity) {
        if (entity instanceof EntityMaid m && m.getTask() instanceof LoveTask) return true;
        if (entity instanceof Player p) {
            return p.getPersistentData().m_128471_(TAG_LOVE_POWER_OWNER_ACTIVE);
        }
        return false;
    }

    /**
     * Public hook for a maid's task switch. Moving to LoveTask sets the owner flag; any other task
     * clears it unless another owned maid is still on a LoveTask, with this maid left out of that
     * check whatever her task reads at this point.
     */
    public static void onMaidTaskChanged(EntityMaid maid, Object newTask) {
        if (maid.m_9236_().m_5776_()) return;
        if (newTask instanceof LoveTask) {
            // 只标记主人拥有爱核召唤，不添加属性
            if (maid.m_269323_() instanceof Player owner) {
                CompoundTag ownerData = owner.getPersistentData();
                if (!ownerData.m_128471_(TAG_LOVE_POWER_OWNER_ACTIVE)) {
                    ownerData.m_128379_(TAG_LOVE_POWER_OWNER_ACTIVE, true);
                }
            }
        } else {
            refreshOwnerLovePowerMark(maid);
        }
    }

    /**
     * Only ever clears the owner flag, and only when no owned LoveTask maid other than leavingMaid
     * is alive and not removed in any level.
     */
    private static void refreshOwnerLovePowerMark(EntityMaid leavingMaid) {
        if (leavingMaid.m_269323_() instanceof Player owner) {
            CompoundTag ownerData = owner.getPersistentData();
            if (!hasLovePowerMaidExcept(owner, leavingMaid)) {
                ownerData.m_128473_(TAG_LOVE_POWER_OWNER_ACTIVE);
            }
        }
    }

    /**
     * Full scan of every entity in every level; the first alive, not removed LoveTask maid whose
     * m_269323_() equals owner returns true.
     */
    private static boolean hasLovePowerMaid(Player owner) {
        if (owner.m_20194_() == null) return false;
        for (ServerLevel sl : owner.m_20194_().m_129785_()) {
            for (Entity entity : sl.m_8583_()) {
                if (entity instanceof EntityMaid m) {
                    if (m.m_6084_() && !m.m_213877_() && m.getTask() instanceof LoveTask && owner.equals(m.m_269323_())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean hasLovePowerMaidExcept(Player owner, EntityMaid excluded) {
        if (owner.m_20194_() == null) return false;
        for (ServerLevel sl : owner.m_20194_().m_129785_()) {
            for (Entity entity : sl.m_8583_()) {
                if (entity instanceof EntityMaid m) {
                    if (m != excluded && m.m_6084_() && !m.m_213877_() && m.getTask() instanceof LoveTask && owner.equals(m.m_269323_())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * HIGH priority scales the hit using marks from earlier hits, then adds marks for this hit.
     * Attack marks give markAtkBonus^count, capped at 1e6; defense marks for the hit's category
     * give markDefReduction^count, floored at 1e-6. With bonus 1.1 and 3 marks, reduction 0.9 and
     * 2 marks, 10 damage becomes 10 * 1.331 * 0.81 = 10.78. Marks past their expiry count as 0.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGH)
    public static void onMarkSystem(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SelteRixConfig.COMMON.enableMarkSystem.get()) return;

        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();
        CompoundTag victimData = victim.getPersistentData();
        long now = victim.m_9236_().m_46467_();

        long atkExpire = victimData.m_128454_(TAG_ATK_MARK_EXPIRE);
        int atkMax = SelteRixConfig.COMMON.markAtkMax.get();
        int atkCount = atkExpire > now ? Math.min(atkMax, victimData.m_128451_(TAG_ATK_MARK_COUNT)) : 0;

        int defCount = 0;
        int cat = -1;
        boolean victimIsLovePower = isLovePowerEntity(victim);

        if (victimIsLovePower) {
            cat = getDamageCategory(source);
            // Defense marks are kept per damage category under separate keys, such as
            // "selterix_def_mark_2_count", so hits of one kind do not harden the victim against
            // another kind.
            long defExpire = victimData.m_128454_(TAG_DEF_MARK_PREFIX + cat + "_expire");
            int defMax = SelteRixConfig.COMMON.markDefMax.get();
            defCount = defExpire > now ? Math.min(defMax, victimData.m_128451_(TAG_DEF_MARK_PREFIX + cat + "_count")) : 0;
        }

        if (atkCount > 0 || defCount > 0) {
            float amount = event.getAmount();
            if (atkCount > 0) {
                double multiplier = Math.pow(SelteRixConfig.COMMON.markAtkBonus.get(), atkCount);
                if (multiplier > 1_000_000.0) multiplier = 1_000_000.0;
                amount *= (float) multiplier;
            }
            if (defCount > 0) {
                double multiplier = Math.pow(SelteRixConfig.COMMON.markDefReduction.get(), defCount);
                if (multiplier < 1e-6) multiplier = 1e-6;
                amount *= (float) multiplier;
            }
            // A negative config base with an odd count makes the product negative; it is clamped
            // to 0.
            if (amount < 0.0f) amount = 0.0f;
            event.setAmount(amount);
        }

        Entity attacker = source.m_7639_();
        // Attack marks go only on victims that are not players, maids or TamableAnimal, hit by a
        // love-power attacker.
        if (attacker instanceof LivingEntity atkLiving && isLovePowerEntity(atkLiving)) {
            if (!(victim instanceof Player)
                    && !(victim instanceof EntityMaid)
                    && !(victim instanceof net.minecraft.world.entity.TamableAnimal)) {
                // Count is the clamped stored count plus one, or 1 after expiry, and each hit
                // pushes the expiry to now + markDurationTicks. With max 5 the stored count can
                // reach 6, but reads clamp it to 5.
                int count = atkExpire > now ? Math.min(atkMax, victimData.m_128451_(TAG_ATK_MARK_COUNT)) + 1 : 1;
                victimData.m_128405_(TAG_ATK_MARK_COUNT, count);
                victimData.m_128356_(TAG_ATK_MARK_EXPIRE, now + SelteRixConfig.COMMON.markDurationTicks.get());
            }
        }

        // cat is set only for love-power victims, so only they gain a defense mark in the category
        // just hit, with the same counting as attack marks.
        if (cat >= 0) {
            long defExpire = victimData.m_128454_(TAG_DEF_MARK_PREFIX + cat + "_expire");
            int defMax = SelteRixConfig.COMMON.markDefMax.get();
            int count = defExpire > now ? Math.min(defMax, victimData.m_128451_(TAG_DEF_MARK_PREFIX + cat + "_count")) + 1 : 1;
            victimData.m_128405_(TAG_DEF_MARK_PREFIX + cat + "_count", count);
            victimData.m_128356_(TAG_DEF_MARK_PREFIX + cat + "_expire", now + SelteRixConfig.COMMON.markDurationTicks.get());
        }
    }

    /**
     * Server-only love-power driver called from each maid tick. Off LoveTask it undoes love-power
     * modifiers on maid and owner once, drops a dummy target and clears dummy data. On LoveTask it
     * refreshes buffs, then (if not m_5803_()) expires dummy targets, fires due AOE waves and,
     * with no waves left, tries an extra attack on the current target.
     */
    private static void lovePowerCombatTick(EntityMaid maid) {
        if (!(maid.m_9236_() instanceof ServerLevel level)) return;

        if (!(maid.getTask() instanceof LoveTask)) {
            if (maid.getPersistentData().m_128471_(TAG_LOVE_POWER)) {
                removeLovePowerAttributes(maid);
                if (maid.m_269323_() instanceof Player p) {
                    removeLovePowerAttributes(p);
                }
                maid.getPersistentData().m_128379_(TAG_LOVE_POWER, false);
                refreshOwnerLovePowerMark(maid);
            }
            LivingEntity target = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
            if (target != null && isTargetDummy(target)) {
                forceClearTarget(maid);
            }
            clearDummyData(maid);
            return;
        }

        if (!maid.m_6084_()) return;

        applyLoveBuffs(maid);

        if (maid.m_5803_()) return;

        long gameTime = maid.m_9236_().m_46467_();
        CompoundTag data = maid.getPersistentData();
        LivingEntity currentTarget = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);

        if (currentTarget != null && isTargetDummy(currentTarget)) {
            // A dummy target with no record or a timer of 100 ticks or more is dropped from memory
            // and navigation; the owner's m_21214_() is reset with m_21335_(null) when it is that
            // same dummy.
            if (isDummyTimerExpired(maid)) {
                forceClearTarget(maid);
                clearDummyData(maid);
                if (maid.m_269323_() instanceof Player player && player.m_21214_() == currentTarget) {
                    player.m_21335_(null);
                }
                currentTarget = null;
            }
        }

        // Waves fire at least 20 ticks apart. A missing next-wave key reads 0, so the first wave
        // fires at once: three waves starting at tick 1000 fire at 1000, 1020 and 1040, then both
        // keys are removed and TAG_LAST_AOE is set to 1040.
        int wavesLeft = data.m_128451_(TAG_AOE_WAVES_LEFT);
        if (wavesLeft > 0) {
            long nextWaveTick = data.m_128454_(TAG_AOE_NEXT_WAVE);
            if (gameTime >= nextWaveTick) {
                LoveTask.executeAoeWave(maid, level);
                wavesLeft--;
                data.m_128405_(TAG_AOE_WAVES_LEFT, wavesLeft);
                if (wavesLeft > 0) {
                    data.m_128356_(TAG_AOE_NEXT_WAVE, gameTime + AOE_WAVE_INTERVAL_TICKS);
                } else {
                    data.m_128473_(TAG_AOE_WAVES_LEFT);
                    data.m_128473_(TAG_AOE_NEXT_WAVE);
                    data.m_128356_(TAG_LAST_AOE, gameTime);
                }
            }
        }

        // wavesLeft holds the count after any wave fired this tick, so extra attacks wait until
        // the whole wave series is done.
        if (currentTarget != null && wavesLeft == 0) {
            LoveTask loveTask = (LoveTask) maid.getTask();
            if (loveTask.hasExtraAttack(maid, currentTarget)) {
                double aoeRadius = SelteRixConfig.COMMON.aoeRadius.get();
                if (maid.m_20280_(currentTarget) <= aoeRadius * aoeRadius) {
                    loveTask.doExtraAttack(maid, currentTarget);
                }
            }
        }
    }

    /**
     * Refreshes nine managed effects and the LOVE effect on the maid and on her owner, each at
     * most once per buffRefreshInterval ticks by its own TAG_LAST_BUFF_TICK. The owner's stamp is
     * shared by all her maids, so several LoveTask maids still buff the owner once per interval. A
     * missing stamp reads 0, so the first refresh comes once game time reaches the interval.
     */
    private static void applyLoveBuffs(EntityMaid maid) {
        if (!SelteRixConfig.COMMON.enableLoveBuffs.get()) return;

        int duration = SelteRixConfig.COMMON.buffDurationTicks.get();
        int interval = SelteRixConfig.COMMON.buffRefreshInterval.get();
        long gameTime = maid.m_9236_().m_46467_();

        long lastMaidBuff = maid.getPersistentData().m_128454_(TAG_LAST_BUFF_TICK);
        if (gameTime - lastMaidBuff >= interval) {
            maid.getPersistentData().m_128356_(TAG_LAST_BUFF_TICK, gameTime);
            addLoveBuff(maid, MobEffects.f_19605_, 9, duration);
            addLoveBuff(maid, MobEffects.f_19606_, 4, duration);
            addLoveBuff(maid, MobEffects.f_19600_, 9, duration);
            addLoveBuff(maid, MobEffects.f_19607_, 0, duration);
            addLoveBuff(maid, MobEffects.f_19608_, 0, duration);
            addLoveBuff(maid, MobEffects.f_19617_, 9, duration);
            addLoveBuff(maid, MobEffects.f_19596_, 0, duration);
            addLoveBuff(maid, MobEffects.f_19603_, 0, duration);
            addLoveBuff(maid, com.selterix.init.ModEffects.REFLECT_DAMAGE.get(), 9, duration);
            // 爱核印记
            maid.m_7292_(new MobEffectInstance(com.selterix.init.ModEffects.LOVE.get(), SelteRixConfig.COMMON.buffDurationTicks.get(), 0, false, false));
        }

        if (maid.m_269323_() instanceof Player player) {
            CompoundTag playerData = player.getPersistentData();
            long lastPlayerBuff = playerData.m_128454_(TAG_LAST_BUFF_TICK);
            if (gameTime - lastPlayerBuff >= interval) {
                playerData.m_128356_(TAG_LAST_BUFF_TICK, gameTime);
                addLoveBuff(player, MobEffects.f_19605_, 9, duration);
                addLoveBuff(player, MobEffects.f_19606_, 4, duration);
                addLoveBuff(player, MobEffects.f_19600_, 9, duration);
                addLoveBuff(player, MobEffects.f_19607_, 0, duration);
                addLoveBuff(player, MobEffects.f_19608_, 0, duration);
                addLoveBuff(player, MobEffects.f_19617_, 9, duration);
                addLoveBuff(player, MobEffects.f_19596_, 0, duration);
                addLoveBuff(player, MobEffects.f_19603_, 0, duration);
                addLoveBuff(player, com.selterix.init.ModEffects.REFLECT_DAMAGE.get(), 9, duration);
                // 爱核印记
                player.m_7292_(new MobEffectInstance(com.selterix.init.ModEffects.LOVE.get(), SelteRixConfig.COMMON.buffDurationTicks.get(), 0, false, false));
            }
        }

        // Called on every refresh check, but applyLovePowerAttributesIfNeeded adds the modifiers
        // only when the flag is unset or the knockback modifier is missing.
        applyLovePowerAttributesIfNeeded(maid);
    }

    private static void applyLovePowerAttributesIfNeeded(EntityMaid maid) {
        if (!SelteRixConfig.COMMON.enableLovePowerAttributes.get()) return;
        // The love-power attributes are added only once while the flag is set. The flag is cleared
        // when the maid leaves LoveTask. The flag is saved with the maid but the transient
        // modifiers are not, so they are added again when a reloaded maid lacks them.
        AttributeInstance kbAttr = maid.m_21051_(Attributes.f_22278_);
        if (!maid.getPersistentData().m_128471_(TAG_LOVE_POWER)
                || (kbAttr != null && kbAttr.m_22111_(LOVE_POWER_KB_UUID) == null)) {
            SelteRix.LOG_INFO("[SelteRix-LovePower] applyLovePowerAttributes: maid={}", maid.m_20148_());
            addLovePowerAttributes(maid);
            maid.getPersistentData().m_128379_(TAG_LOVE_POWER, true);
        }
    }

    /**
     * Raised around addLoveBuff's own effect application so onLoveBuffAdded ignores it and records
     * only effects from other sources.
     */
    private static final java.util.concurrent.atomic.AtomicBoolean LOVE_BUFF_APPLYING = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * The nine effects addLoveBuff applies; the LOVE effect is left out, so its application is not
     * recorded as another source.
     */
    private static boolean isLoveManagedBuff(MobEffect effect) {
        return effect == MobEffects.f_19605_
                || effect == MobEffects.f_19606_
                || effect == MobEffects.f_19600_
                || effect == MobEffects.f_19607_
                || effect == MobEffects.f_19608_
                || effect == MobEffects.f_19617_
                || effect == MobEffects.f_19596_
                || effect == MobEffects.f_19603_
                || effect == com.selterix.init.ModEffects.REFLECT_DAMAGE.get();
    }

    /**
     * Per-effect persistent-data key, built once as TAG_OTHER_SRC_PREFIX plus the effect's
     * registry key.
     */
    private static final Map<MobEffect, String> EFFECT_KEY_CACHE = new ConcurrentHashMap<>();

    /**
     * Stacks the base amplifier on top of the highest amplifier recorded from other sources: final
     * = base + other + 1, so levels add. Base 9 (level 10) with a recorded 1 (level 2) gives
     * amplifier 11 (level 12); with nothing recorded the base is used.
     */
    private static void addLoveBuff(LivingEntity target, MobEffect effect, int baseAmplifier, int duration) {
        CompoundTag data = target.getPersistentData();
        String key = EFFECT_KEY_CACHE.computeIfAbsent(effect,
                e -> TAG_OTHER_SRC_PREFIX + net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(e));

        int finalAmplifier = baseAmplifier;
        if (data.m_128441_(key)) {
            int otherAmplifier = data.m_128451_(key);
            finalAmplifier = baseAmplifier + otherAmplifier + 1;
        }

        LOVE_BUFF_APPLYING.set(true);
        target.m_7292_(new MobEffectInstance(effect, duration, finalAmplifier, false, false));
        LOVE_BUFF_APPLYING.set(false);
    }

    /**
     * For love-power entities, records the highest amplifier of a managed effect that came from
     * anywhere but addLoveBuff. A missing record counts as -1, so even amplifier 0 gets stored.
     */
    @SubscribeEvent
    public static void onLoveBuffAdded(net.minecraftforge.event.entity.living.MobEffectEvent.Added event) {
        if (LOVE_BUFF_APPLYING.get()) return;
        LivingEntity entity = event.getEntity();
        if (!isLovePowerEntity(entity)) return;

        MobEffectInstance inst = event.getEffectInstance();
        if (inst == null) return;
        MobEffect effect = inst.m_19544_();
        if (!isLoveManagedBuff(effect)) return;

        CompoundTag data = entity.getPersistentData();
        String key = EFFECT_KEY_CACHE.computeIfAbsent(effect,
                e -> TAG_OTHER_SRC_PREFIX + net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(e));

        int newAmp = inst.m_19564_();
        int existing = data.m_128441_(key) ? data.m_128451_(key) : -1;
        if (newAmp > existing) {
            data.m_128405_(key, newAmp);
        }
    }

    /**
     * A removal that was not canceled drops the recorded other-source amplifier, so the next
     * refresh falls back to the base.
     */
    @SubscribeEvent
    public static void onMobEffectRemove(net.minecraftforge.event.entity.living.MobEffectEvent.Remove event) {
        if (event.isCanceled()) return;
        clearOtherSource(event.getEntity(), event.getEffect());
    }

    /**
     * Expiry of the managed effect, including the combined one addLoveBuff set, also drops its
     * recorded amplifier.
     */
    @SubscribeEvent
    public static void onLoveBuffExpire(net.minecraftforge.event.entity.living.MobEffectEvent.Expired event) {
        MobEffectInstance inst = event.getEffectInstance();
        if (inst == null) return;
        clearOtherSource(event.getEntity(), inst.m_19544_());
    }

    private static void clearOtherSource(LivingEntity entity, MobEffect effect) {
        if (!isLoveManagedBuff(effect)) return;
        if (!isLovePowerEntity(entity)) return;

        String key = EFFECT_KEY_CACHE.computeIfAbsent(effect,
                e -> TAG_OTHER_SRC_PREFIX + net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(e));
        entity.getPersistentData().m_128473_(key);
    }

    /**
     * Adds +1.0 (ADDITION) to attribute f_22278_ and, when the attributeslib crit_chance attribute
     * is registered and present on the entity, to that as well, each after removing its previous
     * copy by UUID.
     */
    private static void addLovePowerAttributes(LivingEntity entity) {
        AttributeInstance kbAttr = entity.m_21051_(Attributes.f_22278_);
        if (kbAttr != null) {
            kbAttr.m_22120_(LOVE_POWER_KB_UUID);
            kbAttr.m_22118_(new AttributeModifier(
                    LOVE_POWER_KB_UUID, "Love Power KB Resist", 1.0, AttributeModifier.Operation.ADDITION));
        }
        net.minecraft.world.entity.ai.attributes.Attribute critChanceAttr = getCritChanceAttr();
        if (critChanceAttr != null) {
            var attr = entity.m_21051_(critChanceAttr);
            if (attr != null) {
                attr.m_22120_(LOVE_POWER_CRIT_UUID);
                attr.m_22118_(new AttributeModifier(
                        LOVE_POWER_CRIT_UUID, "Love Power Crit Chance", 1.0, AttributeModifier.Operation.ADDITION));
            }
        }
    }

    private static void removeLovePowerAttributes(LivingEntity entity) {
        SelteRix.LOG_INFO("[SelteRix-LovePower] removeLovePowerAttributes: entity={}", entity.m_20148_());
        AttributeInstance kbAttr = entity.m_21051_(Attributes.f_22278_);
        if (kbAttr != null) {
            kbAttr.m_22120_(LOVE_POWER_KB_UUID);
        }
        net.minecraft.world.entity.ai.attributes.Attribute critChanceAttr = getCritChanceAttr();
        if (critChanceAttr != null) {
            var attr = entity.m_21051_(critChanceAttr);
            if (attr != null) {
                attr.m_22120_(LOVE_POWER_CRIT_UUID);
            }
        }
    }

    private static net.minecraft.world.entity.ai.attributes.Attribute critChanceCache;
    private static boolean critChanceResolved = false;

    /**
     * Resolves the attributeslib crit_chance attribute once. critChanceResolved stops further
     * lookups even when the registry returned null, so without that attribute this keeps returning
     * null.
     */
    private static net.minecraft.world.entity.ai.attributes.Attribute getCritChanceAttr() {
        net.minecraft.world.entity.ai.attributes.Attribute attr = critChanceCache;
        if (attr == null && !critChanceResolved) {
            attr = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("attributeslib", "crit_chance"));
            critChanceCache = attr;
            critChanceResolved = true;
        }
        return attr;
    }

    private static boolean isTargetDummy(LivingEntity entity) {
        return entity.getClass().getName().equals(DUMMY_CLASS);
    }

    /**
     * No stored time counts as expired. Recorded 2000 and now 2100 gives 100 >= 100, expired; at
     * 2099 the dummy stays the target.
     */
    private static boolean isDummyTimerExpired(EntityMaid maid) {
        CompoundTag data = maid.getPersistentData();
        if (!data.m_128441_(TAG_DUMMY_TARGET_TIME)) return true;
        long recordTime = data.m_128454_(TAG_DUMMY_TARGET_TIME);
        return maid.m_9236_().m_46467_() - recordTime >= DUMMY_ATTACK_DURATION;
    }

    /**
     * Clearing both keys means the next dummy target is dropped at once unless assistAttack
     * records it again.
     */
    private static void clearDummyData(EntityMaid maid) {
        CompoundTag data = maid.getPersistentData();
        data.m_128473_(TAG_DUMMY_TARGET_TIME);
        data.m_128473_(TAG_DUMMY_TARGET_ID);
    }

    /**
     * Erases memory f_26372_ and calls m_26573_() on the maid's m_21573_().
     */
    private static void forceClearTarget(EntityMaid maid) {
        maid.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        maid.m_21573_().m_26573_();
    }
}
