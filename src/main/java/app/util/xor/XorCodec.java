package app.util.xor;

/**
 * XOR 编解码工具。
 */
public class XorCodec {
    /**
     * XOR 密钥。
     */
    public static byte[] xorKey = new byte[]{0x00};

    /**
     * 对字节数组中的指定区间执行 XOR。
     *
     * @param source    待处理字节数组
     * @param offset    起始偏移
     * @param length    处理长度
     * @return          处理后的同一数组对象，参数无效时为 null
     */
    public static byte[] xorBytes(byte[] source, int offset, int length) {
        // 基础边界与密钥校验
        if (source == null || offset + length > source.length || xorKey == null) {
            // Returns null rather than throwing when source or key is null or when the range runs
            // past the end of the array.
            return null;
        }
        // The end is exclusive: offset 2 with length 3 touches indices 2, 3 and 4.
        final int end = offset + length;
        for (int i = offset; i < end; i++) {
            // 逐字节与密钥首字节执行 XOR
            source[i] = (byte) (source[i] ^ xorKey[0]);
        }
        // The caller's array is changed in place, and a second pass over the same range with the
        // same key restores it.
        return source;
    }

    /**
     * XOR 入口，直接调用 {@link #xorBytes(byte[], int, int)}。
     *
     * @param source        待处理字节数组
     * @param offset        起始偏移
     * @param length        处理长度
     * @return              处理后字节数组
     */
    public static byte[] applyXor(byte[] source, int offset, int length){
        // Forwards unchanged, so the same in-place and null rules apply.
        return xorBytes(source, offset, length);
    }
}
