// Stand-in for Minecraft 1.20.1 (net.minecraft): chat text, translatable or literal.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0], false);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args, false);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new Object[0], true);
    }

    @Override
    String getString();
}
