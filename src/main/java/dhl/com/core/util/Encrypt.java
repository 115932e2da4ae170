/*
 * Holds two stateless helpers: md5 hashes a string's UTF-8 bytes to lowercase hex, and decrypt
 * turns Base64 AES text back into a UTF-8 string.
 */
package dhl.com.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具
 * 解密方式: AES/ECB/PKCS5Padding, 密钥为 key 的 UTF-8 字节的前 16 个字节(AES-128), 密文为 Base64 文本, 明文为 UTF-8
 */
public class Encrypt {

    /**
     * md5, 返回 32 位小写十六进制字符串
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff; %02x pads to
                // two digits, so the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES 解密, 失败时返回空字符串
     */
    public static String decrypt(String key, String text) {
        try {
            byte[] keyBytes = new byte[16];
            // Only the first 16 key bytes are used; a key shorter than 16 UTF-8 bytes, or a null
            // key, throws here and ends in the empty result.
            System.arraycopy(key.getBytes(StandardCharsets.UTF_8), 0, keyBytes, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] result = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
