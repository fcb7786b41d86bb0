// Stand-in for Forge 47 (net.minecraftforge.event.entity.player): a player right-clicks something.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    private InteractionResult cancellationResult;

    /**
     * The hand argument is ignored, so there is no getHand here; Forge's event keeps it.
     */
    public PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    public void setCancellationResult(InteractionResult result) {
        this.cancellationResult = result;
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
