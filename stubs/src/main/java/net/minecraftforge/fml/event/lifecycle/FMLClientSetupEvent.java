// Stand-in for Forge 47 FML (net.minecraftforge.fml.event.lifecycle): client setup, posted on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
