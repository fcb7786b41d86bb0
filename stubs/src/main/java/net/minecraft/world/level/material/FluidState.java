// Stand-in for Minecraft 1.20.1 (net.minecraft): the fluid in a block, or none.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState("minecraft:empty", true);
    public static final FluidState WATER = new FluidState("minecraft:water", false);
    public static final FluidState LAVA = new FluidState("minecraft:lava", false);

    private final String id;
    private final boolean empty;

    public FluidState(String id, boolean empty) {
        this.id = id;
        this.empty = empty;
    }

    public boolean m_76178_() {
        return empty;
    }

    @Override
    public String toString() {
        return id;
    }
}
