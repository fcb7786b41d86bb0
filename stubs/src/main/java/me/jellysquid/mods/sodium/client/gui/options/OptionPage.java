// Stand-in for Embeddium (me.jellysquid.mods.sodium): a page of the video settings.
package me.jellysquid.mods.sodium.client.gui.options;

import com.google.common.collect.ImmutableList;

import org.embeddedt.embeddium.client.gui.options.OptionIdentifier;

import net.minecraft.network.chat.Component;

public class OptionPage {
    private final OptionIdentifier<Void> id;
    private final Component name;
    private final ImmutableList<OptionGroup> groups;

    public OptionPage(OptionIdentifier<Void> id, Component name, ImmutableList<OptionGroup> groups) {
        this.id = id;
        this.name = name;
        this.groups = groups;
    }

    public OptionIdentifier<Void> getId() {
        return id;
    }

    public Component getName() {
        return name;
    }

    public ImmutableList<Option<?>> getOptions() {
        ImmutableList.Builder<Option<?>> all = ImmutableList.builder();
        groups.forEach(group -> all.addAll(group.getOptions()));
        return all.build();
    }
}
