// Stand-in for Cloth Config (me.shedaniel.clothconfig2): builder of a description line.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class TextDescriptionBuilder extends FieldBuilder<Void, TextDescriptionBuilder> {
    public TextDescriptionBuilder(Component text) {
        super(text, null);
    }
}
