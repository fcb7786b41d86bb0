// Stand-in for Minecraft 1.20.1 (net.minecraft): the server with its levels, players, clock and task queue.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final List<TickTask> pending = new ArrayList<>();
    private long gameTime;

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public Collection<ServerLevel> levels() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * This stub ignores the task's tick number and runs every queued task on the next
     * runPendingTasks; Minecraft uses that tick to decide when a task must run.
     */
    public void m_6937_(TickTask task) {
        pending.add(task);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void runPendingTasks() {
        List<TickTask> now = new ArrayList<>(pending);
        pending.clear();
        now.forEach(TickTask::run);
    }

    public void advanceTime() {
        gameTime++;
    }

    public void tick() {
        runPendingTasks();
        advanceTime();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tickEntities();
        }
    }
}
