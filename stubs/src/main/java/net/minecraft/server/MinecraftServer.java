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

    /** Host-facing: a ServerLevel registers itself here when constructed. */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public Collection<ServerLevel> levels() {
        return levels.values();
    }

    /** getLevel (null when absent) */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** tell: the task runs at the start of the next server tick. */
    public void m_6937_(TickTask task) {
        pending.add(task);
    }

    /** The game time shared by every level. */
    public long getGameTime() {
        return gameTime;
    }

    /** Host-facing: runs the tasks told before this call (tasks told meanwhile wait for the next one). */
    public void runPendingTasks() {
        List<TickTask> now = new ArrayList<>(pending);
        pending.clear();
        now.forEach(TickTask::run);
    }

    /** Host-facing: advances the shared game time by one tick. */
    public void advanceTime() {
        gameTime++;
    }

    /** Host-facing, one server tick: told tasks, clock, then every level's entities. */
    public void tick() {
        runPendingTasks();
        advanceTime();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tickEntities();
        }
    }
}
