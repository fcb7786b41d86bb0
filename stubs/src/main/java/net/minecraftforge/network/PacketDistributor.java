// Stand-in for Forge 47 (net.minecraftforge.network): picks the players a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final double TRACKING_RANGE = 64.0;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(PacketDistributor::trackers);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()), NetworkDirection.PLAY_TO_CLIENT);
    }

    private static List<ServerPlayer> trackers(Entity entity) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity.m_9236_() instanceof ServerLevel level) {
            for (Entity e : level.m_8583_()) {
                // Tracking is approximated as every other server player in the level within 64
                // blocks, compared squared against 4096; Forge asks the chunk map which players
                // track the entity.
                if (e instanceof ServerPlayer p && e != entity && p.m_20280_(entity) <= TRACKING_RANGE * TRACKING_RANGE) out.add(p);
            }
        }
        return out;
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;
        private final NetworkDirection direction;

        PacketTarget(Supplier<List<ServerPlayer>> players, NetworkDirection direction) {
            this.players = players;
            this.direction = direction;
        }

        public List<ServerPlayer> players() {
            return players.get();
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }
}
