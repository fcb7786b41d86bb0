/*
 * Drives Love Power through ticks of a Host world and checks state at exact game times. It covers
 * the Love task's targeting and strike, AoE waves and their mob lists, the max-health reduction
 * and its expiry, and buffs on maid and owner and their teardown. It also covers the client side
 * of the AoE packet, per-tick maid effects and forced chunks, the callbackMyMaid command, and
 * maids following their owner to another dimension. Each test builds its own Host and player,
 * spawns entities at fixed coordinates and advances time with host.run, while TestSupport.set
 * handles closed in try-with-resources put back any config they change.
 */
package com.selterix;

import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import com.selterix.config.SelteRixConfig;
import com.selterix.init.ModEffects;
import com.selterix.network.AoeEffectPacket;
import com.selterix.network.ModNetwork;
import com.selterix.task.LoveTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.host.Host;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;

class LovePowerTest {
    private static final SelteRixConfig.Common C = SelteRixConfig.COMMON;
    private static final double H = 1024; // highest max health

    /**
     * Sets the attribute and the current amount to H before spawning at height 64, so each later
     * check measures a loss from one known figure.
     */
    private static <T extends LivingEntity> T mob(Host host, T e, double x, double z) {
        e.m_21051_(f_22276_).m_22100_(H);
        e.m_21153_((float) H);
        return host.spawn(e, x, 64, z);
    }

    /**
     * Unlike host.maid this takes the level, so a test can put an owned maid in the nether; she
     * spawns at (x, 64, 0) with only her owner set.
     */
    private static EntityMaid maid(Host host, ServerPlayer owner, ServerLevel level, double x) {
        EntityMaid m = new EntityMaid(Host.MAID, level);
        m.setOwnerUUID(owner.m_20148_());
        return host.spawn(m, x, 64, 0);
    }

    private static double dist(LivingEntity a, LivingEntity b) {
        return Math.sqrt(a.m_20280_(b));
    }

    @Test // job 2: the Love task's own brain skips a friendly-listed mob, then picks a hostile one in sight, walks to it and strikes
    void job02_loveTaskPicksHostileWalksToItAndStrikes() {
        Host host = new Host();
        EntityMaid m = host.maid(host.join("Steve"), 2, 64, 0);
        Monster z = mob(host, new Monster(Host.ZOMBIE, host.overworld), 10, 0);
        // AoE damage 0, with marks and execute off, so only a melee strike can change z.
        try (var a = TestSupport.set(C.aoeMagicDamageMultiplier, 0.0); var b = TestSupport.set(C.enableMarkSystem, false);
             var d = TestSupport.set(C.enableAoeExecute, false)) {
            try (var c = TestSupport.set(C.aoeFriendlyList, List.of("minecraft:zombie"))) {
                // While zombies are friendly listed, 10 ticks give the maid no attack target and
                // she has not moved from x 2.
                host.run(10);
                assertFalse(m.m_6274_().m_21874_(MemoryModuleType.f_26372_));
                assertEquals(2, m.m_20185_(), 1e-9);
            }
            // Once the list is restored, 30 more ticks let her pick z, close to within reach and
            // strike exactly once, taking her own attribute value off H.
            host.run(30);
            assertSame(z, m.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElseThrow());
            assertTrue(m.m_20280_(z) <= m.m_142593_(z));
            assertEquals(H - m.m_21133_(f_22281_), z.m_21223_(), 1e-3);
        }
    }

