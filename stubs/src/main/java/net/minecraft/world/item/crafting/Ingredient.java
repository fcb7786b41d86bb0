// Stand-in for Minecraft 1.20.1 (net.minecraft): a set of items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<ItemStack> items;

    public Ingredient(List<ItemStack> items) {
        this.items = List.copyOf(items);
    }

    public boolean test(ItemStack stack) {
        // An empty stack always fails here, even for an empty ingredient, which in Minecraft
        // matches empty stacks.
        return stack != null && !stack.isEmpty() && items.stream().anyMatch(s -> s.getItem() == stack.getItem());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
