/*
 * Pads data to whole 4-byte words, packs them little-endian into ints, mixes every word with the
 * key in place over several rounds, and unpacks the ints little-endian into the returned array.
 * Empty input is returned as given.
 */
package com.amap.api.net;

public final class XxteaCipher {
    private static int unit = 4;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        int i;
        int z;
        int y;
        int len = data.length;
        // Padding is always added. For example, 5 bytes give x = 3 and an 8-byte array ending in
        // three 3s, while 8 bytes give x = 4 and a 12-byte array.
        int x = unit - (len % unit);
        byte[] newData = new byte[((len / unit + 1) * unit)];
        System.arraycopy(data, 0, newData, 0, data.length);
        for (i = len; i < newData.length; i++) {
            newData[i] = (byte) x;
        }
        int[] encodeArr = toIntArray(newData);
        int[] keyArr = toIntArray(key);
        int n = encodeArr.length - 1;
        // Mixing needs at least two words, so 1 to 3 input bytes come back padded but not mixed.
        if (n > 0) {
            // A short key is zero-filled to four words. Key bytes past a multiple of four are
            // dropped by toIntArray, and only the first four key words are ever indexed.
            if (keyArr.length < 4) {
                int[] restKey = new int[4];
                System.arraycopy(keyArr, 0, restKey, 0, keyArr.length);
                keyArr = restKey;
            }
            // len holds the last written word, z the running sum
            len = encodeArr[n];
            z = 0;
            // Round count example: 2 words give 52/2 + 6 = 32 rounds, and 8 words give 6 + 6 = 12.
            i = (52 / (n + 1)) + 6;
            while (true) {
                if (i-- <= 0) {
                    break;
                }
                z -= 1640531527;
                // x is reused here as a key-index selector taken from bits 2 and 3 of the running
                // sum.
                x = (z >>> 2) & 3;
                int p = 0;
                while (p < n) {
                    y = encodeArr[p + 1];
                    len = (((len ^ keyArr[(p & 3) ^ x]) + (y ^ z)) ^ (((len >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (len << 4)))) + encodeArr[p];
                    encodeArr[p] = len;
                    p++;
                }
                y = encodeArr[0];
                len = (((keyArr[(p & 3) ^ x] ^ len) + (y ^ z)) ^ (((len >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (len << 4)))) + encodeArr[n];
                encodeArr[n] = len;
            }
        }
        // x is reused again as the output length: four bytes per word.
        x = encodeArr.length << 2;
        byte[] bytes = new byte[x];
        for (i = 0; i < x; i++) {
            bytes[i] = (byte) ((encodeArr[i >>> 2] >>> ((i & 3) << 3)) & 255);
        }
        return bytes;
    }

    private static int[] toIntArray(byte[] array) {
        int i;
        // For example, the bytes 01 02 03 04 become the int 0x04030201.
        int[] intArray = new int[(array.length >>> 2)];
        int len = array.length;
        for (i = 0; i < len; i++) {
            intArray[i >>> 2] = intArray[i >>> 2] | ((array[i] & 255) << ((i & 3) << 3));
        }
        return intArray;
    }
}
