// Stand-in for Cloth Config (me.shedaniel.clothconfig2): factory of field builders.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public TextDescriptionBuilder startTextDescription(Component text) {
        return new TextDescriptionBuilder(text);
    }

    public DoubleFieldBuilder startDoubleField(Component fieldName, double value) {
        return new DoubleFieldBuilder(fieldName, value);
    }

    public IntFieldBuilder startIntField(Component fieldName, int value) {
        return new IntFieldBuilder(fieldName, value);
    }

    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public StringListBuilder startStrList(Component fieldName, List<String> value) {
        return new StringListBuilder(fieldName, value);
    }
}
