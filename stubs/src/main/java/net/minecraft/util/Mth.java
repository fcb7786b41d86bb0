// Stand-in for Minecraft 1.20.1 (net.minecraft): math helpers.
package net.minecraft.util;

public class Mth {
    private Mth() {
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14094_(float current, float target, float maxDelta) {
        float diff = wrapDegrees(current - target);
        diff = Math.max(-maxDelta, Math.min(maxDelta, diff));
        return target + diff;
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
