// Stand-in for Minecraft 1.20.1 (net.minecraft): a mob's path following (no pathfinding; stop requests counted).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public void m_26573_() {
        // No path is ever followed here, so there is nothing to stop.
    }
}
