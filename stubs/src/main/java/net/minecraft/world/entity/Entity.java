// Stand-in for Minecraft 1.20.1 + Forge (net.minecraft): an entity with uuid, position, level and persistent data.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private float maxUpStep = 0.6F;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Fire only counts down here, whereas the game also deals fire damage each second while an
     * entity burns and counts down by four per tick for fire-immune entities.
     */
    public void tick() {
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public RemovalReason m_146911_() {
        return removalReason;
    }

    public void discard() {
        m_142687_(RemovalReason.DISCARDED);
    }

    // remove: the game also removes an entity whose chunk unloads, as UNLOADED_TO_CHUNK.
    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    /**
     * Unlike the game, no pickup delay is set on the drop, and it always joins the level at once,
     * where Forge would add it to the entity's captured drops while those are being gathered.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.isEmpty() || level.m_5776_()) {
            return null;
        }
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(drop);
        return drop;
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    public boolean m_20159_() {
        // Nothing rides anything in this stand-in.
        return false;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_());
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_6021_(double x, double y, double z) {
        setPos(x, y, z);
    }

    public boolean m_264318_(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
        if (target != level) {
            // The game removes an entity other than a player as changed-dimension and a copy joins
            // the new level; here the same entity joins it again.
            removalReason = this instanceof net.minecraft.world.entity.player.Player ? null : RemovalReason.CHANGED_DIMENSION;
            level.removeEntity(this);
            removalReason = null;
            level = target;
            setPos(x, y, z);
            target.m_7967_(this);
        } else {
            setPos(x, y, z);
        }
        return true;
    }

    public void m_274367_(float step) {
        maxUpStep = step;
    }

    public float getMaxUpStep() {
        return maxUpStep;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "' " + uuid + " at " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}
