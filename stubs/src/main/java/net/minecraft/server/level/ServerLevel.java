// Stand-in for Minecraft 1.20.1 (net.minecraft): a server-side level (one dimension) of a server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    /** Host-facing: makes the level and registers it with the server. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** The server's shared game time. */
    @Override
    public long m_46467_() {
        return server.getGameTime();
    }

    /** getAllEntities (a copy, so entities may move while it is iterated) */
    public Iterable<Entity> m_8583_() {
        return getEntities();
    }

    /** getEntity by UUID (null when not in this level) */
    public Entity m_8791_(UUID uuid) {
        for (Entity e : getEntities()) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (e instanceof ServerPlayer p) {
                out.add(p);
            }
        }
        return out;
    }

    /** Host-facing, one tick of this level alone: told tasks, clock +1, entities (use server.tick() for several levels). */
    public void tick() {
        server.runPendingTasks();
        server.advanceTime();
        tickEntities();
    }

    /** Host-facing: ticks every entity still in this level (over a copy of the list). */
    public void tickEntities() {
        for (Entity e : getEntities()) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                e.tick();
            }
        }
    }
}
