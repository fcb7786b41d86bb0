// Stand-in for Minecraft 1.20.1 (net.minecraft): a kind of damage with its message id and tags.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

import java.util.Set;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
    @SafeVarargs
    public DamageType(String msgId, TagKey<DamageType>... tags) {
        this(msgId, Set.of(tags));
    }

    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
