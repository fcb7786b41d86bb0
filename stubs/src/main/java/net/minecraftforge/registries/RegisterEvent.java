// Stand-in for Forge 47 (net.minecraftforge.registries): the registry step, posted by the host on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
