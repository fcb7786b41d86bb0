// Stand-in for Minecraft 1.20.1 + Forge (net.minecraft): living entity with attributes, health, effects, equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap(this::onAttributeChanged);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = RandomSource.create();
    protected Brain<?> brain = new Brain<>();
    private float health;
    private LivingEntity lastHurtByMob;
    private long lastHurtByMobTime;
    private LivingEntity lastHurtMob;
    public float f_20885_;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.add(Attributes.f_22276_);
        attributes.add(Attributes.f_22278_);
        attributes.add(Attributes.f_22279_);
        attributes.add(Attributes.f_22284_);
        attributes.add(Attributes.f_22285_);
        health = m_21233_();
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    private void onAttributeChanged(AttributeInstance inst) {
        if (inst.getAttribute() == Attributes.f_22276_ && health > m_21233_()) {
            health = m_21233_();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (m_213877_()) {
            return;
        }
        tickEffects();
        // The last attacker is forgotten 100 ticks after its hit, or once it is dead.
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || m_9236_().m_46467_() - lastHurtByMobTime > 100)) {
            lastHurtByMob = null;
        }
        if (health <= 0.0F && !m_213877_()) {
            die(null);
        }
    }

    private void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst == null || inst.tick(this)) {
                continue;
            }
            if (activeEffects.get(effect) == inst) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                activeEffects.remove(effect);
            }
        }
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(m_21233_(), value));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /**
     * Forge posts a heal event that can change or cancel the amount; this stub heals without one.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    /**
     * Unlike the game, damage here skips armor, resistance, absorption and the
     * hurt-invulnerability window after a hit, and Forge's attack and damage events are not
     * posted; only the hurt event can change or cancel it.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_()) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            m_21153_(health - Math.max(0.0F, event.getAmount()));
        }
        // As in the game, the attacker is recorded after the hurt event even when it was cancelled.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTime = m_9236_().m_46467_();
            attacker.m_21335_(this);
        }
        if (health <= 0.0F) {
            die(source);
        }
        return true;
    }

    /**
     * The game posts Forge's death event, drops loot and removes the body as killed after a
     * 20-tick death animation; here the entity is discarded at once, with no event.
     */
    public void die(DamageSource source) {
        health = 0.0F;
        if (!m_213877_()) {
            discard();
        }
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public void m_21335_(Entity entity) {
        lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /**
     * The game notices equipment changes on the entity's next tick, posting the event and swapping
     * modifiers then; here both happen within this call.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = getItemBySlot(slot);
        equipment.put(slot, stack);
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, stack));
        if (!from.isEmpty()) {
            attributes.removeAttributeModifiers(from.getItem().getAttributeModifiers(slot, from));
        }
        if (!stack.isEmpty()) {
            attributes.addTransientAttributeModifiers(stack.getItem().getAttributeModifiers(slot, stack));
        }
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectEvent.Applicable applicable = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(applicable);
        if (applicable.getResult() == Event.Result.DENY) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, null));
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            return true;
        }
        return old.update(inst);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectEvent.Remove event = new MobEffectEvent.Remove(this, effect);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        return activeEffects.remove(effect) != null;
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_5803_() {
        // Nothing sleeps in this stand-in.
        return false;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }
}
