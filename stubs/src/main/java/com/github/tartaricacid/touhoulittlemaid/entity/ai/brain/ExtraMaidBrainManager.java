// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): registry of extra maid brains.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;

import java.util.ArrayList;
import java.util.List;

public final class ExtraMaidBrainManager {
    private static final List<IExtraMaidBrain> EXTRA_MAID_BRAINS = new ArrayList<>();

    public void addExtraMaidBrain(IExtraMaidBrain brain) {
        EXTRA_MAID_BRAINS.add(brain);
    }

    public static List<IExtraMaidBrain> getExtraMaidBrains() {
        return new ArrayList<>(EXTRA_MAID_BRAINS);
    }

    public static void reset() {
        EXTRA_MAID_BRAINS.clear();
    }
}
