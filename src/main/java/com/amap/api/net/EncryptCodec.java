/*
 * Codec step that passes its input, after any earlier chained steps, to CipherUtil.encrypt and
 * returns that result.
 */
package com.amap.api.net;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class EncryptCodec extends Codec {
    public EncryptCodec() {
    }

    public EncryptCodec(Codec prev) {
        super(prev);
    }

    @Override // com.amap.api.net.Codec
    protected final byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // The checked exceptions are only declared here, not handled, so they reach the caller of
        // encode unchanged.
        return CipherUtil.encrypt(data);
    }
}
