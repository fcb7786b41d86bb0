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
    /** Host-facing: one forced-chunk ticket. */
    public record Ticket(String modId, UUID owner, int chunkX, int chunkZ, boolean ticking) {}

    private static final Map<ServerLevel, Set<Ticket>> TICKETS = new WeakHashMap<>();

    /** add = true adds the ticket (mod, owner, chunk, ticking); add = false removes that ticket. */
    public static synchronized boolean forceChunk(ServerLevel level, String modId, Entity owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        Ticket ticket = new Ticket(modId, owner.m_20148_(), chunkX, chunkZ, ticking);
        Set<Ticket> set = TICKETS.computeIfAbsent(level, l -> new LinkedHashSet<>());
        if (add) set.add(ticket);
        else set.remove(ticket);
        return true;
    }

    /** Host-facing: the tickets held in a level. */
    public static synchronized Set<Ticket> tickets(ServerLevel level) {
        return Set.copyOf(TICKETS.getOrDefault(level, Set.of()));
    }

    /** Host-facing: chunks with at least one ticket in a level. */
    public static synchronized Set<ChunkPos> forcedChunks(ServerLevel level) {
        Set<ChunkPos> out = new LinkedHashSet<>();
        for (Ticket t : TICKETS.getOrDefault(level, Set.of())) out.add(new ChunkPos(t.chunkX(), t.chunkZ()));
        return out;
    }
}
