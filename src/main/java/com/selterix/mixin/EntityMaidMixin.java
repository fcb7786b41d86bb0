/*
 * Hooks every return point of EntityMaid.setTask to pass the maid and the task just given to
 * MaidEventHandler.onMaidTaskChanged. The handler therefore runs after the original method body
 * has finished.
 */
package com.selterix.mixin;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.event.MaidEventHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityMaid.class, remap = false)
public abstract class EntityMaidMixin {

    @Shadow
    private IMaidTask task;

    @Inject(method = "setTask", at = @At("RETURN"))
    private void selterix$onSetTask(IMaidTask newTask, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not an EntityMaid at
        // compile time, although at runtime this is the maid.
        MaidEventHandler.onMaidTaskChanged((EntityMaid) (Object) this, newTask);
    }
}
