// Stand-in for Minecraft 1.20.1 (net.minecraft): vanilla item constants the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item f_42502_ = new Item(new Item.Properties().m_41487_(1));
}
