package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import app.billing.VideoListManager;
import app.contract.impl.VideoDataSource;
import app.convert.VideoListHelper;
import app.startup.AppBoot;
import app.util2.ImageLoader;

import com.galrifen.player.bean.ui.UIVideoInfo;

import host.media.MediaStoreHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * V9, library side: a file in the app's private format (content, then an info block, its length
 * and the "NEMO ENCRYPT" trailer) is listed, its row reads size and length from the block, and its
 * thumbnail is the one stored in the file.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateVideoJobTest {

    public static final int THUMBNAIL_WIDTH = 37;
    public static final int THUMBNAIL_HEIGHT = 21;

    public static void writePrivateVideo(File file) throws IOException {
        // The thumbnail the app stored at the end of the content
        ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, BufferedImage.TYPE_INT_RGB), "png", thumbnail);
        byte[] content = new byte[20 * 1024];
        System.arraycopy(thumbnail.toByteArray(), 0, content, content.length - thumbnail.size(), thumbnail.size());
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(block);
        byte[] meta = "vmt:video/mp4;an:Quantum".getBytes(StandardCharsets.UTF_8);
        out.writeInt(1);
        out.writeLong(content.length - thumbnail.size());
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(thumbnail.size());
        out.writeInt(0);
        out.writeInt(640);
        out.writeInt(360);
        out.writeInt(5000);
        out.writeInt(meta.length);
        out.write(meta);
        out.writeInt(block.size() + 4);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(content);
            stream.write(block.toByteArray());
            stream.write("NEMO ENCRYPT".getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void privateVideoIsDetectedInTheList() throws IOException {
        VideoListManager.instance = null;
        MediaStoreHost.register();
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "Movies/private.mp4");
        writePrivateVideo(file);
        VideoLibraryJobTest.writeVideo(new File(root, "Movies/plain.mp4"), System.currentTimeMillis());

        List<UIVideoInfo> rows = new ArrayList<>();
        AppBoot.waitFor("library", () -> {
            if (rows.isEmpty()) {
                rows.addAll(new VideoDataSource().loadAllVideos().blockingFirst());
            }
            return !rows.isEmpty();
        });
        UIVideoInfo row = null;
        UIVideoInfo plain = null;
        for (UIVideoInfo info : rows) {
            if (file.getAbsolutePath().equals(info.path)) {
                row = info;
            } else {
                plain = info;
            }
        }

        // The list row loads its details lazily, as an adapter does when it binds the row
        List<Boolean> results = new ArrayList<>();
        View view = new View(ApplicationProvider.getApplicationContext());
        VideoListHelper.checkVideoLoaded(row, view, loaded -> {
            results.add(loaded);
            return kotlin.Unit.INSTANCE;
        });
        AppBoot.waitFor("row details", () -> results.contains(true));
        assertTrue(row.isEncrypted);
        assertEquals(Integer.valueOf(640), row.width);
        assertEquals(Integer.valueOf(360), row.height);
        assertEquals(Long.valueOf(5000), row.duration);
        assertEquals("video/mp4", row.mimeType);

        // The row's thumbnail, as the list binds it
        ImageView thumbnailView = new ImageView(view.getContext());
        thumbnailView.setLayoutParams(new ViewGroup.LayoutParams(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT));
        ImageLoader.loadVideoThumbnail(row, thumbnailView);
        AppBoot.waitFor("thumbnail", () -> thumbnailView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnailView.getDrawable()).getBitmap().getWidth() == THUMBNAIL_WIDTH);
        assertEquals(THUMBNAIL_HEIGHT, ((BitmapDrawable) thumbnailView.getDrawable()).getBitmap().getHeight());

        List<Boolean> plainResults = new ArrayList<>();
        VideoListHelper.checkVideoLoaded(plain, new View(view.getContext()), loaded -> {
            plainResults.add(loaded);
            return kotlin.Unit.INSTANCE;
        });
        AppBoot.waitFor("plain row details", () -> plainResults.contains(true));
        assertFalse(plain.isEncrypted);
    }
}
