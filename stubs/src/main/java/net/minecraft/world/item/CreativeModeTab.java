// Stand-in for Minecraft 1.20.1 + Forge (net.minecraft): a creative tab with title, icon and generated display items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private ItemStack iconItemStack;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static CreativeModeTab.Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    public List<ItemStack> getDisplayItems(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(parameters, items::add);
        return Collections.unmodifiableList(items);
    }

    /**
     * This runs the generator again on every call with permissions off, whereas Minecraft returns
     * the items built by its last content build.
     */
    public List<ItemStack> getDisplayItems() {
        return getDisplayItems(new ItemDisplayParameters(false));
    }

    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        public CreativeModeTab.Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    /**
     * This holds only the permission flag, while Minecraft's parameters also carry the enabled
     * feature flags and a holder lookup.
     */
    public static class ItemDisplayParameters {
        private final boolean hasPermissions;

        public ItemDisplayParameters(boolean hasPermissions) {
            this.hasPermissions = hasPermissions;
        }

        public boolean hasPermissions() {
            return hasPermissions;
        }
    }
}
