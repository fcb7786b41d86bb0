// Stand-in for Minecraft 1.20.1 (net.minecraft): a named-value NBT compound over a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** getBoolean: false when missing. */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    /** putBoolean (stored as a byte) */
    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    /** getString: "" when missing. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** getInt: 0 when missing. */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getLong: 0 when missing. */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    /** putUUID */
    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    /** The stored UUID, or null. */
    public UUID getUUID(String key) {
        return values.get(key) instanceof UUID u ? u : null;
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
