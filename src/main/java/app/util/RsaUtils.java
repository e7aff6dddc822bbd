/*
 * Encrypts text with an RSA public key supplied as Base64 X.509 text. It uses PKCS#1 v1.5 padding
 * over 117-byte chunks and returns the Base64 of the joined cipher blocks. One KeyFactory is
 * created in the static initializer and shared by parsePublicKey. Failures during encryption are
 * logged and give an empty string.
 */
package app.util;

import android.util.Base64;

import cn.calsaza.function.util.Logger;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    private static KeyFactory keyFactory;

    static {
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String encryptByPublicKey(String data, String publicKeyText) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] dataBytes = data.getBytes();
        Key publicKey = parsePublicKey(publicKeyText);
        try  {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int inputLen = dataBytes.length;
            int offset = 0;
            byte[] cache;
            int i = 0;
            // 117 bytes is the most one PKCS#1 v1.5 block holds with a 1024-bit key (128 minus 11
            // bytes of padding). 300 input bytes become chunks of 117, 117 and 66, and each chunk
            // is encrypted separately.
            int MAX_ENCRYPT_BLOCK = 117;
            byte[] encryptedData;
            // 对数据分段加密
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                while (inputLen - offset > 0) {
                    if (inputLen - offset > MAX_ENCRYPT_BLOCK) {
                        cache = cipher.doFinal(dataBytes, offset, MAX_ENCRYPT_BLOCK);
                    } else {
                        cache = cipher.doFinal(dataBytes, offset, inputLen - offset);
                    }
                    out.write(cache, 0, cache.length);
                    i++;
                    // The offset is recomputed from the chunk count, so each pass starts exactly
                    // one block further on.
                    offset = i * MAX_ENCRYPT_BLOCK;
                }
                encryptedData = out.toByteArray();
            }
            return new String(Base64.encode(encryptedData, Base64.NO_WRAP));
        } catch (Exception e) {
            Logger.e("encryptByPublicKey, error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Returns null when the decoded bytes are not a valid X.509 public key; cipher.init then fails
     * inside the try in encryptByPublicKey, which returns "".
     */
    public static Key parsePublicKey(String publicKeyText) {
        byte[] keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        Key publicKey = null;
        try {
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
