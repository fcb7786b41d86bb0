// Stand-in for Minecraft 1.20.1 (net.minecraft): what a behaviour requires of a brain memory.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus {
    VALUE_PRESENT, VALUE_ABSENT, REGISTERED
}
