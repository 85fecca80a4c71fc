/*
 * Yields an info with no fields read from the file, marking which check failed: -2 clears the
 * header flag, -1 clears the MD5 flag, and other versions keep the defaults.
 */
package app.util.xor;

import app.util.EncryptInfo;

import java.io.RandomAccessFile;

public class PlainInfoParser extends NumberParser implements InfoParser {
    public int version;

    public PlainInfoParser(int encryptVersion) {
        this.version = encryptVersion;
    }

    public final EncryptInfo createInfo() {
        EncryptInfo info = new EncryptInfo();

        switch (version) {
            case -2:
                info.setHeaderVerified(false);
                break;
            case -1:
                info.setMd5Verified(false);
                break;
        }

        return info;
    }

    @Override
    public EncryptInfo parse(RandomAccessFile f) {
        EncryptInfo info = createInfo();
        return info;
    }
}
