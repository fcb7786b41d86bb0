// Stand-in for Minecraft 1.20.1 (net.minecraft): the attribute instances an entity has.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onChange;

    public AttributeMap(Consumer<AttributeInstance> onChange) {
        this.onChange = onChange;
    }

    public AttributeMap() {
        this(inst -> { });
    }

    public AttributeInstance add(Attribute attribute) {
        return instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, onChange));
    }

    public AttributeInstance add(Attribute attribute, double baseValue) {
        AttributeInstance inst = add(attribute);
        inst.m_22100_(baseValue);
        return inst;
    }

    /**
     * Gives null for any attribute not added here, where Minecraft's map builds instances on
     * demand from its attribute supplier.
     */
    public AttributeInstance getInstance(Attribute attribute) {
        return attribute == null ? null : instances.get(attribute);
    }

    /**
     * Throws here, where Minecraft would first fall back to the supplier's value.
     */
    public double getValue(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }

    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = getInstance(attribute);
            if (inst != null) {
                inst.m_22120_(modifier.getId());
                inst.m_22118_(modifier);
            }
        });
    }

    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = getInstance(attribute);
            if (inst != null) inst.m_22120_(modifier.getId());
        });
    }
}
