/*
 * Checks favorability features on a fresh Host and owner per test: level changes and their Love
 * drops, feeding through posted EntityInteract events, Song of Love attribute modifiers, the
 * owner's stat bonus taken from his best maid, favorability beyond 384, and the owner's Love Power
 * mark as maids change task. Helpers count recorded sounds and dropped Love items and compare the
 * owner's four stats with their expected bonus.
 */
package com.selterix;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import com.selterix.config.SelteRixConfig;
import com.selterix.init.ModItems;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.host.Host;

class FavorabilityTest {
    private static final SelteRixConfig.Common C = SelteRixConfig.COMMON;
    /**
     * The index order here matches both the ratio array in assertOwnerBonus and the config rows
     * checked in job04.
     */
    private static final Attribute[] STATS = {f_22276_, f_22281_, f_22284_, f_22285_};
    /**
     * Boolean key in the owner's persistent data that job27 watches.
     */
    private static final String MARK = "selterix_love_power_owner";
    private Host h;
    private ServerPlayer p;

    @BeforeEach
    void setUp() {
        h = new Host();
        p = h.join("Owner");
    }

    private EntityMaid maid() {
        return h.maid(p, 2, 64, 0);
    }

    private long sounds(SoundEvent s) {
        return h.overworld.sounds().stream().filter(x -> x.sound() == s).count();
    }

    /** Owner's stats must be base + floor(fav × ratio) for HP, attack, armor, toughness. */
    private void assertOwnerBonus(ServerPlayer o, int fav) {
        double[] r = {C.favHpRatio.get(), C.favAtkRatio.get(), C.favArmorRatio.get(), C.favToughRatio.get()};
        for (int i = 0; i < 4; i++) {
            AttributeInstance a = o.m_21051_(STATS[i]);
            // The final value must exceed the base by exactly floor(fav × ratio): fav 150 at a
            // ratio of 0.1 expects base + 15.
            assertEquals(a.m_22115_() + Math.floor(fav * r[i]), a.m_22135_(), 1e-9, "stat " + i);
        }
    }

