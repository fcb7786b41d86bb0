// Stand-in for Embeddium (me.jellysquid.mods.sodium): an option bound to its storage.
package me.jellysquid.mods.sodium.client.gui.options;

import java.util.function.BiConsumer;
import java.util.function.Function;

import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.network.chat.Component;

public class OptionImpl<S, T> implements Option<T> {
    private final OptionStorage<S> storage;
    private final Component name;
    private final Component tooltip;
    private final BiConsumer<S, T> setter;
    private final Function<S, T> getter;
    private final Object control;

    private OptionImpl(Builder<S, T> builder) {
        this.storage = builder.storage;
        this.name = builder.name;
        this.tooltip = builder.tooltip;
        this.setter = builder.setter;
        this.getter = builder.getter;
        this.control = builder.control == null ? null : builder.control.apply(this);
    }

    public static <S, T> Builder<S, T> createBuilder(Class<T> type, OptionStorage<S> storage) {
        return new Builder<>(storage);
    }

    @Override
    public Component getName() {
        return name;
    }

    @Override
    public Component getTooltip() {
        return tooltip;
    }

    @Override
    public Object getControl() {
        return control;
    }

    @Override
    public OptionStorage<?> getStorage() {
        return storage;
    }

    @Override
    public T getValue() {
        // The storage is read on every call, whereas Embeddium's OptionImpl returns a value cached
        // when it was built or last reset.
        return getter.apply(storage.getData());
    }

    @Override
    public void toggle(T value) {
        setter.accept(storage.getData(), value);
        storage.save();
    }

    public static class Builder<S, T> {
        private final OptionStorage<S> storage;
        private Component name;
        private Component tooltip;
        private Function<OptionImpl<S, T>, ?> control;
        private BiConsumer<S, T> setter;
        private Function<S, T> getter;

        private Builder(OptionStorage<S> storage) {
            this.storage = storage;
        }

        public Builder<S, T> setName(Component name) {
            this.name = name;
            return this;
        }

        public Builder<S, T> setTooltip(Component tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder<S, T> setControl(Function<OptionImpl<S, T>, ?> control) {
            this.control = control;
            return this;
        }

        public Builder<S, T> setBinding(BiConsumer<S, T> setter, Function<S, T> getter) {
            this.setter = setter;
            this.getter = getter;
            return this;
        }

        public OptionImpl<S, T> build() {
            // A missing name, tooltip, binding or control passes through here, while Embeddium's
            // builder rejects each one.
            return new OptionImpl<>(this);
        }
    }
}
