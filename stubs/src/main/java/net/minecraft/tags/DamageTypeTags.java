// Stand-in for Minecraft 1.20.1 (net.minecraft): damage-type tags the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268731_ = create("witch_resistant_to");
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    public static final TagKey<DamageType> f_268419_ = create("is_freezing");
    public static final TagKey<DamageType> f_268415_ = create("is_explosion");
    public static final TagKey<DamageType> f_268549_ = create("is_fall");
    public static final TagKey<DamageType> f_268524_ = create("is_projectile");

    private DamageTypeTags() {
    }

    /**
     * The tag holds only its location, while Minecraft's TagKey also carries the damage-type
     * registry key.
     */
    private static TagKey<DamageType> create(String name) {
        return new TagKey<>(new ResourceLocation("minecraft", name));
    }
}
