// Stand-in for Minecraft 1.20.1 (net.minecraft): outcome of a player interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
