// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): extension entry point.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

public interface ILittleMaid {
    default void addMaidTask(TaskManager manager) {
    }

    default void addExtraMaidBrain(ExtraMaidBrainManager manager) {
    }
}
