// Stand-in for Embeddium (me.jellysquid.mods.sodium): where an option's data lives.
package me.jellysquid.mods.sodium.client.gui.options.storage;

public interface OptionStorage<T> {
    T getData();

    void save();
}
