// Stand-in for Minecraft 1.20.1 (net.minecraft): tool material (durability, speed, damage bonus, ...).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    /** getUses */
    int m_6609_();

    /** getSpeed */
    float m_6624_();

    /** getAttackDamageBonus */
    float m_6631_();

    /** getEnchantmentValue */
    int m_6601_();

    /** getRepairIngredient */
    Ingredient m_6282_();

    /** getLevel */
    int m_6604_();
}
