// Stand-in for Minecraft 1.20.1 (net.minecraft): packet buffer over a netty ByteBuf, with UTF strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf writeDouble(double value) {
        return source.writeDouble(value);
    }

    public ByteBuf writeInt(int value) {
        return source.writeInt(value);
    }

    public ByteBuf writeFloat(float value) {
        return source.writeFloat(value);
    }

    public ByteBuf writeByte(int value) {
        return source.writeByte(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public int readInt() {
        return source.readInt();
    }

    public float readFloat() {
        return source.readFloat();
    }

    public byte readByte() {
        return source.readByte();
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf m_130070_(String value) {
        // A string that is too long gives IllegalArgumentException in this stub; Minecraft throws
        // EncoderException and also checks the encoded byte count.
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = readVarInt();
        // A bad length gives IllegalStateException in this stub, checked against the readable
        // bytes before reading; Minecraft throws DecoderException.
        if (length < 0 || length > MAX_STRING_LENGTH * 3 || length > source.readableBytes()) {
            throw new IllegalStateException("Bad string length " + length);
        }
        String value = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("String too long (" + value.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return value;
    }

    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    private int readVarInt() {
        int result = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
        }
        throw new IllegalStateException("VarInt too big");
    }
}
