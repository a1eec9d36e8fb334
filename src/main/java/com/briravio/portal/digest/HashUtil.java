/*
 * Computes an MD5 digest over the bytes of data followed by the bytes of password and returns it
 * as a hex string. It returns null when either argument is null or the MD5 algorithm is
 * unavailable.
 */
package com.briravio.portal.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static String md5Hex(String data, String password) {
        String result = null;
        if (data != null && password != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data.getBytes());
                md.update(password.getBytes());
                byte[] bytes = md.digest();
                StringBuffer hexBuffer = new StringBuffer();
                for (int i = 0; i < bytes.length; i++) {
                    // Masking with 255 turns the signed byte into 0..255, so toHexString never
                    // sees a negative value; e.g. byte -1 becomes 255 and is written as "ff".
                    hexBuffer.append(Integer.toHexString(bytes[i] & 255));
                }
                return hexBuffer.toString();
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }
}
