// Stand-in for Minecraft 1.20.1 (net.minecraft): a kind of entity with its id and box size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("minecraft:item", 0.25F, 0.25F);

    private final String id;
    private final float width;
    private final float height;

    /**
     * Sizeless types take the player's 0.6 by 1.8 box here; in the game each type sets its own.
     */
    public EntityType(String id) {
        this(id, 0.6F, 1.8F);
    }

    public EntityType(String id, float width, float height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        return "entity." + id.replace(':', '.');
    }

    @Override
    public String toString() {
        return id;
    }
}
