// Stand-in for Embeddium (me.jellysquid.mods.sodium): a group of options on a page.
package me.jellysquid.mods.sodium.client.gui.options;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class OptionGroup {
    private final ResourceLocation id;
    private final ImmutableList<Option<?>> options;

    private OptionGroup(ResourceLocation id, List<Option<?>> options) {
        this.id = id;
        this.options = ImmutableList.copyOf(options);
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public ResourceLocation getId() {
        return id;
    }

    public ImmutableList<Option<?>> getOptions() {
        return options;
    }

    public static class Builder {
        private final List<Option<?>> options = new ArrayList<>();
        private ResourceLocation id;

        public Builder setId(ResourceLocation id) {
            this.id = id;
            return this;
        }

        public Builder add(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            // An empty option list builds here, while Embeddium's builder rejects it with an
            // exception.
            return new OptionGroup(id, options);
        }
    }
}
