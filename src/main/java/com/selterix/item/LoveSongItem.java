/*
 * A one-per-stack sword whose tier values and main-hand modifiers are read from
 * SelteRixConfig.COMMON on every call, not fixed at construction. The anonymous Tier queries the
 * config in each getter. getAttributeModifiers keeps the inherited main-hand entries except
 * f_22281_ and f_22283_, rebuilds those two from the tier and config, and adds an ENTITY_REACH
 * bonus under a fixed id.
 */
package com.selterix.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.selterix.config.SelteRixConfig;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeMod;

public class LoveSongItem extends SwordItem {

    /**
     * Constant so every call yields a reach modifier with the same id, which lets the holder match
     * it when the item leaves the hand.
     */
    private static final UUID REACH_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    public static Tier createTier() {
        return new Tier() {
            @Override
            public int m_6609_() {
                return 0;
            }

            @Override
            public float m_6624_() {
                // The configured speed shifted up by 4.0; for example, a config value of -2.4
                // gives 1.6.
                return (float) SelteRixConfig.COMMON.loveSongAttackSpeed.get().doubleValue() + 4.0f;
            }

            @Override
            public float m_6631_() {
                // The (double) cast unboxes the config value before it is narrowed to float.
                return (float) (double) SelteRixConfig.COMMON.loveSongBaseAttack.get();
            }

            @Override
            public int m_6601_() {
                return SelteRixConfig.COMMON.loveSongEnchantability.get();
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.f_43901_;
            }

            @Override
            public int m_6604_() {
                return SelteRixConfig.COMMON.loveSongMiningLevel.get();
            }
        };
    }

    public LoveSongItem() {
        // Both extra numbers are zero because the main-hand entries they feed are discarded and
        // rebuilt in getAttributeModifiers.
        super(createTier(), 0, 0.0f,
                new Item.Properties()
                        .m_41487_(1)
                        .m_41486_()
                        .m_41497_(Rarity.EPIC));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Other slots get the inherited modifiers unchanged and no reach bonus.
        if (slot != EquipmentSlot.MAINHAND) {
            return super.getAttributeModifiers(slot, stack);
        }

        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // The inherited map is read so entries other than the two replaced ones are kept.
        Multimap<Attribute, AttributeModifier> base = super.getAttributeModifiers(slot, stack);
        // The sword's attack damage and speed modifiers were frozen when the item was registered,
        // before the config was loaded, so they are replaced by ones that read the config now.
        base.entries().stream().filter(e -> e.getKey() != Attributes.f_22281_ && e.getKey() != Attributes.f_22283_)
                .forEach(builder::put);
        // Reuses the inherited ids f_41374_ and f_41375_, so each new entry has the same identity
        // as the one it replaces.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier",
                m_43314_().m_6631_(), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier",
                SelteRixConfig.COMMON.loveSongAttackSpeed.get(), AttributeModifier.Operation.ADDITION));

        // Read on every call. With ADDITION, 0 leaves reach unchanged and 2.0 adds 2.0 to the
        // attribute.
        double reachBonus = SelteRixConfig.COMMON.loveSongReachBonus.get();
        builder.put(
                ForgeMod.ENTITY_REACH.get(),
                new AttributeModifier(REACH_UUID, "Weapon reach modifier", reachBonus,
                        AttributeModifier.Operation.ADDITION));

        return builder.build();
    }
}
