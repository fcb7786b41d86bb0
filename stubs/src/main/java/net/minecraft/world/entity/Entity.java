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
    private boolean removed;
    private int remainingFireTicks;
    private float maxUpStep = 0.6F;
    private Component customName;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** Host-facing, one game tick: fire counts down. */
    public void tick() {
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getName: the custom name, else the type's translated name. */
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

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** Host-facing: removes the entity from its level for good (posts EntityLeaveLevelEvent). */
    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /** spawnAtLocation: drops the stack as an item entity in the level (server side). */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.isEmpty() || level.m_5776_()) {
            return null;
        }
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(drop);
        return drop;
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** Host-facing: rides another entity, or stops riding with null. */
    public void setVehicle(Entity vehicle) {
        this.vehicle = vehicle;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** chunkPosition */
    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_());
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    /** getBoundingBox: the type's width around x/z, its height up from y. */
    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    /** getServer (null on the client) */
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** teleportTo in the same level. */
    public void m_6021_(double x, double y, double z) {
        setPos(x, y, z);
    }

    /**
     * teleportTo a level: in the same level it moves in place; into another level the entity leaves
     * the old level's list and joins the new one (leave / join events posted).
     */
    public boolean m_264318_(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative,
                             float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
        if (target != level) {
            vehicle = null;
            level.removeEntity(this);
            level = target;
            setPos(x, y, z);
            target.m_7967_(this);
        } else {
            setPos(x, y, z);
        }
        return true;
    }

    /** setMaxUpStep */
    public void m_274367_(float step) {
        maxUpStep = step;
    }

    public float getMaxUpStep() {
        return maxUpStep;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.damageSources();
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** Forge: the entity's persistent data. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "' " + uuid + " at " + x + ", " + y + ", " + z + "]";
    }
}
