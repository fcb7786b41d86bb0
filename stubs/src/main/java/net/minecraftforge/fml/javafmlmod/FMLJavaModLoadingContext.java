// Stand-in for Forge 47 FML (net.minecraftforge.fml.javafmlmod): owner of the mod event bus.
package net.minecraftforge.fml.javafmlmod;

import java.util.Arrays;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext instance = new FMLJavaModLoadingContext();
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return instance;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public static void reset() {
        instance = new FMLJavaModLoadingContext();
    }

    public static boolean registerEventBusSubscriber(Class<?> cls) {
        Mod.EventBusSubscriber ann = cls.getAnnotation(Mod.EventBusSubscriber.class);
        // The modid element is not checked here; Forge only registers subscribers whose modid
        // matches the mod being loaded.
        if (ann == null || !Arrays.asList(ann.value()).contains(FMLEnvironment.dist)) return false;
        ann.bus().bus().register(cls);
        return true;
    }
}
