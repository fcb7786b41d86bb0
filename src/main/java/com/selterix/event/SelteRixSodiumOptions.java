/*
 * On client setup, registers a listener for the Embeddium option-screen construction event without
 * linking against its API: the event class's static BUS field is fetched, a proxy implementing its
 * Handler interface is created, and addListener is invoked with it. Each time the event fires, the
 * proxy builds a fresh page with SelteRixOptionPage.build and adds it. Failures at either stage
 * are logged and swallowed, so setup and screen construction continue.
 */
package com.selterix.event;

import com.selterix.SelteRix;
import com.selterix.config.SelteRixOptionPage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Injects the SelteRix option page into Embeddium's video settings.
 * Uses OptionGUIConstructionEvent via reflection to avoid compile-time dependency on Embeddium API.
 */
@Mod.EventBusSubscriber(modid = "selterix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SelteRixSodiumOptions {

    private static final String EVENT_CLASS = "org.embeddedt.embeddium.api.OptionGUIConstructionEvent";

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        try {
            Class<?> eventCls = Class.forName(EVENT_CLASS);
            // BUS is read as a static field, so the instance argument is null.
            Object bus = eventCls.getField("BUS").get(null);
            Class<?> handlerCls = Class.forName("org.embeddedt.embeddium.api.eventbus.EventHandlerRegistrar$Handler");
            Object handler = Proxy.newProxyInstance(
                    SelteRixSodiumOptions.class.getClassLoader(),
                    new Class<?>[]{handlerCls},
                    new HandlerInvocation());
            bus.getClass().getMethod("addListener", handlerCls).invoke(bus, handler);
            SelteRix.LOG_INFO("Registered SelteRix option page into Embeddium video settings");
        } catch (Throwable t) {
            SelteRix.LOG_INFO("Embeddium not found, skip video settings page injection: {}", t.getMessage());
        }
    }

    /** Proxy for EventHandlerRegistrar.Handler — on acceptEvent adds the SelteRix page to the event */
    static class HandlerInvocation implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if ("acceptEvent".equals(method.getName()) && args != null && args.length == 1) {
                try {
                    Object page = SelteRixOptionPage.build();
                    // addPage is looked up by the page's runtime class, which is the OptionPage
                    // class because build creates the page through that constructor; getMethod
                    // needs this exact type.
                    args[0].getClass().getMethod("addPage", page.getClass()).invoke(args[0], page);
                } catch (Throwable t) {
                    SelteRix.LOG_WARN("Failed to inject SelteRix option page: {}", t.getMessage());
                }
            }
            // Reached after acceptEvent as well; these identity-based answers let the bus compare
            // and hash the listener, and every other call returns null.
            if ("hashCode".equals(method.getName())) return System.identityHashCode(proxy);
            if ("equals".equals(method.getName())) return proxy == args[0];
            if ("toString".equals(method.getName())) return "SelteRixOptionHandler";
            return null;
        }
    }
}
