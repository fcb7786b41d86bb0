// Stand-in for Minecraft 1.20.1 + Forge (net.minecraft): a player on the server.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(EntityType.PLAYER, level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_264318_(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        ResourceKey<Level> from = m_9236_().dimension();
        boolean changed = target != m_9236_();
        super.m_264318_(target, x, y, z, relative, yRot, xRot);
        if (changed) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, target.dimension()));
        }
        return true;
    }

    /**
     * Keeps the current coordinates and rotation in the target level, whereas the game's dimension
     * change places the entity by portal rules.
     */
    public void changeDimension(ServerLevel target) {
        m_264318_(target, m_20185_(), m_20186_(), m_20189_(), Set.of(), m_146908_(), m_146909_());
    }
}
