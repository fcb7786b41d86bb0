// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): favorability points and levels.
package com.github.tartaricacid.touhoulittlemaid.entity.favorability;

import com.github.tartaricacid.touhoulittlemaid.api.event.MaidFavorabilityLevelChangeEvent;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraftforge.common.MinecraftForge;

public class FavorabilityManager {
    private static final int[] LEVEL_POINTS = {0, 64, 192, 384};
    private static final int MAX_POINT = 384;

    private final EntityMaid maid;

    public FavorabilityManager(EntityMaid maid) {
        this.maid = maid;
    }

    public void add(int point) {
        int oldLevel = getLevel();
        maid.setFavorability(clamp(maid.getFavorability() + point, 0));
        postIfChanged(oldLevel);
    }

    public void reduce(int point) {
        int oldLevel = getLevel();
        maid.setFavorability(clamp(maid.getFavorability() - point, 0));
        postIfChanged(oldLevel);
    }

    public void reduceWithoutLevel(int point) {
        int levelStart = LEVEL_POINTS[getLevel()];
        maid.setFavorability(clamp(maid.getFavorability() - point, levelStart));
    }

    public int getLevel() {
        int favorability = maid.getFavorability();
        for (int level = LEVEL_POINTS.length - 1; level > 0; level--) {
            if (favorability >= LEVEL_POINTS[level]) {
                return level;
            }
        }
        return 0;
    }

    public double getLevelPercent() {
        int level = getLevel();
        if (level >= LEVEL_POINTS.length - 1) {
            return 1.0D;
        }
        int start = LEVEL_POINTS[level];
        return (double) (maid.getFavorability() - start) / (double) (LEVEL_POINTS[level + 1] - start);
    }

    public int nextLevelPoint() {
        int level = getLevel();
        if (level >= LEVEL_POINTS.length - 1) {
            return 0;
        }
        return LEVEL_POINTS[level + 1] - maid.getFavorability();
    }

    private static int clamp(int value, int min) {
        return Math.max(min, Math.min(MAX_POINT, value));
    }

    private void postIfChanged(int oldLevel) {
        int newLevel = getLevel();
        if (newLevel != oldLevel) {
            MinecraftForge.EVENT_BUS.post(new MaidFavorabilityLevelChangeEvent(maid, oldLevel, newLevel));
        }
    }
}
