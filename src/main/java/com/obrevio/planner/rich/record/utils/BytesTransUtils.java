package com.obrevio.planner.rich.record.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns the recorder's 16-bit PCM bytes (little-endian, as AudioRecord delivers them) into
 * samples.
 */
public class BytesTransUtils {

    private static final BytesTransUtils INSTANCE = new BytesTransUtils();

    public static BytesTransUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Two bytes per sample; an odd last byte is dropped.
     */
    public short[] Bytes2Shorts(byte[] data) {
        short[] shorts = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }
}
