/*
 * Turns media store audio rows into AudioInfo objects. cursorToAudioList maps every row of a query
 * cursor. fillAudioInfo looks up one entry by file path and overwrites the given object's fields
 * in place. getAlbumArt resolves an album's cover path with one extra query per album id. Both
 * mappers read the same columns, turn second-based dates into milliseconds, and take the title
 * from the file name instead of a title column.
 */
package app.music.audio.sort;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.base.AppContext;
import app.util.Logger;
import app.util2.MediaUtils;
import app.util2.StorageUtils;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.ArrayList;
import java.util.List;

public final class AudioMediaHelper {
    public static final AudioMediaHelper INSTANCE = new AudioMediaHelper();

    /**
     * Consumes and closes the cursor, and a null cursor gives an empty list. Each row triggers one
     * getAlbumArt query, so 200 rows mean 200 extra queries.
     */
    public static final List<AudioInfo> cursorToAudioList(Cursor cursor) {
        List<AudioInfo> audioInfoList = new ArrayList<>();
        Context context = AppContext.getContext();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws when a column is absent, so the query's projection
                // must include all ten column names read here.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                int size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
                long duration = (long) cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                long dateAdd = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
                String title = StorageUtils.getFileName(path);
                String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setMediaId(id);
                audioInfo.setTitle(title);
                audioInfo.setPath(path);
                // Media store dates are in seconds, and multiplying by 1000 gives milliseconds;
                // for example, 5 becomes 5000.
                audioInfo.setDateAdd(dateAdd * ((long) 1000));
                audioInfo.setDateModify(((long) 1000) * dateModified);
                audioInfo.setDuration(duration);
                audioInfo.setSize(size);
                audioInfo.setArtist(artist);
                audioInfo.setAlbum(album);
                // The album id is narrowed to int both for storage and for the album-art lookup.
                audioInfo.setAlbumId((int) albumId);
                AudioMediaHelper audioMediaHelper = INSTANCE;
                audioInfo.setAlbumPic(audioMediaHelper.getAlbumArt(context, (int) albumId));
                audioInfo.setMimeType(mimeType);
                audioInfoList.add(audioInfo);
            }
        }
        // Closed here, so callers must not reuse the cursor after this method returns.
        if (cursor != null) {
            cursor.close();
        }
        return audioInfoList;
    }

    /**
     * Mutates and returns the same AudioInfo. When no row matches or the query fails, only the
     * path prefix stripping below has been applied.
     */
    public static final AudioInfo fillAudioInfo(AudioInfo audioInfo) {
        String originalPath = audioInfo.getPath();
        Cursor cursor = null;
        if (originalPath.startsWith("file://")) {
            String substring = originalPath.substring(7);
            audioInfo.setPath(substring);
        }
        // The path goes through MediaUtils.escapeQuotes because it is spliced into the selection
        // text as a single-quoted literal.
        String esc = MediaUtils.escapeQuotes(audioInfo.getPath());
        Logger.error("============================", esc);
        try {
            Context context = AppContext.getContext();
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    AudioListModel.Companion.getProjection(), "_data='" + esc + '\'', null, null);
        } catch (Exception e) {
            // a failed lookup leaves the audio info as it is
        }
        Context context = AppContext.getContext();
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            int size = cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
            long duration = (long) cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
            long dateAdd = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
            String title = StorageUtils.getFileName(path);
            String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
            String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
            long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
            audioInfo.setMediaId(id);
            audioInfo.setTitle(title);
            audioInfo.setPath(path);
            audioInfo.setDateAdd(dateAdd * ((long) 1000));
            audioInfo.setDateModify(((long) 1000) * dateModified);
            audioInfo.setDuration(duration);
            audioInfo.setSize(size);
            audioInfo.setArtist(artist);
            audioInfo.setAlbum(album);
            audioInfo.setAlbumId((int) albumId);
            AudioMediaHelper audioMediaHelper = INSTANCE;
            audioInfo.setAlbumPic(audioMediaHelper.getAlbumArt(context, (int) albumId));
            audioInfo.setMimeType(mimeType);
        }
        if (cursor != null) {
            cursor.close();
        }
        return audioInfo;
    }

    /**
     * Queries the album's content URI for its album_art column. It returns null when the cursor is
     * null, empty or has no columns, or when the body of the try throws. An exception from the
     * query call itself is outside the try and reaches the caller.
     */
    public final String getAlbumArt(Context context, int albumId) {
        String coverPath = null;
        String[] projection = {"album_art"};
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + Integer.toString(albumId)), projection, (String) null, (String[]) null, (String) null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.getColumnCount() > 0) {
                    // Only the first row is read.
                    cursor.moveToNext();
                    coverPath = cursor.getString(0);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.error("AudioConvertHelper", e.toString());
            return coverPath;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return coverPath;
    }
}
