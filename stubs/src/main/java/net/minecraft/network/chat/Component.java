// Stand-in for Minecraft 1.20.1 (net.minecraft): chat text, translatable or literal.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], false);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, false);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new Object[0], true);
    }

    /** Plain text; translatable keys resolved through the language file, else the key itself. */
    @Override
    String getString();
}
