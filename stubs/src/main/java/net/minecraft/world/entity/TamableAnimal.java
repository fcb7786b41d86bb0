// Stand-in for Minecraft 1.20.1 (net.minecraft): an animal with an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    /**
     * The owner UUID lives in a plain field here, where Minecraft keeps it in synced entity data.
     */
    private UUID ownerUUID;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public UUID m_21805_() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean m_21830_(LivingEntity entity) {
        return entity != null && ownerUUID != null && ownerUUID.equals(entity.m_20148_());
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return !m_21830_(target) && super.m_6779_(target);
    }

    public LivingEntity m_269323_() {
        if (ownerUUID == null) {
            return null;
        }
        MinecraftServer server = m_20194_();
        if (server != null) {
            return server.m_6846_().m_11259_(ownerUUID);
        }
        for (Entity e : m_9236_().getEntities()) {
            if (e instanceof Player p && ownerUUID.equals(p.m_20148_())) {
                return p;
            }
        }
        return null;
    }
}
