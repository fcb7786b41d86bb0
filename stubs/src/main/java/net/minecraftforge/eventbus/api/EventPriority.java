// Stand-in for Forge 47 EventBus (net.minecraftforge.eventbus.api): listener priority, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
