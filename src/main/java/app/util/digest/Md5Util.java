package app.util.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具。
 * 将任意长度的“字节数组”输入信息产生一个 128 位 (16个字节) 的“报文摘要”。
 */
public class Md5Util {

    /**
     * 比较两个 16 字节的 MD5 码是否相同。
     * @param digest1       第一个 MD5 码
     * @param digest2       第二个 MD5 码
     * @return              是否相同的  标志位。
     */
    public static boolean digestsEqual(byte[] digest1, byte[] digest2){
        // Only 16-byte arrays can match, and any null or other length gives false, even for two
        // identical arrays.
        if (digest1 == null || digest2 == null || digest1.length != 16 || digest1.length != digest2.length){
            return false;
        }
        boolean result = true;
        for (int i = 0; i < digest1.length; i++){
            // Stops at the first differing byte.
            if (digest1[i] != digest2[i]){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 获取 源数据的 MD5码。
     * @param source            源数据
     * @return                  MD5码
     */
    public static byte[] md5(byte[] source) {
        // Stays null if MD5 is unavailable; the exception is only printed, so callers must handle
        // a null result.
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            result = md.digest(source);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


}
