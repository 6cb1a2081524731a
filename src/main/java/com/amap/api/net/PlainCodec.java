/*
 * Identity step: returns the array it receives, unchanged.
 */
package com.amap.api.net;

public final class PlainCodec extends Codec {
    @Override // com.amap.api.net.Codec
    protected final byte[] process(byte[] data) {
        return data;
    }
}
