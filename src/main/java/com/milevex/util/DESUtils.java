package com.milevex.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES in the form .NET's DESCryptoServiceProvider uses by default: CBC with PKCS#5/7 padding,
 * the key bytes doubling as the IV, the cipher text in Base64. The course cache files are
 * written in it.
 */
public class DESUtils {

    /** Eight ASCII characters: the 64-bit DES key, also the IV. */
    private static final String KEY = "mlvx2018";

    public static String EncryptAsDoNet(String message) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] key = KEY.getBytes(utf8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(message.getBytes(utf8)), Base64.NO_WRAP);
    }
}
