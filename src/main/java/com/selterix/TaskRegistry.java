/*
 * Touhou Little Maid finds this class through @LittleMaidExtension and hands it its task manager.
 * addMaidTask adds one LoveTask and logs through LOGGER directly, so the message ignores the
 * debug-logging flag.
 */
package com.selterix;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.selterix.task.LoveTask;

@LittleMaidExtension
public class TaskRegistry implements ILittleMaid {
    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(new LoveTask());
        SelteRix.LOGGER.info("SelteRix: Registered Love Power task");
    }
}
