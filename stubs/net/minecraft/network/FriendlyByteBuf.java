// Stand-in for Minecraft 1.20.1's FriendlyByteBuf, which is not served here: a growing byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(0);
    private int readerIndex;

    /** Writes the string's UTF-8 length and bytes; longer than maxLength characters is an error. */
    public FriendlyByteBuf m_130072_(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a four-byte int where the game writes a VarInt, so these bytes
        // differ from the game's.
        bytes = ByteBuffer.allocate(bytes.capacity() + 4 + utf8.length).put(bytes.array()).putInt(utf8.length).put(utf8);
        return this;
    }

    public String m_130136_(int maxLength) {
        int length = bytes.getInt(readerIndex);
        if (length > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        String string = new String(bytes.array(), readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }
}
