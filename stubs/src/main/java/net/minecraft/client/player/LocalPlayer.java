// Stand-in for Minecraft 1.20.1 (net.minecraft): the client's own player (messages kept).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) {
        super(EntityType.PLAYER, level, name);
    }
}
