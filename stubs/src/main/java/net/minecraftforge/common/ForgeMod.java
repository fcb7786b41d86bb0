// Stand-in for Forge 47 (net.minecraftforge.common): Forge's own attributes, registered as soon as this class loads.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

    public static final RegistryObject<Attribute> ENTITY_REACH =
            ATTRIBUTES.register("entity_reach", () -> new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));

    static {
        // Uses a bus of its own, while Forge registers these attributes on its mod bus during
        // loading.
        IEventBus forgeModBus = new EventBus();
        ATTRIBUTES.register(forgeModBus);
        DeferredRegister.fireRegistration(forgeModBus);
    }
}
