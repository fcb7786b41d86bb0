// Stand-in for Minecraft 1.20.1 (net.minecraft): a player's ability flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
