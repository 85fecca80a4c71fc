package app.util;

import app.util.digest.Md5Util;

import java.nio.charset.Charset;

/**
 * Turns a URL into a file name: the hex MD5 of its UTF-8 bytes.
 */
public class UrlHasher {

    public static String encode(String url) {
        byte[] digest = Md5Util.md5(url.getBytes(Charset.forName("UTF-8")));
        if (digest == null) {
            return String.valueOf(url.hashCode());
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
