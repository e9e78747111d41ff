/*
 * Triple-DES helpers. encryptMode turns UTF-8 text into ciphertext bytes and decryptMode reverses
 * it, both through doFinal with the same key string.
 */
package com.ixnevex.cloud.webtv.chishui.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DESedeUtil {

    public static byte[] encryptMode(String key, String text) {
        return doFinal(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptMode(String key, byte[] data) {
        return new String(doFinal(Cipher.DECRYPT_MODE, key, data), StandardCharsets.UTF_8);
    }

    private static byte[] doFinal(int mode, String key, byte[] data) {
        try {
            // The bare "DESede" name leaves mode and padding to the provider's defaults, which on
            // the standard JDK are ECB with PKCS5 padding.
            Cipher cipher = Cipher.getInstance("DESede");
            // The key string's default-charset bytes are cut or zero-padded to 24. For example, a
            // 10-byte key gains 14 zero bytes, and a 37-byte key loses its last 13.
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(), 24), "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any crypto failure, such as bad padding from a wrong key, becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
