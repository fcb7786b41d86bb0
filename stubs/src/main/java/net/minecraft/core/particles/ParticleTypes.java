// Stand-in for Minecraft 1.20.1 (net.minecraft): vanilla particle types the mod names.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123813_ = of("explosion");
    public static final SimpleParticleType f_123808_ = of("enchanted_hit");
    public static final SimpleParticleType f_123745_ = of("soul_fire_flame");
    public static final SimpleParticleType f_123750_ = of("heart");
    public static final SimpleParticleType f_235902_ = of("sonic_boom");
    public static final SimpleParticleType f_123810_ = of("end_rod");
    public static final SimpleParticleType f_123747_ = of("flash");

    /**
     * Each type carries its own id, while Minecraft registers each one in its particle registry.
     */
    private static SimpleParticleType of(String name) {
        return new SimpleParticleType(new ResourceLocation("minecraft", name));
    }
}
