// Stand-in for Minecraft 1.20.1 (net.minecraft): a player with abilities and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();

    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
        getAttributes().add(Attributes.f_22281_, 1.0);
        getAttributes().add(Attributes.f_22283_);
        getAttributes().add(ForgeMod.ENTITY_REACH.get());
    }

    public Player(EntityType<? extends Player> type, Level level, String name) {
        this(type, level);
        setCustomName(Component.m_237113_(name));
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * Recorded for messages(), where Minecraft's base Player discards it.
     */
    public void m_5661_(Component message, boolean overlay) {
        messages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    /**
     * Only zeroes health, skipping the item drops and other death handling that Minecraft's Player
     * does.
     */
    @Override
    public void die(DamageSource source) {
        m_21153_(0.0F);
    }
}
