/*
 * Reads the APK's ZIP archive comment as a channel id and saves it in CampaignPrefs under
 * key_v1_intact_info. getChannelId loads the comment lazily through readZipComment only while the
 * saved value is empty. readZipComment uses ZipFile.getComment on API 19 and above. Otherwise it
 * scans the file's last bytes with findZipComment.
 */
package app.install.impl;

import android.os.Build;
import android.text.TextUtils;

import app.channel.prefs.CampaignPrefs;
import app.util.IoUtils;
import app.util.Logger;

import app.channel.source.ChannelIdProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ZipChannelReader implements ChannelIdProvider {

    public String apkPath = null;
    public String zipComment = null;

    public ZipChannelReader(String apkPath) {
        this.apkPath = apkPath;
        // A previously saved comment is loaded here, so getChannelId can return it without opening
        // the APK.
        this.zipComment = CampaignPrefs.get("key_v1_intact_info", "");
    }

    public static String readZipCommentFromFile(String apkPath) {
        String comment = null;
        FileInputStream inp = null;
        try {
            File file = new File(apkPath);
            int fileSize = (int) file.length();
            inp = new FileInputStream(file);

            // Only the final 8192 bytes at most are read, so a comment starting earlier in the
            // file is not found.
            int bufSize = Math.min(fileSize, 8192);
            byte[] buffer = new byte[bufSize];

            // Skipping fileSize minus the buffer length places the buffer over the file's tail.
            inp.skip(fileSize - buffer.length);
            int bytesRead;
            bytesRead = inp.read(buffer);
            if (bytesRead > 0) {
                comment = findZipComment(buffer, bytesRead);
            }
            inp.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.safeClose(inp);
        }
        return comment;
    }

   
    public static String readZipComment(String apkPath) {
        String comment = null;

        // ZipFile.getComment exists from API 19 on. Errors in this branch give "" rather than
        // null.
        if (Build.VERSION.SDK_INT >= 19) { // getComment available
            ZipFile file = null;
            try {
                file = new ZipFile(new File(apkPath));
                comment = file.getComment();
            } catch (Exception e) {
                e.printStackTrace();
                comment = "";
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            comment = readZipCommentFromFile(apkPath);
        }

        Logger.debug("ZipComment", "comment = " + comment);
        return comment;
    }


    public static String findZipComment(byte[] buffer, int buflen) {
        // This is the standard ZIP end-of-central-directory signature, split into magic1 in
        // little-endian byte order.
        final int MAGIC = 0x06054b50;
        byte[] magic1 = new byte[]{(byte) (MAGIC & 0xff), (byte) ((MAGIC >> 8) & 0xff),
                (byte) ((MAGIC >> 16) & 0xff), (byte) ((MAGIC >> 24) & 0xff)};

        int minLen = Math.min(buffer.length, buflen);
        // 22 is the fixed size of the end record. The comment length sits in its bytes 20 and 21,
        // little-endian.
        int minDist = 22;
        // Scans backwards from the last position where a whole end record still fits, so the match
        // nearest the end of the file wins.
        for (int ii = minLen - magic1.length - minDist; ii >= 0; --ii) {
            boolean isMagic = true;
            for (int jj = 0; jj < magic1.length; ++jj) {
                if (buffer[ii + jj] != magic1[jj]) {
                    isMagic = false;
                    break;
                }
            }
            if (isMagic) {
                int len0 = buffer[ii + 20] & 0xff;
                int len1 = buffer[ii + 21] & 0xff;
                // For example, bytes 0x10 and 0x01 give 16 + 1 * 256 = 272.
                int totalLen = len0 + len1 * 256;
                final int available = minLen - ii - minDist;
                final int commentStart = ii + minDist;
                Logger.debug("ZipComment",
                        "ZIP comment found at buffer position " + commentStart
                                + " with len=" + totalLen + ", good!");
                // A mismatch is only logged. The string is cut to the bytes actually present in
                // the buffer.
                if (totalLen != available) {
                    Logger.debug("ChannelParser",
                            "WARNING! ZIP comment size mismatch: "
                                    + "directory says len is " + totalLen + ", "
                                    + "but file ends after " + available + " bytes!");
                }
                // The bytes are decoded with the platform default charset.
                return new String(buffer, commentStart, Math.min(totalLen, available));
            }
        }
        Logger.debug("ZipComment", "ERROR! ZIP comment NOT found!");
        return null;
    }

    @Override
    public String getChannelId() {
        if (!TextUtils.isEmpty(apkPath)) {
            // An empty or null comment is read again on every call and saved again, so an APK
            // without a comment costs a read each time.
            if (TextUtils.isEmpty(zipComment)) {
                zipComment = readZipComment(apkPath);
                CampaignPrefs.put("key_v1_intact_info", zipComment);
            }
        }

        return zipComment;
    }
}
