/*
 * Checks channel rules at the unit level. referrerParams covers ReferrerParser on a plain referrer
 * string and on a URL-encoded one. channelFromTheSigningBlock builds a one-entry zip and checks
 * ApkChannelReader finds no channel in it. It then splices in an APK signing block carrying a JSON
 * channel pair and checks that both values are read back.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.apk.reader.ApkChannelReader;
import app.install.impl.ReferrerParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Channel rules: reading referrer parameters, and the channel written into an APK's signing block.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    @Test
    public void referrerParams() {
        // The key matches regardless of case: UTM_SOURCE is found when utm_source is asked for.
        assertEquals("x", ReferrerParser.extractParam("a=1&UTM_SOURCE=x&b=2", "utm_source"));
        // A key with no "=" after it gives an empty string, not null.
        assertEquals("", ReferrerParser.extractParam("utm_source&b=2", "utm_source"));
        // Decoded, this reads utm_campaign=c&youtubeads; the bare token comes back as the pub and
        // the campaign as the subpub.
        Map<String, String> params = new ReferrerParser().parse("utm_campaign%3Dc%26youtubeads");
        assertEquals("youtubeads", new ReferrerParser().extractPub(params));
        assertEquals("c", new ReferrerParser().extractSubPub(params));
    }

    @Test
    public void channelFromTheSigningBlock() throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] plain = zip.toByteArray();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(plain);
        }
        assertNull(ApkChannelReader.readChannelMap(apk));

        // put a signing block with the channel pair between the entries and the central directory
        ByteBuffer in = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the end-of-central-directory record is the last 22 bytes, and its
        // central-directory offset field sits 16 bytes into that record.
        int eocd = plain.length - 22;
        int cdOffset = in.getInt(eocd + 16);
        byte[] value = "{\"pub\":\"store\",\"subpub\":\"spring\"}".getBytes(StandardCharsets.UTF_8);
        // The block's size field counts everything after itself: the pair's 8-byte length, the
        // 4-byte id, the value, the trailing 8-byte size and the 16-byte magic. The JSON value is
        // 33 bytes, so size is 8+4+33+8+16 = 69, and the block with its leading size field is 77
        // bytes.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) (size + 8)).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(ApkChannelReader.CHANNEL_BLOCK_ID).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer signed = ByteBuffer.allocate(plain.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes immediately before the central directory, which is where the APK signing
        // block format places it.
        signed.put(plain, 0, cdOffset).put(block.array()).put(plain, cdOffset, plain.length - cdOffset);
        // The central directory now starts 77 bytes later, so the offset field in the new record
        // is rewritten to cdOffset + 77; otherwise it would point into the inserted block.
        signed.putInt(plain.length + block.capacity() - 22 + 16, cdOffset + block.capacity());
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(signed.array());
        }
        Map<String, String> channel = ApkChannelReader.readChannelMap(apk);
        assertEquals("store", channel.get("pub"));
        assertEquals("spring", channel.get("subpub"));
    }
}
