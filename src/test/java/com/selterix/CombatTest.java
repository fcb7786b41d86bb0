/*
 * Checks the mod's combat rules in a Host world. Each test sets up the owner "Owner", maids and
 * zombies, deals damage through hit(), which returns the health actually lost, and reads targets
 * from the f_26372_ memory. Config entries are overridden through TestSupport.set in
 * try-with-resources blocks. Cases cover revenge, chase and strafing, the owner's favour threshold
 * and leech, maids joining the owner's fights, damage reflection, immunity to sourceless damage,
 * per-hit caps, effect guarding, and attack and defence marks.
 */
package com.selterix;

import static com.selterix.config.SelteRixConfig.COMMON;
import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.init.ModEffects;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import standin.host.Host;

class CombatTest {
    /**
     * JUnit creates a new test instance per method by default, so these initializers give each
     * test its own Host and player.
     */
    private final Host h = new Host();
    private final ServerPlayer p = h.join("Owner");

    private Monster zombie(double x, double z) {
        return h.spawn(new Monster(Host.ZOMBIE, h.overworld), x, 64, z);
    }

    /**
     * A maid owned by p at x 0 and the given z, whose m_6274_() activity is set by name, for tests
     * that need a specific activity.
     */
    private EntityMaid taskless(String activity, double z) {
        EntityMaid m = new EntityMaid(Host.MAID, h.overworld);
        m.setOwnerUUID(p.m_20148_());
        h.spawn(m, 0, 64, z);
        m.m_6274_().setActivity(activity);
        return m;
    }

    /**
     * Raising both the base of f_22276_ and current health to 1000 keeps the entity alive through
     * repeated hits, so job03 can expect exactly 1000 minus one strike.
     */
    private static <T extends LivingEntity> T tough(T e) {
        e.m_21051_(Attributes.f_22276_).m_22100_(1000);
        e.m_21153_(1000);
        return e;
    }

    private static LivingEntity target(Mob m) {
        return m.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
    }

    /**
     * A result of 0 means the hit was cancelled or fully absorbed; health cannot fall below zero,
     * so an overkill hit shows less than amount.
     */
    private static float hit(LivingEntity v, DamageSource s, float amount) {
        float before = v.m_21223_();
        v.m_6469_(s, amount);
        return before - v.m_21223_();
    }

    private static DamageSource mob(LivingEntity a) {
        return a.m_269291_().m_269333_(a);
    }

    private DamageSource owner() {
        return p.m_269291_().m_269075_(p);
    }

    @Test // job 3
    void job03_idleAndPanicMaidsAvengeChaseStrafeStrikeAndDropDeadTarget() {
        for (String activity : List.of("idle", "panic")) {
            double z = activity.equals("idle") ? 20 : -20;
            EntityMaid m = taskless(activity, z);
            // The bystander at x -1.5 stands closer than the attacker at 4.2, so the later checks
            // show the maid picked her attacker rather than the nearest zombie.
            Monster bystander = zombie(-1.5, z), attacker = tough(zombie(4.2, z));
            m.m_6469_(mob(attacker), 1);
            h.run(1);
            assertSame(attacker, target(m));
            // The f_26370_ memory is present after one run, so she is still closing the gap at
            // that point.
            assertTrue(m.m_6274_().m_21874_(MemoryModuleType.f_26370_));
            h.run(14);
            assertTrue(m.m_20270_(attacker) <= Math.sqrt(m.m_142593_(attacker)));
            assertEquals(0.5f, Math.abs(m.m_21566_().getStrafeRight()));
            // Exactly one strike landed in those 14 runs: the attacker lost just the maid's
            // f_22281_ value.
            assertEquals(1000 - (float) m.m_21133_(Attributes.f_22281_), attacker.m_21223_());
            assertEquals(bystander.m_21233_(), bystander.m_21223_());
            attacker.die(null);
            h.run(1);
            assertNull(target(m));
            assertFalse(m.m_21566_().isStrafing());
        }
    }

    @Test // job 3: her owner's hit never turns her on him
    void job03_ownerHitNeverTurnsMaidOnHim() {
        EntityMaid m = h.maid(p, 2, 64, 0);
        // The owner's own hit must neither make him her target nor lead her to hit him during the
        // five runs.
        m.m_6469_(owner(), 1);
        h.run(5);
        assertNull(target(m));
        assertEquals(p.m_21233_(), p.m_21223_());
    }

