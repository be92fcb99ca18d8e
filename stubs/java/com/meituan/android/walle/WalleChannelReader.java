// Stand-in for the channel reader of Walle (com.meituan.android.walle), which no registry serves.
// It reads the channel JSON ({"channel":"..."}) stored under id 0x71777777 in the APK signing block
// of the installed APK; with no APK, no signing block or no channel it gives the default.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context, String defaultValue) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return defaultValue;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readChannelBlock(file);
            if (json == null) {
                return defaultValue;
            }
            String channel = new JSONObject(json).optString("channel", "");
            return channel.isEmpty() ? defaultValue : channel;
        } catch (IOException | JSONException e) {
            return defaultValue;
        }
    }

    /** The value under CHANNEL_BLOCK_ID as UTF-8 text, or null. */
    private static String readChannelBlock(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return null;
        }
        // End of central directory: at the end, after a comment of at most 65535 bytes.
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDirectory = tail.getInt(eocd + 16) & 0xffffffffL;
        // The signing block ends right before the central directory with its size and magic.
        if (centralDirectory < 32) {
            return null;
        }
        ByteBuffer footer = read(file, centralDirectory - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = footer.getLong(0);
        long pairsStart = centralDirectory - blockSize;
        long pairsSize = blockSize - 24;
        if (pairsStart < 8 || pairsSize < 0 || pairsSize > Integer.MAX_VALUE) {
            return null;
        }
        ByteBuffer pairs = read(file, pairsStart, (int) pairsSize);
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) pairLength - 4];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
