// Stand-in for Cloth Config (me.shedaniel.clothconfig2): builder of an editable string list.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class StringListBuilder extends FieldBuilder<List<String>, StringListBuilder> {
    public StringListBuilder(Component fieldName, List<String> value) {
        super(fieldName, new ArrayList<>(value));
    }
}
