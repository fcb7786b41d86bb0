// Stand-in for Forge 47 (net.minecraftforge.api.distmarker): physical side.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
