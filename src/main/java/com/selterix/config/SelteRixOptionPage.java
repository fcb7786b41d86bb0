/*
 * Builds, entirely through reflection, a video-settings option page holding three boolean toggles
 * bound to SelteRixConfig.CLIENT. build asks buildGroups for a single group, and buildGroups calls
 * makeBooleanOption once per toggle. Each toggle reads and writes its config value through getter
 * and setter lambdas and is backed by an OptionStorageHandler proxy whose save writes the client
 * config. Any missing class or method surfaces as a Throwable from build, so no page is returned
 * when the option classes are not loaded.
 */
package com.selterix.config;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds a Sodium/Embeddium option page containing the SelteRix client config options.
 * Uses reflection and proxies to avoid compile-time dependency on Sodium/Embeddium APIs.
 */
public class SelteRixOptionPage {

    /**
     * Package prefix that the option class names below are resolved against with Class.forName; a
     * missing class throws ClassNotFoundException.
     */
    private static final String PKG = "me.jellysquid.mods.sodium.client.gui.options";

    /**
     * Any reflection failure propagates as a Throwable. SelteRixSodiumOptions catches it and logs
     * a warning, so no page is added.
     */
    public static Object build() throws Throwable {
        Class<?> optionPageCls = Class.forName(PKG + ".OptionPage");
        Class<?> optionGroupCls = Class.forName(PKG + ".OptionGroup");
        Class<?> resourceLocCls = ResourceLocation.class;

        List<?> groups = buildGroups(optionGroupCls, resourceLocCls);

        Class<?> optionIdCls = Class.forName("org.embeddedt.embeddium.client.gui.options.OptionIdentifier");
        // The static factory is invoked with a null receiver, and the page id pairs the namespace
        // selterix with the path love.
        Object pageId = optionIdCls.getMethod("create", String.class, String.class).invoke(null, "selterix", "love");

        // getConstructor needs the exact declared parameter types, so the ArrayList from
        // buildGroups is copied into an ImmutableList to match the third parameter.
        return optionPageCls.getConstructor(optionIdCls, Component.class, ImmutableList.class)
                .newInstance(pageId, Component.m_237115_("selterix.options.page"),
                        ImmutableList.copyOf(groups));
    }

    private static List<?> buildGroups(Class<?> optionGroupCls, Class<?> resourceLocCls) throws Throwable {
        List<Object> groups = new ArrayList<>();

        // All three options go into one group with the id selterix:effects.
        Object builder = optionGroupCls.getMethod("createBuilder").invoke(null);
        ResourceLocation id = new ResourceLocation("selterix", "effects");
        builder.getClass().getMethod("setId", resourceLocCls).invoke(builder, id);

        Class<?> optionCls = Class.forName(PKG + ".Option");
        // The Option type is used as the parameter type because getMethod matches declared types
        // exactly; a lookup by the runtime class of a built option would not find it.
        Method add = builder.getClass().getMethod("add", optionCls);

        add.invoke(builder, makeBooleanOption(
                "selterix.options.show_particles",
                "selterix.options.show_particles.desc",
                () -> SelteRixConfig.CLIENT.showParticles.get(),
                v -> SelteRixConfig.CLIENT.showParticles.set(v)));

        add.invoke(builder, makeBooleanOption(
                "selterix.options.play_sounds",
                "selterix.options.play_sounds.desc",
                () -> SelteRixConfig.CLIENT.playSounds.get(),
                v -> SelteRixConfig.CLIENT.playSounds.set(v)));

        add.invoke(builder, makeBooleanOption(
                "selterix.options.show_notification",
                "selterix.options.show_notification.desc",
                () -> SelteRixConfig.CLIENT.showNotification.get(),
                v -> SelteRixConfig.CLIENT.showNotification.set(v)));

        // build runs only after all three add calls, so the returned list always holds exactly one
        // group.
        groups.add(builder.getClass().getMethod("build").invoke(builder));
        return groups;
    }

    private static Object makeBooleanOption(String nameKey, String tooltipKey,
                                            Supplier<Boolean> getter, Consumer<Boolean> setter)
            throws Throwable {
        Class<?> optionImplCls = Class.forName(PKG + ".OptionImpl");
        Class<?> controlCls = Class.forName(PKG + ".control.TickBoxControl");
        Class<?> optionCls = Class.forName(PKG + ".Option");
        Class<?> storageCls = Class.forName(PKG + ".storage.OptionStorage");

        // Each option gets its own storage proxy, created first because createBuilder takes it as
        // the second argument next to boolean.class as the value type.
        Object storage = Proxy.newProxyInstance(
                SelteRixOptionPage.class.getClassLoader(),
                new Class<?>[]{storageCls},
                new OptionStorageHandler(getter, setter));

        Object builder = optionImplCls.getMethod("createBuilder", Class.class, storageCls)
                .invoke(null, boolean.class, storage);

        builder.getClass().getMethod("setName", Component.class).invoke(builder,
                Component.m_237115_(nameKey));
        builder.getClass().getMethod("setTooltip", Component.class).invoke(builder,
                Component.m_237115_(tooltipKey));
        // The control factory receives the built option and constructs a TickBoxControl for it;
        // Function cannot throw checked exceptions, so constructor failures are wrapped in
        // RuntimeException.
        builder.getClass().getMethod("setControl", Function.class).invoke(builder,
                (Function<Object, Object>) option -> {
                    try {
                        return controlCls.getConstructor(optionCls).newInstance(option);
                    } catch (Throwable t) {
                        throw new RuntimeException(t);
                    }
                });
        // The binding ignores its options argument: writes cast the value to Boolean and pass it
        // to setter, and reads return getter's current value.
        builder.getClass().getMethod("setBinding", BiConsumer.class, Function.class)
                .invoke(builder,
                        (BiConsumer<Object, Object>) (opts, val) ->
                                setter.accept((Boolean) val),
                        (Function<Object, Object>) opts -> getter.get());

        return builder.getClass().getMethod("build").invoke(builder);
    }

    /**
     * Proxy implementation of OptionStorage: returns the current value as data
     * and saves the client config on save.
     */
    static class OptionStorageHandler implements InvocationHandler {
        /**
         * Only getter is read by invoke; value writes go through the binding in makeBooleanOption,
         * and save here only persists the config.
         */
        final Supplier<Boolean> getter;
        final Consumer<Boolean> setter;

        OptionStorageHandler(Supplier<Boolean> getter, Consumer<Boolean> setter) {
            this.getter = getter;
            this.setter = setter;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if ("getData".equals(name)) return getter.get();
            if ("save".equals(name)) {
                SelteRixConfig.Client.save();
                return null;
            }
            // hashCode, equals and toString are answered by identity so the proxy behaves
            // consistently when compared or hashed; any other method yields null.
            if ("hashCode".equals(name)) return System.identityHashCode(proxy);
            if ("equals".equals(name)) return proxy == args[0];
            if ("toString".equals(name)) return "SelteRixStorage";
            return null;
        }
    }
}
