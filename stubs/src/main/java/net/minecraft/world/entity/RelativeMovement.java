// Stand-in for Minecraft 1.20.1 (net.minecraft): teleport coordinates given relative to the current ones.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X, Y, Z, Y_ROT, X_ROT
}
