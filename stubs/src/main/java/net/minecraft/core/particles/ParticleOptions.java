// Stand-in for Minecraft 1.20.1 (net.minecraft): what a particle spawn call names.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
