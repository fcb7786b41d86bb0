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

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public long m_46467_() {
        return server.getGameTime();
    }

    public Iterable<Entity> m_8583_() {
        return getEntities();
    }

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

    public void tick() {
        // Ticking a level in this stub also runs the server's task queue and advances its clock;
        // in Minecraft the server's own tick does those, not each level's.
        server.runPendingTasks();
        server.advanceTime();
        tickEntities();
    }

    public void tickEntities() {
        for (Entity e : getEntities()) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                e.tick();
            }
        }
    }
}
