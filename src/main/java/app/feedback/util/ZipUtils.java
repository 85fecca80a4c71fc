/*
 * Writes a file or directory tree into a zip archive. zipDirectory opens the archive and calls
 * addToZip on the source, then finishes and closes the archive. addToZip recurses through
 * directories and copies each file in 4096-byte chunks.
 */
package app.feedback.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


public class ZipUtils {
    public static void zipDirectory(String sourcePath, String zipPath) throws IOException {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
        File file = new File(sourcePath);
        // Entry names are relative to the source's parent, so the source's own name becomes the
        // top folder: zipping /data/logs stores logs/a.txt.
        addToZip(file.getParent() + File.separator, file.getName(), zipOutputStream);
        zipOutputStream.finish();
        zipOutputStream.close();
    }

    public static void addToZip(String parentPath, String entryName, ZipOutputStream zipOutputStream) throws IOException {
        // A null stream makes the call do nothing.
        if (zipOutputStream != null) {
            File file = new File(parentPath + entryName);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(entryName);
                FileInputStream fileInputStream = new FileInputStream(file);
                zipOutputStream.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        zipOutputStream.write(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        zipOutputStream.closeEntry();
                        return;
                    }
                }
            } else {
                String[] list = file.list();
                // An empty directory is kept as an explicit entry ending in the separator, since
                // no file entries exist to imply it.
                if (list.length <= 0) {
                    zipOutputStream.putNextEntry(new ZipEntry(entryName + File.separator));
                    zipOutputStream.closeEntry();
                }
                for (String child : list) {
                    addToZip(parentPath, entryName + File.separator + child, zipOutputStream);
                }
            }
        }
    }
}
