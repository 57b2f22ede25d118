/*
 * Returns the SHA-1 digest of a string as uppercase hex, or null when SHA-1 is unavailable.
 */
package ru.prinotra.instaprice.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {
    public static String sha1Hex(String data) {
        MessageDigest sha;
        String result = null;

        try {
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return result;
        }

        sha.reset();

        // getBytes uses the platform default charset.
        byte[] hash = sha.digest(data.getBytes());

        // Zero-padding to 40 digits keeps leading zero bytes that BigInteger would otherwise drop.
        result = String.format("%0" + hash.length * 2 + "X", new BigInteger(1, hash));

        return result;
    }
}
