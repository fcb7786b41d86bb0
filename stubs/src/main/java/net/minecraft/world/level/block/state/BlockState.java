// Stand-in for Minecraft 1.20.1 (net.minecraft): a block in the world (air, full block, fluid).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public static final BlockState AIR = new BlockState("minecraft:air", true, false, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState("minecraft:stone", false, true, FluidState.EMPTY);
    public static final BlockState WATER = new BlockState("minecraft:water", false, false, FluidState.WATER);
    public static final BlockState LAVA = new BlockState("minecraft:lava", false, false, FluidState.LAVA);

    private final String id;
    private final boolean air;
    private final boolean fullBlock;
    private final FluidState fluid;

    public BlockState(String id, boolean air, boolean fullBlock, FluidState fluid) {
        this.id = id;
        this.air = air;
        this.fullBlock = fullBlock;
        this.fluid = fluid;
    }

    public FluidState m_60819_() {
        return fluid;
    }

    public boolean m_60795_() {
        return air;
    }

    /**
     * The level and position are ignored and the flag fixed at construction is returned, whereas
     * Minecraft derives this from the block's shape.
     */
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        return fullBlock;
    }

    @Override
    public String toString() {
        return id;
    }
}
