// Stand-in for Minecraft 1.20.1 (net.minecraft): vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    public static final SoundEvent f_11912_ = of("entity.generic.eat");
    public static final SoundEvent f_11862_ = of("entity.evoker.cast_spell");
    public static final SoundEvent f_12555_ = of("entity.wither.break_block");

    /**
     * Builds sounds that join no registry, while Minecraft registers each one in its sound
     * registry.
     */
    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
