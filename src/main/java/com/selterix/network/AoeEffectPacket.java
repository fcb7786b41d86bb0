/*
 * Sends one area attack's visual and sound feedback from server to client: its centre, radius, hit
 * positions, a name, a target count and a damage value. encode and decode handle the fields in one
 * fixed order. handle forwards to handleClient only on the client. There, three client config
 * toggles gate particles, sounds and a message. The five particle methods read only the packet's
 * fields and draw through the level in f_91073_.
 */
package com.selterix.network;

import com.selterix.config.SelteRixConfig;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AoeEffectPacket {

    private static final int PARTICLE_HIT_COUNT = 15;
    private static final int PARTICLE_GROUND_COUNT = 10;
    private static final int PARTICLE_HEART_COUNT = 36;
    private static final int PARTICLE_BOUNDARY_COUNT = 96;
    private static final int PARTICLE_BURST_COUNT = 20;
    private static final int PARTICLE_SHOCKWAVE_RING_PAIRS = 3;

    private final double x;
    private final double y;
    private final double z;
    private final double radius;
    /**
     * Each row is read at indices 0 to 2 only, as x, y, z; decode always rebuilds rows of exactly
     * three.
     */
    private final double[][] hitPositions;
    private final String maidName;
    private final int targetCount;
    private final float magicDamage;

    public AoeEffectPacket(double x, double y, double z, double radius,
                           double[][] hitPositions, String maidName,
                           int targetCount, float magicDamage) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.hitPositions = hitPositions;
        this.maidName = maidName;
        this.targetCount = targetCount;
        this.magicDamage = magicDamage;
    }

    /**
     * Writes must stay in the same order as the reads in decode, since the buffer carries no field
     * tags; moving one write shifts every later value.
     */
    public static void encode(AoeEffectPacket packet, FriendlyByteBuf buf) {
        buf.writeDouble(packet.x);
        buf.writeDouble(packet.y);
        buf.writeDouble(packet.z);
        buf.writeDouble(packet.radius);
        buf.m_130070_(packet.maidName);
        buf.writeInt(packet.targetCount);
        buf.writeFloat(packet.magicDamage);
        int count = packet.hitPositions.length;
        // The count goes out as one byte ahead of the coordinates, so decode knows how many
        // triples of doubles follow.
        buf.writeByte(count);
        for (double[] pos : packet.hitPositions) {
            buf.writeDouble(pos[0]);
            buf.writeDouble(pos[1]);
            buf.writeDouble(pos[2]);
        }
    }

    public static AoeEffectPacket decode(FriendlyByteBuf buf) {
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        double radius = buf.readDouble();
        String name = buf.m_130277_();
        int targetCount = buf.readInt();
        float magicDamage = buf.readFloat();
        int count = buf.readByte();
        double[][] positions = new double[count][3];
        for (int i = 0; i < count; i++) {
            positions[i][0] = buf.readDouble();
            positions[i][1] = buf.readDouble();
            positions[i][2] = buf.readDouble();
        }
        return new AoeEffectPacket(x, y, z, radius, positions, name, targetCount, magicDamage);
    }

    /**
     * ModNetwork registers this through consumerMainThread; DistExecutor calls handleClient only
     * on the client distribution.
     */
    public static void handle(AoeEffectPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Marked handled first, so it counts as handled even when handleClient returns early.
        ctx.get().setPacketHandled(true);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> handleClient(packet));
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(AoeEffectPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Every later call goes through the level and the local player, so nothing happens until
        // both exist.
        if (mc.f_91073_ == null || player == null) return;

        // Each toggle is read per packet and acts on its own, so sounds can play with particles
        // off.
        if (SelteRixConfig.CLIENT.showParticles.get()) {
            spawnTargetHitParticles(mc, packet);
            spawnHeartRing(mc, packet);
            spawnShockWaves(mc, packet);
            spawnBoundaryRing(mc, packet);
            spawnHeartBurst(mc, packet);
        }

        if (SelteRixConfig.CLIENT.playSounds.get()) {
            // Two sounds at the block holding the centre, with 1.5 and 1.8 and then 1.0 and 0.5,
            // attributed to the local player.
            mc.f_91073_.m_5594_(player,
                    BlockPos.m_274561_(packet.x, packet.y, packet.z),
                    SoundEvents.f_11862_,
                    SoundSource.PLAYERS, 1.5f, 1.8f);
            mc.f_91073_.m_5594_(player,
                    BlockPos.m_274561_(packet.x, packet.y, packet.z),
                    SoundEvents.f_12555_,
                    SoundSource.PLAYERS, 1.0f, 0.5f);
        }

        // No message when nothing was hit; the damage is cast to int, so 7.9 shows as 7.
        if (SelteRixConfig.CLIENT.showNotification.get() && packet.targetCount > 0) {
            player.m_5661_(
                    Component.m_237110_("message.selterix.aoe_triggered",
                            packet.maidName, packet.targetCount, (int) packet.magicDamage),
                    true);
        }
    }

    // ===== 粒子效果 =====

    @OnlyIn(Dist.CLIENT)
    private static void spawnTargetHitParticles(Minecraft mc, AoeEffectPacket packet) {
        // Each hit gets 28 particles one block above its sent y: 3 still ones, then 15 and 10
        // scattered ones.
        for (double[] pos : packet.hitPositions) {
            double tx = pos[0], ty = pos[1] + 1.0, tz = pos[2];
            for (int i = 0; i < 3; i++) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123813_, tx, ty, tz, 0, 0, 0);
            }
            for (int i = 0; i < PARTICLE_HIT_COUNT; i++) {
                // Each axis is 0.3 minus 0.6 times a draw from f_46441_, so a draw of 0.5 gives 0
                // and a draw of 0 gives 0.3; the next loop widens this to 0.4 and 0.8.
                mc.f_91073_.m_7106_(ParticleTypes.f_123808_, tx, ty, tz,
                        0.3 - mc.f_91073_.f_46441_.m_188500_() * 0.6,
                        0.3 - mc.f_91073_.f_46441_.m_188500_() * 0.6,
                        0.3 - mc.f_91073_.f_46441_.m_188500_() * 0.6);
            }
            for (int i = 0; i < PARTICLE_GROUND_COUNT; i++) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123745_, tx, ty, tz,
                        0.4 - mc.f_91073_.f_46441_.m_188500_() * 0.8,
                        0.4 - mc.f_91073_.f_46441_.m_188500_() * 0.8,
                        0.4 - mc.f_91073_.f_46441_.m_188500_() * 0.8);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void spawnHeartRing(Minecraft mc, AoeEffectPacket packet) {
        for (int i = 0; i < PARTICLE_HEART_COUNT; i++) {
            // 36 points 10 degrees apart on a fixed 1.5-block circle, whatever the packet radius.
            double angle = 2.0 * Math.PI * i / PARTICLE_HEART_COUNT;
            double px = packet.x + Math.cos(angle) * 1.5;
            double pz = packet.z + Math.sin(angle) * 1.5;
            mc.f_91073_.m_7106_(ParticleTypes.f_123750_, px, packet.y + 1.2, pz, 0, 0, 0);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void spawnShockWaves(Minecraft mc, AoeEffectPacket packet) {
        // Ring k of six has radius radius*k/6 and 16*k particles. A radius of 6 gives rings at 1
        // to 6 blocks with 16 to 96 particles, 336 in all. Arc spacing stays 2π·radius/96 on every
        // ring.
        for (int ring = 1; ring <= PARTICLE_SHOCKWAVE_RING_PAIRS * 2; ring++) {
            double r = packet.radius * ring / (PARTICLE_SHOCKWAVE_RING_PAIRS * 2);
            int count = 16 * ring;
            for (int i = 0; i < count; i++) {
                double angle = 2.0 * Math.PI * i / count;
                double px = packet.x + Math.cos(angle) * r;
                double pz = packet.z + Math.sin(angle) * r;
                mc.f_91073_.m_7106_(ParticleTypes.f_235902_, px, packet.y + 0.3, pz, 0, 0, 0);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void spawnBoundaryRing(Minecraft mc, AoeEffectPacket packet) {
        // 96 points on the full radius at 0.5 up; even indices add 48 more at 1.5 up.
        for (int i = 0; i < PARTICLE_BOUNDARY_COUNT; i++) {
            double angle = 2.0 * Math.PI * i / PARTICLE_BOUNDARY_COUNT;
            double px = packet.x + Math.cos(angle) * packet.radius;
            double pz = packet.z + Math.sin(angle) * packet.radius;
            mc.f_91073_.m_7106_(ParticleTypes.f_123810_, px, packet.y + 0.5, pz, 0, 0, 0);
            if (i % 2 == 0) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123747_, px, packet.y + 1.5, pz, 0, 0, 0);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void spawnHeartBurst(Minecraft mc, AoeEffectPacket packet) {
        for (int i = 0; i < PARTICLE_BURST_COUNT; i++) {
            // All 20 start 2.5 above the centre; a draw of 1 gives x velocity 0.8, a draw of 0
            // gives -0.8.
            double vx = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 1.6;
            double vy = mc.f_91073_.f_46441_.m_188500_() * 1.0;
            double vz = (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 1.6;
            mc.f_91073_.m_7106_(ParticleTypes.f_123750_, packet.x, packet.y + 2.5, packet.z, vx, vy, vz);
        }
    }
}
