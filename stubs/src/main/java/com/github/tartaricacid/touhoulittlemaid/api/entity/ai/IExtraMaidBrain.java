// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): extra behaviours for maid activities.
package com.github.tartaricacid.touhoulittlemaid.api.entity.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public interface IExtraMaidBrain {
    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getPanicBehaviors() {
        return new ArrayList<>();
    }

    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getRestBehaviors() {
        return new ArrayList<>();
    }

    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getIdleBehaviors() {
        return new ArrayList<>();
    }
}