    @Test // job 18 rules: a neutral_friendly mob is hit once it attacked the maid, a neutral_hostile one once the owner attacked it
    void job18_aoeListsFollowWhoAttackedWhom() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        EntityMaid m = host.maid(p, 2, 64, 0);
        try (var a = TestSupport.set(C.aoeNeutralFriendlyList, List.of("minecraft:cow"));
             var b = TestSupport.set(C.aoeNeutralHostileList, List.of("minecraft:zombie"))) {
            Animal cow = mob(host, new Animal(Host.COW, host.overworld), 2, 4);
            Monster z = mob(host, new Monster(Host.ZOMBIE, host.overworld), 2, -4);
            // Neither mob has provoked anything yet, so the first wave spares both, which the sum
            // 2 × H checks.
            LoveTask.executeAoeWave(m, host.overworld);
            assertEquals(2 * H, cow.m_21233_() + z.m_21233_());
            // The cow hurts the maid and the owner hurts the zombie; only then does a wave hit
            // both.
            m.m_6469_(m.m_269291_().m_269333_(cow), 1);
            z.m_6469_(p.m_269291_().m_269075_(p), 1);
            LoveTask.executeAoeWave(m, host.overworld);
            assertTrue(cow.m_21233_() < H && z.m_21233_() < H);
        }
    }

    @Test
    void job17_loveBuffsOnMaidAndOwnerKbResistAndTeardown() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        EntityMaid m = host.maid(p, 2, 64, 0);
        host.run(20);
        for (LivingEntity e : List.of(m, p)) {
            // Both maid and owner must hold all ten listed effects, with the values shown in that
            // order; the last two are the mod's own.
            assertEquals(List.of(9, 4, 9, 0, 0, 9, 0, 0, 9, 0), Stream.of(MobEffects.f_19605_, MobEffects.f_19606_,
                    MobEffects.f_19600_, MobEffects.f_19607_, MobEffects.f_19608_, MobEffects.f_19617_, MobEffects.f_19596_,
                    MobEffects.f_19603_, ModEffects.REFLECT_DAMAGE.get(), ModEffects.LOVE.get())
                    .map(f -> e.m_21124_(f).m_19564_()).toList());
        }
        assertEquals(1.0, m.m_21133_(f_22278_));
        // reloaded: the saved flag stays, the transient KB modifier is gone and is added again
        var kb = m.m_21051_(f_22278_);
        for (var mod : List.copyOf(kb.m_22122_())) kb.m_22120_(mod.getId());
        host.run(1);
        assertEquals(1.0, m.m_21133_(f_22278_));
        // an outside strength II stacks under the next refresh: base 9 + 2 + 1
        p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 2));
        host.run(20);
        assertEquals(12, p.m_21124_(MobEffects.f_19600_).m_19564_());

        // A task with another uid and no brain tasks takes the maid off Love; one tick later her
        // attribute reads 0.0 and the owner's saved flag is cleared.
        m.setTask(new IMaidTask() {
            public ResourceLocation getUid() { return new ResourceLocation("touhou_little_maid", "idle"); }
            public ItemStack getIcon() { return ItemStack.EMPTY; }
            public SoundEvent getAmbientSound(EntityMaid maid) { return null; }
            public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
                return new ArrayList<>();
            }
        });
        host.run(1);
        assertEquals(0.0, m.m_21133_(f_22278_));
        assertFalse(p.getPersistentData().m_128471_("selterix_love_power_owner"));
        // Effects are checked only once buffDurationTicks have passed, after which the maid must
        // carry none.
        host.run(C.buffDurationTicks.get());
        assertTrue(m.m_21220_().isEmpty());
    }

    @Test
    void job18_aoeWavesHitCoveredMobsReduceMaxHpAndSpareOthers() {
        ResourceLocation huskId = new ResourceLocation("minecraft:husk");
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(huskId)) {
            ForgeRegistries.ENTITY_TYPES.register(huskId, new EntityType<Monster>(huskId.toString()));
        }
        @SuppressWarnings("unchecked")
        EntityType<Monster> husk = (EntityType<Monster>) ForgeRegistries.ENTITY_TYPES.getValue(huskId);
        try (var a = TestSupport.set(C.aoeFriendlyList, List.of(huskId.toString()));
             var b = TestSupport.set(C.enableMarkSystem, false);
             var c = TestSupport.set(C.aoeMagicDamageMultiplier, 0.5)) {
            Host host = new Host();
            ServerPlayer p = host.join("Steve");
            EntityMaid m = host.maid(p, 2, 64, 0);
            // z1 is her melee target; z2 is out of her sight (16), inside the AoE radius
            Monster z1 = mob(host, new Monster(Host.ZOMBIE, host.overworld), 8, 0);
            Monster z2 = mob(host, new Monster(Host.ZOMBIE, host.overworld), 2, -24);
            Monster friend = mob(host, new Monster(husk, host.overworld), -6, 0);
            Animal cow = mob(host, new Animal(Host.COW, host.overworld), 2, -8);
            ModNetwork.CHANNEL.resetDeliveredCount();
            List<Long> times = new ArrayList<>();
            float last = z2.m_21223_();
            // Records each game time at which z2 lost health; since z2 stands out of her sight,
            // only waves reach it.
            for (int i = 0; i < 60; i++) {
                host.run(1);
                if (z2.m_21223_() < last) times.add(host.server.getGameTime());
                last = z2.m_21223_();
            }
            long t = times.get(0);
            assertEquals(List.of(t, t + 20, t + 40), times);
            assertEquals(3, ModNetwork.CHANNEL.getDeliveredCount());
            // d is one wave's damage, the attribute times 0.5, and kept is the lowered cap. The
            // first wave deals d, the cap then clamps to kept, and two more waves deal d each:
            // with d 5 and ratio 0.3 that is min(1019, 716.8) − 10 = 706.8.
            double d = m.m_21133_(f_22281_) * C.aoeMagicDamageMultiplier.get(), kept = H * (1 - C.aoeMaxHpReduceRatio.get());
            assertEquals(Math.min(H - d, kept) - 2 * d, z2.m_21223_(), 1e-3);
            for (Monster z : List.of(z1, z2)) assertEquals(kept, z.m_21233_(), 1e-3);
            // The expiry is the last wave's time plus the duration, so each wave pushes it further
            // out.
            assertEquals(t + 40 + C.aoeMaxHpReduceDuration.get(), z2.getPersistentData().m_128454_("selterix_maxhp_reduce_expire"));
            for (LivingEntity e : List.of(friend, cow)) {
                assertEquals(H, e.m_21223_());
                assertEquals(H, e.m_21233_());
            }
            // out of reach of further waves; the maid tick's cleanup at game time 2400 clears the expired reduction
            z2.setPos(2, 64, 300);
            // Runs exactly up to game time 2400, whenever the waves ended.
            host.run((int) (2400 - host.server.getGameTime()));
            assertEquals(H, z2.m_21233_());
            assertFalse(z2.getPersistentData().m_128441_("selterix_maxhp_reduce_expire"));
        }
    }

    @Test
    void job19_aoePacketGivesParticlesSoundsMessagePerClientToggle() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        var c = SelteRixConfig.CLIENT;
        List<ForgeConfigSpec.BooleanValue> toggles = List.of(c.showParticles, c.playSounds, c.showNotification);
        double[][] hits = {{3, 64, 2}, {1, 64, 6}};
        // off −1 leaves all toggles on; 0, 1 and 2 turn off particles, sounds and the notification
        // in turn.
        for (int off = -1; off < 3; off++) {
            // For off −1 the second resource is null, which try-with-resources skips; for off 2 it
            // overrides the value a forced on, and resources close in reverse, so a puts the
            // original back last.
            try (var a = TestSupport.set(c.showNotification, true);
                 var b = off < 0 ? null : TestSupport.set(toggles.get(off), false)) {
                ClientLevel cl = host.client.f_91073_;
                List<Component> msgs = host.client.f_91074_.messages();
                cl.particles().clear();
                cl.sounds().clear();
                msgs.clear();
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                        new AoeEffectPacket(1, 64, 2, 5, hits, "Rin", 2, 7.9f));
                // per hit 3 + 15 + 10; heart ring 36, shock rings 16 + 32 + ... + 96, boundary 96 + 48, burst 20
                assertEquals(off == 0 ? 0 : 2 * 28 + 36 + 336 + 144 + 20, cl.particles().size());
                for (double[] h : hits) {
                    assertEquals(off == 0 ? 0 : 28, cl.particles().stream()
                            .filter(q -> q.x() == h[0] && q.y() == h[1] + 1 && q.z() == h[2]).count());
                }
                assertEquals(off == 1 ? 0 : 2, cl.sounds().size());
                // The count is the packet's 2, and the damage 7.9 shows truncated to 7.
                assertEquals(off == 2 ? List.of() : List.of("Rin unleashed Love Power: 2 targets hit for 7 magic damage"),
                        msgs.stream().map(Component::getString).toList());
            }
        }
    }

    @Test
    void job08_maidTickInitRegenFireAndForcedChunkFollowsMaid() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        EntityMaid m = host.maid(p, 14, 64, 2);
        host.run(1);
        List<? extends Double> l0 = C.level0Attrs.get();
        var attrs = List.of(f_22276_, f_22281_, f_22284_, f_22285_, f_22277_);
        List<Double> want = List.of(l0.get(0), l0.get(1), l0.get(2), l0.get(3), C.followRange.get());
        // After one tick the five attributes match level 0's first four entries and followRange,
        // each passed through that attribute's sanitizeValue.
        for (int i = 0; i < 5; i++) assertEquals(attrs.get(i).sanitizeValue(want.get(i)), m.m_21133_(attrs.get(i)));
        m.m_21051_(f_22281_).m_22100_(5);
        m.m_21153_(500);
        m.m_7311_(100);
        p.m_7311_(100);
        host.run(1);
        // One tick after the changes the lowered attribute stays 5, so the setup does not reapply,
        // and the value set to 100 on both maid and owner reads 0.
        assertEquals(5, m.m_21133_(f_22281_));
        assertEquals(0, m.m_20094_());
        assertEquals(0, p.m_20094_());
        host.run(18);
        // game time 20: healed at 10 and 20 only, favorability level 0
        assertEquals(500 + 2 * m.m_21233_() * C.maidRegenRatio.get(), m.m_21223_(), 1e-3);
        // x 14 lies in chunk 0, since 14 / 16 rounds down to 0; after moving to x 17, only chunk 1
        // is forced once 20 ticks pass.
        assertEquals(Set.of(new ChunkPos(0, 0)), ForgeChunkManager.forcedChunks(host.overworld));
        m.setPos(17, 64, 2);
        host.run(20);
        assertEquals(Set.of(new ChunkPos(1, 0)), ForgeChunkManager.forcedChunks(host.overworld));
        m.m_6469_(m.m_269291_().genericKill(), Float.MAX_VALUE);
        assertEquals(Set.of(), ForgeChunkManager.forcedChunks(host.overworld));
        // a living maid saved with her unloading chunk keeps it forced
        EntityMaid n = host.maid(p, 14, 64, 2);
        host.run(20);
        n.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertEquals(Set.of(new ChunkPos(0, 0)), ForgeChunkManager.forcedChunks(host.overworld));
    }

    @Test
    void job20_callbackMyMaidBringsNonHomeMaidsNearPlayer() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        // away is in the nether at x 300; home is in the overworld at x −200 with home mode on.
        EntityMaid away = maid(host, p, host.nether, 300), home = maid(host, p, host.overworld, -200);
        home.setHomeModeEnable(true);
        for (String line : List.of("callbackMyMaid", "callbackMyMaid true")) {
            // Sending away back to the nether before each pass makes both the bare command and the
            // true argument teleport her across dimensions, while home stays put.
            away.m_264318_(host.nether, 300, 64, 0, Set.of(), 0, 0);
            var s = host.command(p, line);
            assertEquals(List.of("已传送 1 个女仆到身边"), s.getSuccessMessages().stream().map(Component::getString).toList());
            assertSame(host.overworld, away.m_9236_());
            assertEquals(2, dist(away, p), 1e-6);
            assertEquals(-200, home.m_20185_());
        }
        // false also brings home-mode maids and turns their home mode off; the two land at
        // separate spots on the ring.
        var s = host.command(p, "callbackMyMaid false");
        assertEquals(List.of("已传送 2 个女仆到身边"), s.getSuccessMessages().stream().map(Component::getString).toList());
        assertFalse(home.isHomeModeEnable());
        assertEquals(2, dist(home, p), 1e-6);
        assertTrue(dist(home, away) > 1);
    }

    @Test // job 20 rule: a called-back maid lands on solid ground at her ring slot, else at the bare ring spot
    void job20_callbackLandsOnSolidGroundElseOnRingSpot() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        EntityMaid m = maid(host, p, host.overworld, 100);
        host.overworld.setBlock(new BlockPos(2, 61, 0), BlockState.STONE);
        host.command(p, "callbackMyMaid");
        // Stone at y 61 gives a landing on its top at y 62, centred on the block at x 2.5, z 0.5.
        assertEquals(List.of(2.5, 62.0, 0.5), List.of(m.m_20185_(), m.m_20186_(), m.m_20189_()));
        host.overworld.setBlock(new BlockPos(2, 62, 0), BlockState.WATER);
        host.command(p, "callbackMyMaid");
        // Water above the stone leaves no footing there, so she lands on the bare ring spot (2,
        // 64, 0).
        assertEquals(List.of(2.0, 64.0, 0.0), List.of(m.m_20185_(), m.m_20186_(), m.m_20189_()));
    }

    @Test
    void job21_ownedNonHomeMaidsFollowPlayerToAnotherDimension() {
        Host host = new Host();
        ServerPlayer p = host.join("Steve");
        EntityMaid a = maid(host, p, host.overworld, 300), b = maid(host, p, host.overworld, -300);
        EntityMaid home = maid(host, p, host.overworld, 50), other = maid(host, host.join("Alex"), host.overworld, 60);
        home.setHomeModeEnable(true);
        host.run(20);
        p.changeDimension(host.nether);
        // Only chunk (3, 0), where the two maids left behind stand at x 50 and 60, stays forced;
        // the chunks of a and b are released.
        assertEquals(Set.of(new ChunkPos(3, 0)), ForgeChunkManager.forcedChunks(host.overworld));
        for (EntityMaid m : List.of(a, b)) {
            assertSame(host.nether, m.m_9236_());
            assertEquals(2, dist(m, p), 1e-6);
        }
        assertTrue(dist(a, b) > 1);
        assertSame(host.overworld, home.m_9236_());
        assertSame(host.overworld, other.m_9236_());
    }
}
