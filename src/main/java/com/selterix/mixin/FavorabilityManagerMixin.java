/*
 * Lets favorability rise past the level-3 point of 384 by up to a configured extra amount. Around
 * add, reduce and reduceWithoutLevel, a HEAD hook stores the expected result (current value plus
 * or minus the change) in a per-thread slot. The matching RETURN hook then overwrites what the
 * method set whenever that result is above 384, and after that always notifies MaidEventHandler.
 * At or above 384, getLevelPercent and nextLevelPoint are cancelled and report progress through
 * the extra range.
 */
package com.selterix.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.selterix.config.SelteRixConfig;
import com.selterix.event.MaidEventHandler;

import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FavorabilityManager.class, remap = false)
public abstract class FavorabilityManagerMixin {

    /**
     * Each slot holds a HEAD value until its RETURN reads and clears it. Separate slots keep the
     * three methods apart, and the default of -1 never passes the above-384 test.
     */
    private static final ThreadLocal<Integer> selterix$ADD_ORIGINAL =
            ThreadLocal.withInitial(() -> -1);
    private static final ThreadLocal<Integer> selterix$REDUCE_ORIGINAL =
            ThreadLocal.withInitial(() -> -1);
    private static final ThreadLocal<Integer> selterix$REDUCE_WL_ORIGINAL =
            ThreadLocal.withInitial(() -> -1);

    /**
     * Values up to and including this point are left to FavorabilityManager's own logic.
     */
    private static final int selterix$LEVEL_3_POINT = 384;

    /**
     * Read on every use, so a config change applies to the next operation.
     */
    private static int selterix$extraMax() {
        return SelteRixConfig.COMMON.extraFavorabilityMax.get();
    }

    private static EntityMaid selterix$getMaid(FavorabilityManager self) {
        return ((FavorabilityManagerAccessor) (Object) self).selterix$getMaid();
    }

    // --- add ---

    @Inject(method = "add", at = @At("HEAD"))
    private void selterix$onAddHead(int addPoint, CallbackInfo ci) {
        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;
        // Computed before the original method runs; for example, 380 + 10 = 390.
        selterix$ADD_ORIGINAL.set(maid.getFavorability() + addPoint);
    }

    @Inject(method = "add", at = @At("RETURN"))
    private void selterix$onAddReturn(int addPoint, CallbackInfo ci) {
        int original = selterix$ADD_ORIGINAL.get();
        // Cleared so that a later RETURN whose HEAD found no maid reads the -1 default instead of
        // a stale value.
        selterix$ADD_ORIGINAL.remove();

        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;

        // Example with extra 100: 390 is above 384, so favorability is set to 390 whatever add
        // itself stored, capped at 484. With extra 0 the cap is 384. A result of 384 or less keeps
        // the method's own value.
        if (original > selterix$LEVEL_3_POINT) {
            int maxAllowed = selterix$LEVEL_3_POINT + selterix$extraMax();
            maid.setFavorability(Mth.m_14045_(original, 0, maxAllowed));
        }

        // Called after the clamp so the handler sees the final favorability.
        MaidEventHandler.onFavorabilityChanged(maid);
    }

    // --- reduce ---

    @Inject(method = "reduce", at = @At("HEAD"))
    private void selterix$onReduceHead(int reducePoint, CallbackInfo ci) {
        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;
        // Examples: 450 - 20 = 430 stays above 384 and is written back; 390 - 20 = 370 leaves
        // reduce's own result in place.
        selterix$REDUCE_ORIGINAL.set(maid.getFavorability() - reducePoint);
    }

    @Inject(method = "reduce", at = @At("RETURN"))
    private void selterix$onReduceReturn(int reducePoint, CallbackInfo ci) {
        int original = selterix$REDUCE_ORIGINAL.get();
        selterix$REDUCE_ORIGINAL.remove();

        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;

        if (original > selterix$LEVEL_3_POINT) {
            int maxAllowed = selterix$LEVEL_3_POINT + selterix$extraMax();
            maid.setFavorability(Mth.m_14045_(original, 0, maxAllowed));
        }

        MaidEventHandler.onFavorabilityChanged(maid);
    }

    // --- reduceWithoutLevel ---

    @Inject(method = "reduceWithoutLevel", at = @At("HEAD"))
    private void selterix$onReduceWlHead(int reducePoint, CallbackInfo ci) {
        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;
        // Same pattern as reduce, kept in its own slot.
        selterix$REDUCE_WL_ORIGINAL.set(maid.getFavorability() - reducePoint);
    }

    @Inject(method = "reduceWithoutLevel", at = @At("RETURN"))
    private void selterix$onReduceWlReturn(int reducePoint, CallbackInfo ci) {
        int original = selterix$REDUCE_WL_ORIGINAL.get();
        selterix$REDUCE_WL_ORIGINAL.remove();

        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;

        if (original > selterix$LEVEL_3_POINT) {
            int maxAllowed = selterix$LEVEL_3_POINT + selterix$extraMax();
            maid.setFavorability(Mth.m_14045_(original, 0, maxAllowed));
        }

        MaidEventHandler.onFavorabilityChanged(maid);
    }

    // --- getLevelPercent ---

    @Inject(method = "getLevelPercent", at = @At("HEAD"), cancellable = true)
    private void selterix$getLevelPercent(CallbackInfoReturnable<Double> cir) {
        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;

        int favorability = maid.getFavorability();
        // Example with extra 100: 434 gives 0.5 and 484 gives 1.0. An extra of zero or less
        // returns 0.0 and avoids dividing by zero. Below 384 the original method runs.
        if (favorability >= selterix$LEVEL_3_POINT) {
            int extra = selterix$extraMax();
            if (extra > 0) {
                cir.setReturnValue((double) (favorability - selterix$LEVEL_3_POINT) / extra);
            } else {
                cir.setReturnValue(0.0D);
            }
        }
    }

    // --- nextLevelPoint ---

    @Inject(method = "nextLevelPoint", at = @At("HEAD"), cancellable = true)
    private void selterix$nextLevelPoint(CallbackInfoReturnable<Integer> cir) {
        EntityMaid maid = selterix$getMaid((FavorabilityManager) (Object) this);
        if (maid == null) return;

        int favorability = maid.getFavorability();
        if (favorability >= selterix$LEVEL_3_POINT) {
            int extra = selterix$extraMax();
            // Points left to the extended cap; for example, 434 with extra 100 gives 50. The
            // max(0) keeps the result from going negative when favorability is above the cap, such
            // as after extra is lowered.
            cir.setReturnValue(Math.max(0, selterix$LEVEL_3_POINT + extra - favorability));
        }
    }
}