    @Test // job 3: chase range
    void job03_revengeTargetBeyondChaseRangeDropped() {
        // A chase range of 5 against a zombie 6 away gives 36 > 25 in the squared comparison, so
        // the revenge target is dropped and the maid's x stays 0.
        try (var r = TestSupport.set(COMMON.chaseRange, 5.0)) {
            EntityMaid m = taskless("rest", 0);
            m.m_6469_(mob(zombie(6, 0)), 1);
            h.run(1);
            assertNull(target(m));
            assertEquals(0, m.m_20185_());
        }
    }

    @Test // job 10
    void job10_smallHitsOnOwnerCancelledAndOwnerLeechesHisDamage() {
        try (var r = TestSupport.set(COMMON.enableMarkSystem, false)) {
            EntityMaid m = h.maid(p, 2, 64, 0);
            // With favorability 40, t is floor(40 × ratio); a ratio of 0.25 would give t = 10, so
            // a hit of 10 is cancelled and one of 11 goes through whole.
            m.setFavorability(40);
            int t = (int) Math.floor(40 * COMMON.favThresholdRatio.get());
            Monster a = zombie(4, 0), b = zombie(-4, 0);
            assertEquals(0f, hit(p, mob(a), t));
            assertEquals(t + 1f, hit(p, mob(a), t + 1));
            p.m_21153_(5);
            // With health at 5, the owner's 100-damage hit heals him by floor(100 × leech ratio),
            // e.g. 10 at a ratio of 0.1.
            b.m_6469_(owner(), 100);
            assertEquals(5 + (int) Math.floor(100 * COMMON.favLeechRatio.get()), p.m_21223_());
        }
    }

    @Test // job 10: each toggle switches off its own half only
    void job10_eachToggleSwitchesOffOnlyItsHalf() {
        try (var r = TestSupport.set(COMMON.enableMarkSystem, false)) {
            h.maid(p, 2, 64, 0).setFavorability(40);
            // The zombie is tough, so it survives both 100-damage hits and serves both rounds.
            Monster a = tough(zombie(4, 0));
            // With immune true, the 1 damage is cancelled and nothing is leeched, so health stays
            // 10. With immune false, he drops to 9 and then leeches floor(100 × ratio).
            for (boolean immune : new boolean[] {true, false}) {
                try (var i = TestSupport.set(COMMON.enableFavThresholdImmune, immune);
                        var l = TestSupport.set(COMMON.enableFavAttackLeech, !immune)) {
                    p.m_21153_(10);
                    assertEquals(immune ? 0f : 1f, hit(p, mob(a), 1));
                    a.m_6469_(owner(), 100);
                    assertEquals(immune ? 10 : 9 + (int) Math.floor(100 * COMMON.favLeechRatio.get()), p.m_21223_());
                }
            }
        }
    }

    @Test // job 11
    void job11_ownerHitOrHurtPullsNearbyLoveMaidsAndStartsAoe() {
        // m1 and m2 stand 2 blocks from the owner and far stands 100 away; only the near pair must
        // join.
        EntityMaid m1 = h.maid(p, 2, 64, 0), m2 = h.maid(p, -2, 64, 0), far = h.maid(p, 100, 64, 0);
        Monster a = zombie(5, 0), b = zombie(0, 5);
        // Hitting a cow leaves m1 without a target, so this hit by the owner does not pull her in.
        new Animal(Host.COW, h.overworld).m_6469_(owner(), 1);
        assertNull(target(m1));
        // No run follows, so the pull happens inside the damage call itself; the wave key checked
        // below matches LoveTask's TAG_AOE_WAVES_LEFT.
        a.m_6469_(owner(), 1);
        for (EntityMaid m : List.of(m1, m2)) {
            assertSame(a, target(m));
            assertTrue(m.getPersistentData().m_128451_("selterix_aoe_waves_left") > 0);
        }
        assertNull(target(far));
        p.m_6469_(mob(b), 1);
        assertSame(b, target(m1));
        assertSame(b, target(m2));
        assertNull(target(far));
    }

    @Test // job 11: players and tamed animals never pull the maids in
    void job11_noAssistAgainstPlayersOrTamedAnimals() {
        EntityMaid m = h.maid(p, 2, 64, 0);
        ServerPlayer q = h.join("Other");
        // Three cases: another player hits the owner, the owner hits that player, and a tamable
        // animal with type id minecraft:wolf hits the owner.
        p.m_6469_(q.m_269291_().m_269075_(q), 1);
        q.m_6469_(owner(), 1);
        p.m_6469_(mob(new TamableAnimal(new EntityType<>("minecraft:wolf"), h.overworld)), 1);
        assertNull(target(m));
    }

