/*
 * Codec step that turns the bytes into text with EncodingUtil.toText, appends the literal "||1"
 * and converts back, so "abc" becomes "abc||1".
 */
package com.amap.api.net;

public final class SignedCodec extends Codec {
    SignedCodec() {
    }

    public SignedCodec(Codec prev) {
        super(prev);
    }

    @Override // com.amap.api.net.Codec
    protected final byte[] process(byte[] data) {
        StringBuilder sb = new StringBuilder();
        sb.append(EncodingUtil.toText(data)).append("||1");
        return EncodingUtil.toBytes(sb.toString());
    }
}
