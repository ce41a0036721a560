/*
 * Hashes a string with MD5 after encoding it in a named charset, and returns the digest as hex
 * text.
 */
package com.milevex.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * @return the MD5 digest of origin's bytes in charsetName, as 32 lower-case hex digits
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            // Charset.forName throws for an unknown charsetName, and a null origin throws as well.
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(Charset.forName(charsetName)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into its unsigned value, so byte -1
                // prints as "ff" and not as a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
