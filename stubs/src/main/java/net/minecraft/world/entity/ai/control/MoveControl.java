// Stand-in for Minecraft 1.20.1 (net.minecraft): a mob's movement input (strafe input kept, not simulated).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    private float strafeRight;
    private boolean strafing;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24988_(float forward, float right) {
        strafeRight = right;
        strafing = forward != 0.0F || right != 0.0F;
    }

    public float getStrafeRight() {
        return strafeRight;
    }

    public boolean isStrafing() {
        return strafing;
    }
}
