// Stand-in for the device's media provider (MediaStore, authority "media"), which the Robolectric
// host does not have. The host registers it (start command, tests). Like the device's media
// scanner it lists the real video, audio and image files of the emulated external storage, in a
// SQLite table it keeps in memory: each query first re-scans the storage (new files get a row,
// rows of vanished files go, a file renamed or moved on the storage keeps its row and id with its
// new path), then runs the caller's projection, selection and sort order on it. Update changes
// rows as they are; delete removes rows and their files; images can be inserted and written.
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_VIDEO = 3;

    public static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] types = {"mp4", "video/mp4", "m4v", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska",
                "webm", "video/webm", "avi", "video/avi", "mov", "video/quicktime", "flv", "video/x-flv",
                "ts", "video/mp2ts", "wmv", "video/x-ms-wmv", "mp3", "audio/mpeg", "m4a", "audio/mp4",
                "aac", "audio/aac", "wav", "audio/x-wav", "flac", "audio/flac", "ogg", "audio/ogg",
                "amr", "audio/amr", "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png"};
        for (int i = 0; i < types.length; i += 2) {
            MIME_TYPES.put(types[i], types[i + 1]);
        }
    }

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " media_type INTEGER, duration INTEGER, width INTEGER, height INTEGER, resolution TEXT,"
                + " orientation INTEGER, artist TEXT, album TEXT, album_id INTEGER, is_music INTEGER,"
                + " bucket_display_name TEXT, is_pending INTEGER DEFAULT 0, file_key TEXT)");
        return true;
    }

    /**
     * The media type a URI path names (.../video/media, .../audio/media, .../images/media), 0 for
     * the whole file table, -1 for audio albums.
     */
    public static int mediaTypeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        if ("audio".equals(kind) && segments.size() > 2 && "albums".equals(segments.get(2))) {
            return -1;
        }
        switch (kind) {
            case "video":
                return MEDIA_TYPE_VIDEO;
            case "audio":
                return MEDIA_TYPE_AUDIO;
            case "images":
                return MEDIA_TYPE_IMAGE;
            default:
                return 0;
        }
    }

    /** The id a URI ends with, or null. */
    public static String idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    /**
     * The rows a URI and selection address: those of its media type, and of its id when the URI
     * ends with one. Their values are args(uri, selectionArgs).
     */
    public static String where(Uri uri, String selection) {
        List<String> clauses = new ArrayList<>();
        if (mediaTypeOf(uri) > 0) {
            clauses.add("media_type=?");
        }
        if (idOf(uri) != null) {
            clauses.add("_id=?");
        }
        if (selection != null && selection.trim().length() > 0) {
            clauses.add("(" + selection + ")");
        }
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }

    /** The values of where's clauses, in their order: media type, id, then the caller's. */
    public static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (mediaTypeOf(uri) > 0) {
            args.add(String.valueOf(mediaTypeOf(uri)));
        }
        if (idOf(uri) != null) {
            args.add(idOf(uri));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if (mediaTypeOf(uri) == -1) {
            // Albums of the audio files; no album art is cached here
            builder.setTables("(SELECT album_id AS _id, album, artist, NULL AS album_art FROM files WHERE media_type="
                    + MEDIA_TYPE_AUDIO + " GROUP BY album_id)");
            return builder.query(db, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        }
        builder.setTables("files");
        Cursor cursor = builder.query(db, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("files", values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * As on a device, deleting a media row deletes its file too.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        Cursor cursor = db.query("files", new String[]{"_data"}, where, args, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        int count = db.delete("files", where, args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Adds an image (a screenshot) under Pictures by its display name; the caller then writes it
     * through openOutputStream.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (mediaTypeOf(uri) != MEDIA_TYPE_IMAGE) {
            return null;
        }
        scan();
        ContentValues row = new ContentValues(values);
        String name = values.getAsString("_display_name");
        if (name == null) {
            name = values.getAsString("title");
        }
        if (name == null) {
            name = "IMG_" + System.currentTimeMillis();
        }
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name.substring(0, name.lastIndexOf('.')) + "_" + n + name.substring(name.lastIndexOf('.')));
        }
        name = file.getName();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", name);
        row.put("media_type", MEDIA_TYPE_IMAGE);
        row.put("bucket_display_name", dir.getName());
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query("files", new String[]{"_data"}, where(uri, null), args(uri, null), null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        String type = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return type;
    }

    /**
     * What the device's media scanner does: brings the table in line with the media files now on
     * the external storage (hidden folders and files are skipped). A file found under a new path
     * that is the file of a vanished row (renamed or moved) takes over that row.
     */
    public void scan() {
        Map<String, File> found = new HashMap<>();
        // The storage's root and the one its public folders (DCIM, Movies...) lie in: one folder
        // on a device, two under the host; apps' own folders (Android/) are not media
        for (File root : new File[]{Environment.getExternalStorageDirectory(), Environment.getExternalStoragePublicDirectory("")}) {
            File[] files = root == null ? null : root.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (!files[i].getName().equals("Android")) {
                    collect(files[i], found);
                }
            }
        }
        Set<String> known = new HashSet<>();
        List<String> gone = new ArrayList<>();
        Map<String, String> goneByKey = new HashMap<>();
        Cursor cursor = db.query("files", new String[]{"_data", "_size", "date_modified", "is_pending", "file_key"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File file = found.get(path);
            if (file == null) {
                // A row inserted for a file still being written stays
                if (cursor.getInt(3) == 0 || !new File(path).getParentFile().exists()) {
                    gone.add(path);
                    if (cursor.getString(4) != null) {
                        goneByKey.put(cursor.getString(4), path);
                    }
                }
                continue;
            }
            known.add(path);
            if (cursor.getLong(1) != file.length() || cursor.getLong(2) != file.lastModified() / 1000) {
                ContentValues values = new ContentValues();
                values.put("_size", file.length());
                values.put("date_modified", file.lastModified() / 1000);
                values.put("file_key", fileKey(file));
                db.update("files", values, "_data=?", new String[]{path});
            }
        }
        cursor.close();
        List<File> added = new ArrayList<>();
        for (Map.Entry<String, File> entry : found.entrySet()) {
            if (!known.contains(entry.getKey())) {
                String oldPath = goneByKey.get(fileKey(entry.getValue()));
                if (oldPath != null && gone.remove(oldPath)) {
                    db.update("files", pathValues(entry.getValue()), "_data=?", new String[]{oldPath});
                } else {
                    added.add(entry.getValue());
                }
            }
        }
        for (String path : gone) {
            db.delete("files", "_data=?", new String[]{path});
        }
        for (File file : added) {
            db.insert("files", null, describe(file));
        }
    }

    public static void collect(File file, Map<String, File> found) {
        if (file.getName().startsWith(".")) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                collect(child, found);
            }
        } else if (MIME_TYPES.containsKey(extensionOf(file.getName()))) {
            found.put(file.getAbsolutePath(), file);
        }
    }

    public static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The file system's identity of a file (device and inode), with its size and time: what a
     * rename or move keeps.
     */
    public static String fileKey(File file) {
        try {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            return attributes.fileKey() == null ? null : attributes.fileKey() + "/" + attributes.size() + "/" + attributes.lastModifiedTime().toMillis();
        } catch (IOException e) {
            return null;
        }
    }

    /** What a row takes from the file's place: its path, names, folder and identity. */
    public static ContentValues pathValues(File file) {
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("file_key", fileKey(file));
        return values;
    }

    /**
     * A new row for a media file: file facts, and what the platform's metadata retriever reads
     * from it (duration, size of the picture, rotation, artist, album).
     */
    public static ContentValues describe(File file) {
        String name = file.getName();
        String mimeType = MIME_TYPES.get(extensionOf(name));
        int mediaType = mimeType.startsWith("video") ? MEDIA_TYPE_VIDEO : mimeType.startsWith("audio") ? MEDIA_TYPE_AUDIO : MEDIA_TYPE_IMAGE;
        ContentValues values = pathValues(file);
        values.put("_size", file.length());
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mimeType);
        values.put("media_type", mediaType);
        values.put("is_music", mediaType == MEDIA_TYPE_AUDIO ? 1 : 0);
        if (mediaType == MEDIA_TYPE_IMAGE) {
            return values;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            values.put("duration", parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            if (mediaType == MEDIA_TYPE_VIDEO) {
                long width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                long height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                values.put("width", width);
                values.put("height", height);
                values.put("resolution", width > 0 && height > 0 ? width + "x" + height : null);
                values.put("orientation", parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
            } else {
                String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                values.put("artist", artist == null ? "<unknown>" : artist);
                values.put("album", album == null ? file.getParentFile().getName() : album);
                values.put("album_id", Math.abs((long) values.getAsString("album").hashCode()));
            }
        } catch (RuntimeException e) {
            // An unreadable file keeps a row without metadata, as on a device
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return values;
    }

    public static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
