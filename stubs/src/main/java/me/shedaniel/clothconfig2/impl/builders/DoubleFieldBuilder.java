// Stand-in for Cloth Config (me.shedaniel.clothconfig2): builder of a double field.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class DoubleFieldBuilder extends FieldBuilder<Double, DoubleFieldBuilder> {
    public DoubleFieldBuilder(Component fieldName, double value) {
        super(fieldName, value);
    }
}
