package app.net.http.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Response bodies on disk, one file per cache key: the save time, how long the entry is kept, then
 * the body.
 */
public class CacheStore {

    public final File dir;

    public CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Null when there is no entry or it outlived the time it was stored for (it is then removed).
     */
    public synchronized CacheItem get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long savedTime = in.readLong();
            long keepMillis = in.readLong();
            byte[] data = new byte[(int) (file.length() - 16)];
            in.readFully(data);
            CacheItem item = new CacheItem(data, savedTime);
            if (item.isExpired(keepMillis)) {
                file.delete();
                return null;
            }
            return item;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, byte[] data, long keepMillis) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeLong(System.currentTimeMillis());
            out.writeLong(keepMillis);
            out.write(data);
        } catch (IOException e) {
            new File(dir, key).delete();
        }
    }

    public synchronized void remove(String key) {
        new File(dir, key).delete();
    }

    public static class CacheItem {
        public final byte[] data;
        public final long savedTime;

        public CacheItem(byte[] data, long savedTime) {
            this.data = data;
            this.savedTime = savedTime;
        }

        public boolean isExpired(long maxAgeMillis) {
            return System.currentTimeMillis() - savedTime > maxAgeMillis;
        }
    }
}
