/*
 * Serves ExoPlayer reads of a local file through an EncryptedFileDataSource. open strips the audio
 * or video suffix from the URI path, opens the file at the requested position and fixes how many
 * bytes may be read. read hands out at most that many and counts them down, and close releases the
 * file and reports the end of the transfer. Calls go open, then read any number of times, then
 * close; read uses the source that open left in place.
 */
package com.ixnobex.library.player.local.exo;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import app.util.xor.EncryptedFileDataSource;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads local files, plain or encrypted. For an encrypted file the player asks for two parts,
 * "path.ENCRYPT_VIDEO_SUFFIX" (the decoded content) and "path.ENCRYPT_AUDIO_SUFFIX" (the pure
 * audio block); a plain path reads the content, decoded when the file is encrypted.
 */
public final class FileDataSourceX extends BaseDataSource {
    /**
     * Both suffixes are matched only at the end of the URI path, and the audio one is tested
     * first.
     */
    public static final String VIDEO_SUFFIX = ".ENCRYPT_VIDEO_SUFFIX";
    public static final String AUDIO_SUFFIX = ".ENCRYPT_AUDIO_SUFFIX";

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    public EncryptedFileDataSource source;
    public Uri uri;
    public long bytesRemaining;
    public boolean opened;

    public FileDataSourceX() {
        // false tells BaseDataSource that this source is not network-backed.
        super(false);
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            uri = dataSpec.uri;
            String path = uri.getPath();
            boolean pureAudio = false;
            if (path.endsWith(AUDIO_SUFFIX)) {
                pureAudio = true;
                // Example: "/a/b.mp4.ENCRYPT_AUDIO_SUFFIX" becomes "/a/b.mp4" with pureAudio set;
                // the suffix only chooses the mode and is not part of the file name opened.
                path = path.substring(0, path.length() - AUDIO_SUFFIX.length());
            } else if (path.endsWith(VIDEO_SUFFIX)) {
                path = path.substring(0, path.length() - VIDEO_SUFFIX.length());
            }
            // Announced before opening. If opening fails afterwards, transferStarted is not sent
            // and opened stays false, so close sends no transferEnded.
            transferInitializing(dataSpec);
            source = new EncryptedFileDataSource(pureAudio);
            source.open(path);
            source.seek(dataSpec.position);
            // An unset length means read to the end, so the count comes from what the source
            // reports as available after the seek. A negative count becomes an EOFException,
            // wrapped like every IOException here.
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? source.available() : dataSpec.length;
            if (bytesRemaining < 0) {
                throw new EOFException();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // Set only after every step above succeeded, so close calls transferEnded only for a
        // transfer that started.
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        // bytesRemaining counts down from the value open returned; at zero the end is signalled
        // without touching the source.
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        int bytesRead;
        try {
            // The request is capped at bytesRemaining: with 100 bytes left and a 4096-byte
            // request, at most 100 are read. The cast cannot lose bits because the minimum never
            // exceeds readLength, an int.
            bytesRead = source.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // Only positive counts are subtracted and reported, so any other result from the source is
        // passed back without changing the counter.
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        // The finally block clears source and ends the transfer even when closing throws, so a
        // second close does nothing more.
        uri = null;
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            source = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
