// Stand-in for Minecraft 1.20.1 (net.minecraft): who runs a command, keeping the feedback it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final List<Component> successes = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity m_81373_() {
        return entity;
    }

    public void m_81352_(Component message) {
        failures.add(message);
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // This stub always records the message and ignores allowLogging; Minecraft skips silent
        // sources and, with allowLogging, also informs operators.
        successes.add(message.get());
    }

    public List<Component> getSuccessMessages() {
        return Collections.unmodifiableList(successes);
    }

    public List<Component> getFailureMessages() {
        return Collections.unmodifiableList(failures);
    }
}
