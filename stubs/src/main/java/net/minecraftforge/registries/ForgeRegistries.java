// Stand-in for Forge 47 (net.minecraftforge.registries): the game registries the mod uses.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * Unlike Forge, where these registries hold the game's own entries, they start empty here;
     * only MOB_EFFECTS is filled at class load, from MobEffects.byId().
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>("attribute");

    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new HashMap<>();

    static {
        MobEffects.byId().forEach((id, effect) -> MOB_EFFECTS.register(new ResourceLocation(id), effect));
    }

    @SuppressWarnings("unchecked")
    public static synchronized <B> IForgeRegistry<B> registry(ResourceKey<? extends Registry<B>> key) {
        return (IForgeRegistry<B>) BY_KEY.computeIfAbsent(key, k -> new ForgeRegistry<B>(k.toString()));
    }
}
