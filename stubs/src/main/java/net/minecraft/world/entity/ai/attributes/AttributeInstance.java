// Stand-in for Minecraft 1.20.1 (net.minecraft): one entity's value of an attribute (base + modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Consumer<AttributeInstance> onChange;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onChange) {
        this.attribute = attribute;
        this.onChange = onChange;
        this.baseValue = attribute.getDefaultValue();
    }

    public AttributeInstance(Attribute attribute) {
        this(attribute, inst -> { });
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            onChange.accept(this);
        }
    }

    public double m_22115_() {
        return baseValue;
    }

    /**
     * Returns a mutable copy, where Minecraft returns an immutable set.
     */
    public Set<AttributeModifier> m_22122_() {
        return new LinkedHashSet<>(modifiers.values());
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22133_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
        onChange.accept(this);
    }

    public void m_22118_(AttributeModifier modifier) {
        m_22133_(modifier);
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            onChange.accept(this);
        }
    }

    /**
     * Recomputes on every call, where Minecraft caches the value and recalculates only after a
     * change marks it dirty.
     */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.getAmount();
        }
        double multiplier = 1.0;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) multiplier += m.getAmount();
        }
        value *= multiplier;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        }
        return attribute.sanitizeValue(value);
    }
}
