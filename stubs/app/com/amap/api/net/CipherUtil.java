// Stands in for the cipher helper of the vendor network layer in com/amap/api/net (not part of the served AMap jars),
// over javax.crypto AES.
package com.amap.api.net;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static final String AES_CBC = "AES/CBC/PKCS5Padding";

    /** Base64 text of the data. */
    public static String encodeData(byte[] data) {
        return EncodingUtil.encodeToString(data);
    }

    /**
     * Encrypts with a fresh AES-128 key (the cipher picks a random iv); the result is key, iv,
     * then the cipher text, so the receiver can decrypt it.
     */
    public static byte[] encrypt(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        byte[] key = generator.generateKey().getEncoded();
        Cipher cipher = Cipher.getInstance(AES_CBC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new SecureRandom());
        byte[] encrypted = cipher.doFinal(data);
        byte[] iv = cipher.getIV();
        byte[] result = new byte[key.length + iv.length + encrypted.length];
        System.arraycopy(key, 0, result, 0, key.length);
        System.arraycopy(iv, 0, result, key.length, iv.length);
        System.arraycopy(encrypted, 0, result, key.length + iv.length, encrypted.length);
        return result;
    }

    public static byte[] encryptWithIv(byte[] key, byte[] content, byte[] iv) throws GeneralSecurityException {
        return crypt(Cipher.ENCRYPT_MODE, key, content, iv);
    }

    public static byte[] decryptWithIv(byte[] key, byte[] content, byte[] iv) throws GeneralSecurityException {
        return crypt(Cipher.DECRYPT_MODE, key, content, iv);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] content, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_CBC);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(content);
    }
}
