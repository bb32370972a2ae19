/*
 * Strips a 12-character prefix from a string and Base64-decodes the rest.
 */
package de.weldaro.ku1fg.pollen.helper;

import android.util.Base64;

import java.util.Date;
import java.util.Random;

public class Crypt {
    private static Random random = new Random(new Date().getTime());


    /**
     * Returns null for input of 12 characters or fewer, or if decoding throws; a null argument
     * throws NullPointerException.
     */
    public static String decrypt(String data) {

        // the first 12 characters are a prefix, the rest is Base64
        if (data.length() > 12) {
            String base64str = data.substring(12);
            try {
                String decrypted = new String(Base64.decode(base64str, Base64.DEFAULT));
                return decrypted;
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }
}
