// Stand-in for Minecraft 1.20.1 (net.minecraft): a mob with an age (link of the vanilla class chain).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
