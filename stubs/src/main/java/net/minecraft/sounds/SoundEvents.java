// Stand-in for Minecraft 1.20.1 (net.minecraft): vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    /** GENERIC_EAT */
    public static final SoundEvent f_11912_ = of("entity.generic.eat");
    /** EVOKER_CAST_SPELL */
    public static final SoundEvent f_11862_ = of("entity.evoker.cast_spell");
    /** WITHER_BREAK_BLOCK */
    public static final SoundEvent f_12555_ = of("entity.wither.break_block");

    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
