/*
 * Generates a getter for FavorabilityManager's maid field. FavorabilityManagerMixin reaches the
 * getter by casting the manager to this interface.
 */
package com.selterix.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = FavorabilityManager.class, remap = false)
public interface FavorabilityManagerAccessor {

    @Accessor("maid")
    EntityMaid selterix$getMaid();
}
