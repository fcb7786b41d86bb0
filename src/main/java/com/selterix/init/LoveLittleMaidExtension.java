/*
 * Registered through @LittleMaidExtension, it gives the maid brain manager one new LoveExtraBrain
 * when the manager asks for extra brains.
 */
package com.selterix.init;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;

@LittleMaidExtension
public class LoveLittleMaidExtension implements ILittleMaid {

    @Override
    public void addExtraMaidBrain(ExtraMaidBrainManager manager) {
        manager.addExtraMaidBrain(new LoveExtraBrain());
    }
}
