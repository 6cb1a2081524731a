/*
 * Codec step that passes its input, after any earlier chained steps, through
 * EncodingUtil.decodeBytes.
 */
package com.amap.api.net;

public final class DecodeCodec extends Codec {
    public DecodeCodec() {
    }

    public DecodeCodec(Codec prev) {
        super(prev);
    }

    @Override // com.amap.api.net.Codec
    protected final byte[] process(byte[] data) {
        return EncodingUtil.decodeBytes(data);
    }
}
