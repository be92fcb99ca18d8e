package com.lorlaza.realtime.util;

import java.nio.ByteBuffer;

public class ByteUtil {

    /**
     * byte[] convert short[]
     *
     * @param buff buf audio data
     * @return buf audio data converted by short[]
     */
    public static short[] toShortArray(byte[] buff) {
        // Big-endian 16-bit pairs; an odd trailing byte is dropped. For example, {0x01,0x02,0x03}
        // gives {0x0102}.
        short[] shorts = new short[buff.length >> 1];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) (((buff[i << 1] & 0xff) << 8) | (buff[(i << 1) + 1] & 0xff));
        }
        return shorts;
    }

    /**
     * short[] convert byte[]
     *
     * @param shorts buf audio data
     * @return buf audio data converted by byte[]
     */
    public static byte[] toByteArray(short[] shorts) {
        int count = shorts.length;
        byte[] buff = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            // High byte first, mirroring toShortArray: 0x0102 becomes {0x01,0x02}.
            buff[i << 1] = (byte) (shorts[i] >> 8);
            buff[(i << 1) + 1] = (byte) (shorts[i] >> 0);
        }
        return buff;
    }


    /**
     * Copies the remaining bytes and advances position to the limit; read-only buffers return
     * null.
     */
    public static byte[] convert(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.limit() - buffer.position()];
        if (buffer.isReadOnly()) {
            return null;
        }
        buffer.get(bytes);
        return bytes;
    }
    /**
     * When tar is given it must have room for src.remaining(). src position and limit are
     * restored, and tar comes back flipped for reading.
     */
    public static ByteBuffer deepCopy(ByteBuffer src, ByteBuffer tar) {
        int pos = src.position();
        int lim = src.limit();
        if (tar == null) {
            tar = ByteBuffer.allocate(src.remaining());
        }
        tar.put(src);
        tar.flip();
        src.position(pos);
        src.limit(lim);
        return tar;
    }
}
