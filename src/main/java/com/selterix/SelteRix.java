/*
 * Mod entry point: the loader builds this @Mod class once, and its constructor does all the setup.
 * It registers the common config and the config screen factory, then the item, effect and tab
 * registries on the mod bus and the network channel. It then registers event handlers on the Forge
 * bus: the maid handler always, the tooltip handler only on the client, and the TacZ gun handler
 * only when that mod is present. LOG_INFO and LOG_WARN read the debug-logging config flag on every
 * call.
 */
package com.selterix;

import com.selterix.event.MaidEventHandler;
import com.selterix.event.TacZGunHandler;
import com.selterix.event.TooltipHandler;
import com.selterix.init.ModEffects;
import com.selterix.init.ModItems;
import com.selterix.init.ModTabs;
import com.selterix.network.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SelteRix.MOD_ID)
public class SelteRix {

    public static final String MOD_ID = "selterix";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Returns false when the config holder or its debug flag is null, or when reading the flag
     * throws anything. Early log calls therefore stay silent instead of failing.
     */
    private static boolean isDebugLoggingEnabled() {
        try {
            return com.selterix.config.SelteRixConfig.COMMON != null
                    && com.selterix.config.SelteRixConfig.COMMON.enableDebugLogging != null
                    && com.selterix.config.SelteRixConfig.COMMON.enableDebugLogging.get();
        } catch (Throwable t) { return false; }
    }
    /**
     * The prefix is joined to the pattern itself rather than passed as an argument, so the SLF4J
     * {} placeholders in the pattern still line up with args.
     */
    public static void LOG_INFO(String pattern, Object... args) {
        if (isDebugLoggingEnabled()) LOGGER.info("[SelteRix] " + pattern, args);
    }
    public static void LOG_WARN(String pattern, Object... args) {
        if (isDebugLoggingEnabled()) LOGGER.warn("[SelteRix] " + pattern, args);
    }

    public SelteRix() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        com.selterix.config.SelteRixConfig.register();

        // 注册配置界面工厂（Cloth Config GUI）
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) ->
                        com.selterix.config.ClothConfigScreenFactory.create(parent))
        );

        // 注册物品和效果
        ModItems.ITEMS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModTabs.register(modBus);

        // 网络通道
        ModNetwork.register();

        // 核心事件
        forgeBus.register(MaidEventHandler.class);

        // tooltip（仅客户端）
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> forgeBus.register(TooltipHandler.class));

        // Kept in its own method so that TacZGunHandler.register is reached only after the mod
        // list confirms the mod is loaded.
        registerTacZHandler();
    }

    /**
     * Checks the mod id "tacz" at construction time; when that mod is absent, TacZGunHandler is
     * never called.
     */
    private static void registerTacZHandler() {
        // 检查 TacZ 是否加载
        if (ModList.get().isLoaded("tacz")) {
            TacZGunHandler.register();
        }
    }
}
