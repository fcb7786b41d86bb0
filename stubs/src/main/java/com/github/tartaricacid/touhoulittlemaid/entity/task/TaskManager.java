// Stand-in for Touhou Little Maid (com.github.tartaricacid.touhoulittlemaid): registry of maid tasks.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public final class TaskManager {
    private static final Map<String, IMaidTask> TASKS = new LinkedHashMap<>();

    public void add(IMaidTask task) {
        TASKS.put(task.getUid().toString(), task);
    }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) {
        return Optional.ofNullable(TASKS.get(uid.toString()));
    }

    public static void reset() {
        TASKS.clear();
    }
}
