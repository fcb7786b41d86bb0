// Stand-in for Cloth Config (me.shedaniel.clothconfig2): common part of the field builders.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    protected final Component fieldName;
    protected final T value;
    protected T defaultValue;
    protected T min;
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return (SELF) this;
    }

    @SuppressWarnings("unchecked")
    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return (SELF) this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<T>(fieldName, value, defaultValue, saveConsumer, min) {
        };
    }
}
