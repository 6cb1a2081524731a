/*
 * Chains byte transforms. A Codec may hold a previous Codec, and encode first runs that previous
 * chain recursively, then applies this instance's own process to the result. A codec built around
 * another therefore applies the inner step first, and the innermost codec, built without a
 * previous one, runs before all others. Subclasses supply only process; encode is final, so that
 * order is fixed.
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

public abstract class Codec {
    Codec prev;

    protected abstract byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;

    Codec() {
    }

    Codec(Codec original) {
        this.prev = original;
    }

    public final byte[] encode(byte[] content) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        if (this.prev != null) {
            content = this.prev.encode(content);
        }
        return process(content);
    }
}
