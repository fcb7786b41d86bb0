// Stand-in for Embeddium (me.jellysquid.mods.sodium): one video-settings option.
package me.jellysquid.mods.sodium.client.gui.options;

import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.network.chat.Component;

public interface Option<T> {
    Component getName();

    Component getTooltip();

    Object getControl();

    OptionStorage<?> getStorage();

    T getValue();

    void toggle(T value);
}
