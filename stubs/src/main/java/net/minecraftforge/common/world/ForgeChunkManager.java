// Stand-in for Forge 47 (net.minecraftforge.common.world): per-level chunk-loading tickets.
package net.minecraftforge.common.world;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public record Ticket(String modId, UUID owner, int chunkX, int chunkZ, boolean ticking) {}

    /**
     * Tickets live only in memory here, whereas Forge saves them with the level's forced-chunk
     * data.
     */
    private static final Map<ServerLevel, Set<Ticket>> TICKETS = new WeakHashMap<>();

    public static synchronized boolean forceChunk(ServerLevel level, String modId, Entity owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        Ticket ticket = new Ticket(modId, owner.m_20148_(), chunkX, chunkZ, ticking);
        Set<Ticket> set = TICKETS.computeIfAbsent(level, l -> new LinkedHashSet<>());
        if (add) set.add(ticket);
        else set.remove(ticket);
        return true;
    }

    public static synchronized Set<ChunkPos> forcedChunks(ServerLevel level) {
        Set<ChunkPos> out = new LinkedHashSet<>();
        for (Ticket t : TICKETS.getOrDefault(level, Set.of())) out.add(new ChunkPos(t.chunkX(), t.chunkZ()));
        return out;
    }
}
