/*
 * Decodes text that was encrypted with AES in CBC mode. deriveKey turns a phrase into a string of
 * lowercase hex digits, whose UTF-8 bytes then serve as the AES key. decrypt Base64-decodes the
 * input, decrypts it with that key and an IV given as text, and reads the plaintext as UTF-8.
 */
package com.calvoria.ess.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads invitation and QR codes: Base64 of AES/CBC/PKCS5Padding, keyed by deriveKey.
 */
public class CryptoHelper {

    /**
     * The first length hex digits of the SHA-256 of text.
     */
    public static String deriveKey(String text, int length) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes exactly two hex digits, negative bytes read unsigned, so the
            // 32-byte digest gives 64 characters; a length above 64 makes substring throw.
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, length);
    }

    public String decrypt(String cipherText, String key, String iv) throws NoSuchAlgorithmException, UnsupportedEncodingException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are their strings' UTF-8 bytes, so deriveKey(text, 32) gives 32 bytes, a
        // 256-bit AES key, and the IV string must encode to 16 bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
    }
}
