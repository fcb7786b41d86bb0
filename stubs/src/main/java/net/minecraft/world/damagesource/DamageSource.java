// Stand-in for Minecraft 1.20.1 (net.minecraft): one instance of damage (type, direct and causing entity).
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public String m_19385_() {
        return type.msgId();
    }

    /**
     * Checks tags stored on the DamageType itself, while Minecraft looks them up through the
     * type's registry holder.
     */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    public DamageType type() {
        return type;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
