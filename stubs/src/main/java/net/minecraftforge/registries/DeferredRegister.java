// Stand-in for Forge 47 (net.minecraftforge.registries): entries registered when the mod bus fires the registry step.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private record Entry(RegistryObject<?> object, Supplier<?> supplier) {}

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry> entries = new ArrayList<>();
    private boolean attached;
    private boolean fired;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.registry(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (fired) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is added again; Forge throws IllegalArgumentException for it.
        entries.add(new Entry(object, sup));
        return object;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        attached = true;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> fire());
    }

    public static void fireRegistration(IEventBus bus) {
        bus.post(new RegisterEvent());
    }

    @SuppressWarnings("unchecked")
    private void fire() {
        // Any RegisterEvent registers every entry, only once; Forge's event is per registry and
        // only the matching register handles it.
        if (fired) return;
        fired = true;
        for (Entry e : entries) {
            T value = (T) e.supplier().get();
            registry.register(e.object().getId(), value);
            e.object().bind(value);
        }
    }
}
