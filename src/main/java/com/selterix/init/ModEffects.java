package com.selterix.init;

import com.selterix.effect.LoveEffect;
import com.selterix.effect.ReflectDamageEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    /**
     * Entries exist only after EFFECTS is registered on the mod event bus. Calling get() on them
     * before that fails.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "selterix");

    /**
     * The id is selterix:love. It does not clash with the item of the same name, because the two
     * live in different registries.
     */
    public static final RegistryObject<MobEffect> LOVE =
            EFFECTS.register("love", LoveEffect::new);

    public static final RegistryObject<MobEffect> REFLECT_DAMAGE =
            EFFECTS.register("reflect_damage", ReflectDamageEffect::new);
}