    private int loves() {
        // Sums stack counts, not entities, so one item entity holding two Love counts as 2.
        return h.overworld.getEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).filter(s -> s.m_150930_(ModItems.LOVE.get()))
                .mapToInt(ItemStack::getCount).sum();
    }

    private PlayerInteractEvent.EntityInteract cake(ServerPlayer who, EntityMaid m) {
        PlayerInteractEvent.EntityInteract e = new PlayerInteractEvent.EntityInteract(who, InteractionHand.MAIN_HAND, m);
        // The event is posted and then returned, so callers can check whether a handler cancelled
        // it.
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    // job 4: level change sets the config row, step height, heals, drops one Love per level gained
    @Test
    void job04_levelChangeSetsAttributesAndDropsLove() {
        EntityMaid m = maid();
        // Health is set to 1 first so that the full health checked later comes from the level
        // change; 200 favorability crosses two levels, hence two Love items.
        m.m_21153_(1);
        m.getFavorabilityManager().add(200);
        List<? extends Double> row = C.level2Attrs.get();
        for (int i = 0; i < 4; i++) assertEquals(row.get(i), m.m_21051_(STATS[i]).m_22115_(), 1e-9);
        assertEquals(0.6 + C.stepHeight.get(), m.getMaxUpStep(), 1e-6);
        assertEquals(m.m_21233_(), m.m_21223_());
        assertEquals(2, loves());
        assertEquals(1, sounds(SoundEvents.f_12275_));
    }

    // job 4 rule: a level drop sets the lower row and heals, but drops nothing
    @Test
    void job04_levelDropSetsRowWithoutDrop() {
        EntityMaid m = maid();
        m.getFavorabilityManager().add(64);
        // Health drops to 1 after the rise to 64, so the heal comes from the drop itself; the one
        // Love counted is from the earlier gain.
        m.m_21153_(1);
        m.getFavorabilityManager().reduce(64);
        List<? extends Double> row = C.level0Attrs.get();
        for (int i = 0; i < 4; i++) assertEquals(row.get(i), m.m_21051_(STATS[i]).m_22115_(), 1e-9);
        assertEquals(m.m_21233_(), m.m_21223_());
        assertEquals(1, loves());
        assertEquals(1, sounds(SoundEvents.f_12275_));
    }

    // job 5: the owner feeds his maid a cake
    @Test
    void job05_ownerCakeAddsFavorability() {
        EntityMaid m = maid();
        int v = C.cakeFavorability.get();
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42502_, 2));
        assertTrue(cake(p, m).isCanceled());
        assertEquals(v, m.getFavorability());
        assertEquals(1, p.m_21205_().getCount());
        assertEquals(1, sounds(SoundEvents.f_11912_));
        // With the f_35937_ ability flag set, the second feed adds v again but the item count
        // stays 1.
        p.m_150110_().f_35937_ = true;
        cake(p, m);
        assertEquals(2 * v, m.getFavorability());
        assertEquals(1, p.m_21205_().getCount());
    }

    // job 5 rules: another player's cake and the toggle off leave the maid untouched
    @Test
    void job05_strangerOrToggleOffUntouched() {
        EntityMaid m = maid();
        ServerPlayer other = h.join("Other");
        // Each player holds one item. The stranger's feed and the owner's feed with the toggle off
        // are both left uncancelled, so the counts still sum to 2.
        for (ServerPlayer q : List.of(p, other)) q.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42502_, 1));
        assertFalse(cake(other, m).isCanceled());
        try (var r = TestSupport.set(C.enableCakeFavorability, false)) {
            assertFalse(cake(p, m).isCanceled());
        }
        assertEquals(0, m.getFavorability());
        assertEquals(2, p.m_21205_().getCount() + other.m_21205_().getCount());
        assertEquals(0, sounds(SoundEvents.f_11912_));
    }

    // job 6: Song of Love modifiers for player and maid; removed when unequipped; restored on join
    @Test
    void job06_loveSongModifiers() {
        try (var r = TestSupport.set(C.loveSongMaidBonus, 7.0); var b = TestSupport.set(C.loveSongBaseAttack, 700.0);
             var s = TestSupport.set(C.loveSongAttackSpeed, -2.4)) {
            double atk = p.m_21133_(f_22281_), reach = p.m_21133_(ForgeMod.ENTITY_REACH.get());
            p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.LOVE_SONG.get()));
            assertEquals(atk + C.loveSongBaseAttack.get() + C.loveSongPlayerBonus.get(), p.m_21133_(f_22281_), 1e-6);
            assertEquals(reach + C.loveSongReachBonus.get(), p.m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-6);
            // 4.0 is the player's base attack speed, so -2.4 leaves 1.6.
            assertEquals(4.0 - 2.4, p.m_21133_(f_22283_), 1e-6);

            EntityMaid m = maid();
            double base = m.m_21133_(f_22281_);
            m.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.LOVE_SONG.get()));
            // The maid gets the base attack plus her own bonus of 7, not the player bonus;
            // unequipping returns her to base.
            assertEquals(base + C.loveSongBaseAttack.get() + 7.0, m.m_21133_(f_22281_), 1e-6);
            m.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            assertEquals(base, m.m_21133_(f_22281_), 1e-6);

            // a maid loaded holding the song: transient modifiers are gone until she joins
            EntityMaid n = new EntityMaid(Host.MAID, h.overworld);
            n.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.LOVE_SONG.get()));
            AttributeInstance a = n.m_21051_(f_22281_);
            // Strips every modifier on f_22281_ by id, as for a maid loaded without them; after
            // spawning, the value is the base plus 7.
            for (AttributeModifier mod : a.m_22122_()) a.m_22120_(mod.getId());
            h.spawn(n, 4, 64, 0);
            assertEquals(a.m_22115_() + 7.0, a.m_22135_(), 1e-6);
        }
    }

    // job 9: owner bonus follows the best of two maids, on change and when the best leaves
    @Test
    void job09_ownerBonusFromBestMaid() {
        EntityMaid a = maid(), b = maid();
        // a at 150, then b at 250 takes over. a rising to 170 stays below b, so 250 holds; once b
        // is discarded, the bonus falls to a's 170.
        a.getFavorabilityManager().add(150);
        assertOwnerBonus(p, 150);
        b.getFavorabilityManager().add(250);
        assertOwnerBonus(p, 250);
        a.getFavorabilityManager().add(20);
        assertOwnerBonus(p, 250);
        b.discard();
        assertOwnerBonus(p, 170);
    }

    // job 9: the bonus saved in the owner's NBT comes back at login
    @Test
    void job09_bonusRestoredAtLogin() {
        ServerPlayer q = new ServerPlayer(h.server, h.overworld, "Back");
        q.getPersistentData().m_128405_("selterix_fav_last_value", 120);
        // A random UUID matches no loaded maid, so the restored 120 can come only from the saved
        // value.
        q.getPersistentData().m_128359_("selterix_fav_best_maid", UUID.randomUUID().toString());
        h.server.m_6846_().placeNewPlayer(q);
        h.run(2);
        assertOwnerBonus(q, 120);
    }

    // job 26: favorability past 384 up to 384 + extra_favorability_max, with its own progress
    @Test
    void job26_favorabilityBeyondLevel3() {
        int extra = C.extraFavorabilityMax.get();
        EntityMaid m = maid();
        FavorabilityManager f = m.getFavorabilityManager();
        f.add(380);
        // For example, with an extra maximum of 100, fav is 430, the percent is (430 − 384) / 100
        // = 0.46 and the next level point is 54.
        f.add(extra / 2);
        int fav = 380 + extra / 2;
        assertEquals(fav, m.getFavorability());
        assertEquals((fav - 384) / (double) extra, f.getLevelPercent(), 1e-9);
        assertEquals(384 + extra - fav, f.nextLevelPoint());
        // Adding the full extra again caps favorability at 384 + extra, where the next point is 0
        // and the percent 1.0; reducing by 10 then leaves 374 + extra.
        f.add(extra);
        assertEquals(384 + extra, m.getFavorability());
        assertEquals(0, f.nextLevelPoint());
        assertEquals(1.0, f.getLevelPercent(), 1e-9);
        f.reduce(10);
        assertEquals(374 + extra, m.getFavorability());
    }

    // job 27: switching maids off and back on the Love task unmarks / marks the owner
    @Test
    void job27_taskChangeMarksOwner() {
        EntityMaid a = maid(), b = maid();
        // a's task is kept so a can be switched back to it at the end.
        IMaidTask love = a.getTask();
        // A task with the idle id and no brain behaviours.
        IMaidTask idle = new IMaidTask() {
            public ResourceLocation getUid() { return new ResourceLocation("touhou_little_maid", "idle"); }
            public ItemStack getIcon() { return ItemStack.EMPTY; }
            public SoundEvent getAmbientSound(EntityMaid x) { return null; }
            public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid x) {
                return new ArrayList<>();
            }
        };
        assertTrue(p.getPersistentData().m_128471_(MARK));
        // The owner stays marked while any maid remains on Love: a leaving keeps the mark, b
        // leaving too clears it, and a returning sets it again.
        a.setTask(idle);
        assertTrue(p.getPersistentData().m_128471_(MARK));
        b.setTask(idle);
        assertFalse(p.getPersistentData().m_128471_(MARK));
        a.setTask(love);
        assertTrue(p.getPersistentData().m_128471_(MARK));
    }
}
