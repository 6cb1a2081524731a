/*
 * Codec step that runs CipherUtil.encodeData on the bytes and turns its result back into bytes
 * with EncodingUtil.toBytes.
 */
package com.amap.api.net;

public final class EncodeCodec extends Codec {
    EncodeCodec() {
    }

    public EncodeCodec(Codec prev) {
        super(prev);
    }

    @Override // com.amap.api.net.Codec
    protected final byte[] process(byte[] data) {
        return EncodingUtil.toBytes(CipherUtil.encodeData(data));
    }
}
