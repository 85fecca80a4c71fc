/*
 * Builds a small log tree in a temporary folder: a file at the top, a file in a subfolder, and an
 * empty folder. It zips the tree with ZipUtils.zipDirectory, then reads the archive back to check
 * every entry name and the bytes of one entry.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;

import app.feedback.util.ZipUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The log folder goes to the feedback server zipped: every file and empty folder, under the folder's name. */
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void zipsTheFolderTreeUnderItsOwnName() throws Exception {
        File vlog = temp.newFolder("vlog");
        Files.write(new File(vlog, "a.log").toPath(), "first".getBytes());
        // The subfolder is made first because Files.write does not create missing parent folders.
        new File(vlog, "old").mkdirs();
        Files.write(new File(vlog, "old/b.log").toPath(), "second".getBytes());
        // An empty folder checks that folders with no files still get their own entry.
        new File(vlog, "empty").mkdirs();
        File zip = new File(temp.getRoot(), "log.zip");

        ZipUtils.zipDirectory(vlog.getPath(), zip.getPath());

        List<String> names = new ArrayList<>();
        String content = null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                names.add(entry.getName());
                if (entry.getName().equals("vlog/old/b.log")) {
                    // On a ZipInputStream, readAllBytes stops at the end of the current entry, so
                    // only b.log's bytes are read.
                    content = new String(in.readAllBytes());
                }
            }
        }
        // Sorting makes the check independent of the order the folders are walked in; the empty
        // folder's entry ends in "/", the zip form for a directory.
        Collections.sort(names);
        assertEquals(List.of("vlog/a.log", "vlog/empty/", "vlog/old/b.log"), names);
        assertEquals("second", content);
    }
}