    @Test // job 11: target dummy (the mod knows it by class name; made here, it never loses health)
    void job11_ownerHitOnDummyKeepsMaidOnItFor100Ticks() throws Exception {
        String name = "net/mehvahdjukaar/dummmmmmy/common/TargetDummyEntity", sup = "net/minecraft/world/entity/Mob";
        String desc = "(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V";
        // With flags 0, ClassWriter computes neither frames nor maxima, so visitMaxs supplies
        // them: three stack slots and three locals for this and both constructor arguments.
        ClassWriter w = new ClassWriter(0);
        w.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name, null, sup, null);
        MethodVisitor c = w.visitMethod(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
        // Loads this and both arguments to pass them on to the Mob constructor.
        for (int i = 0; i < 3; i++) c.visitVarInsn(Opcodes.ALOAD, i);
        c.visitMethodInsn(Opcodes.INVOKESPECIAL, sup, "<init>", desc, false);
        c.visitInsn(Opcodes.RETURN);
        c.visitMaxs(3, 3);
        // Overrides m_21153_ with an empty body taking one float; its locals are this and that
        // float, hence visitMaxs(0, 2).
        c = w.visitMethod(Opcodes.ACC_PUBLIC, "m_21153_", "(F)V", null, null);
        c.visitInsn(Opcodes.RETURN);
        c.visitMaxs(0, 2);
        byte[] bytes = w.toByteArray();
        // A child class loader defines the bytes under the name written in the class file, since
        // defineClass receives null as the name.
        var loader = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        };
        Mob dummy = (Mob) loader.define().getConstructor(EntityType.class, Level.class)
                .newInstance(new EntityType<>("dummmmmmy:target_dummy"), h.overworld);
        EntityMaid m = h.maid(p, 2, 64, 0);
        h.spawn(dummy, 6, 64, 0);
        dummy.m_6469_(owner(), 1);
        // After 99 runs the maid still holds the dummy and the owner's m_21214_ still points at
        // it; the hundredth run clears both the tag and that link.
        h.run(99);
        assertSame(dummy, target(m));
        assertTrue(m.getPersistentData().m_128441_("selterix_dummy_target_time"));
        assertSame(dummy, p.m_21214_());
        h.run(1);
        assertFalse(m.getPersistentData().m_128441_("selterix_dummy_target_time"));
        assertNull(p.m_21214_());
        // The loop asserts before each run, so it checks 100 states, the first right after the
        // hundredth run, and the maid must not take the dummy back in any of them.
        for (int i = 0; i < 100; i++, h.run(1)) assertNull(target(m));
    }

    @Test // job 12
    void job12_reflectDamageHurtsEachAttackerByRatio() {
        // Amplifier 2 is level 3, and the expected loss is amount × 3 × reflect ratio, taken from
        // a zombie's starting 20 health.
        p.m_7292_(new MobEffectInstance(ModEffects.REFLECT_DAMAGE.get(), 200, 2));
        for (float amount : new float[] {3, 5}) {
            Monster a = zombie(3, amount);
            p.m_6469_(mob(a), amount);
            assertEquals(20f - amount * 3 * COMMON.reflectRatio.get().floatValue(), a.m_21223_(), 1e-4);
        }
    }

    @Test // job 13
    void job13_maidsIgnoreSourcelessDamageAndKillObeysToggle() {
        EntityMaid m1 = h.maid(p, 2, 64, 0), m2 = h.maid(p, -2, 64, 0);
        // Two sourceless kinds, m_269264_ and m_269341_, do nothing to a maid, while the same
        // m_269264_ kind takes 1 from a zombie, so the immunity applies to maids only.
        assertEquals(0f, hit(m1, m1.m_269291_().m_269264_(), 5));
        assertEquals(0f, hit(m1, m1.m_269291_().m_269341_(), 5));
        assertEquals(1f, hit(zombie(4, 0), p.m_269291_().m_269264_(), 1));
        try (var r = TestSupport.set(COMMON.enableKillCommand, false)) {
            // With the kill toggle off, genericKill at Float.MAX_VALUE leaves m2 alive; after the
            // try block, m1 dies from the same kind of hit.
            m2.m_6469_(m2.m_269291_().genericKill(), Float.MAX_VALUE);
        }
        assertTrue(m2.m_6084_());
        m1.m_6469_(m1.m_269291_().genericKill(), Float.MAX_VALUE);
        assertFalse(m1.m_6084_());
    }

    @Test // job 14
    void job14_maidDamagePerHitCapped() {
        EntityMaid m1 = h.maid(p, 2, 64, 0), m2 = h.maid(p, -2, 64, 0);
        // cap is the maid's max health × ratio: a max of 20 at 0.25 gives 5, so a hit of 250 takes
        // 5 and a hit of 2.5 takes 2.5.
        float cap = m1.m_21233_() * COMMON.maidDamageCapRatio.get().floatValue();
        assertEquals(cap, hit(m1, mob(zombie(4, 0)), cap * 50), 1e-4);
        assertEquals(cap / 2, hit(m2, mob(zombie(-4, 0)), cap / 2), 1e-4);
    }

    @Test // jobs 13, 14: toggles off
    void job13and14_protectionTogglesOffLetDamageThrough() {
        EntityMaid m = h.maid(p, 2, 64, 0);
        try (var a = TestSupport.set(COMMON.enableNullSourceImmune, false);
                var b = TestSupport.set(COMMON.enableMaidDamageCap, false)) {
            assertEquals(3f, hit(m, m.m_269291_().m_269264_(), 3));
            assertEquals(10f, hit(m, mob(zombie(4, 0)), 10));
        }
    }

    @Test // job 15
    void job15_loveClearsAndBlocksHarmfulAndGuardsLovePowerBuffs() {
        MobEffect love = ModEffects.LOVE.get(), speed = MobEffects.f_19596_;
        Monster z = zombie(4, 0);
        z.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400));
        // f_19614_ lasts 400 ticks, so its removal after the 20th run comes from love and not from
        // running out.
        z.m_7292_(new MobEffectInstance(love, 119));
        h.run(19);
        assertTrue(z.m_21023_(MobEffects.f_19614_));
        h.run(1);
        assertFalse(z.m_21023_(MobEffects.f_19614_));
        assertFalse(z.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400)));
        EntityMaid m = h.maid(p, 2, 64, 0);
        for (LivingEntity e : List.of(m, p, z)) {
            e.m_7292_(new MobEffectInstance(speed, 400));
            // Each entity gets speed, then m_21195_ is called for it; only the zombie loses it, so
            // the maid and the owner keep the buff.
            e.m_21195_(speed);
        }
        assertTrue(m.m_21023_(speed) && p.m_21023_(speed));
        assertFalse(z.m_21023_(speed));
    }

    @Test // job 16
    void job16_attackMarksRaiseCappedAndRestartDefenceMarksPerCategory() {
        h.maid(p, 200, 64, 0);
        Monster a = zombie(3, 0), v = zombie(-3, 0);
        double d = COMMON.markDefReduction.get(), b = COMMON.markAtkBonus.get();
        assertEquals(2f, hit(p, mob(a), 2), 1e-4);
        // The second hit from the same zombie takes 2 × d because the first left a defence mark.
        // The third, from an m_269425_ source, falls in another category and takes the full 2.
        assertEquals(2 * d, hit(p, mob(a), 2), 1e-4);
        assertEquals(2f, hit(p, p.m_269291_().m_269425_(), 2), 1e-4);
        try (var r = TestSupport.set(COMMON.markAtkMax, 2); var s = TestSupport.set(COMMON.markDurationTicks, 20)) {
            // With the cap at 2, the owner's four hits deal 2, 2b, 2b² and 2b², since each hit
            // adds a mark until two are held.
            for (int i = 0; i < 4; i++) assertEquals(2 * Math.pow(b, Math.min(i, 2)), hit(v, owner(), 2), 1e-4);
            // Twenty runs match the mark duration, so the marks are gone: the next hit deals 2 and
            // the one after it 2b again.
            h.run(20);
            assertEquals(2f, hit(v, owner(), 2), 1e-4);
            assertEquals(2 * b, hit(v, owner(), 2), 1e-4);
        }
    }

    @Test // job 16: no attack marks on players or maids, no defence marks without love power
    void job16_marksSkipPlayersMaidsAndOrdinaryVictims() {
        h.maid(p, 200, 64, 0);
        ServerPlayer q = h.join("Other");
        Monster a = zombie(3, 0), b = zombie(-3, 0);
        // A second player, an idle maid and a zombie hurt by another zombie each take the full 1
        // twice, so none of them gains a mark.
        for (LivingEntity v : List.of(q, taskless("idle", 5), b)) {
            for (int i = 0; i < 2; i++) assertEquals(1f, hit(v, v == b ? mob(a) : owner(), 1), 1e-4);
        }
    }
}
