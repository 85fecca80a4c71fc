package app.player.datasource;

import android.content.Context;
import android.net.Uri;

import c.c.b.b.n.h_2;
import c.c.b.b.n.j_2;
import c.c.b.b.n.k_2;
import c.c.b.b.n.x;
import c.c.b.b.o.G;
import c.c.b.b.o.e_2;
import c.c.b.b.o.o;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.ixnobex.library.player.local.exo.FileDataSourceX;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * main class，负责控制从哪里加载数据
 */
public final class RoutingDataSource implements j_2 {

    /**
     * listeners holds every listener passed to a(x). Each lazily created source receives all of
     * them when it is created.
     */
    public final Context context;
    public final j_2 defaultDataSource;
    public final List<x> listeners;

    // reuse
    public j_2 fileDataSource;
    public j_2 assetDataSource;
    public j_2 contentDataSource;
    public j_2 dataUriDataSource;
    public j_2 rawResourceDataSource;
    public j_2 rtmpDataSource;

    /**
     * Set by a(k_2) and cleared by close(). It stays non-null from open until close.
     */
    public j_2 currentDataSource;

    public RoutingDataSource(Context context, j_2 defaultDataSource) {
        this.context = context.getApplicationContext();
        // Required, because it is the fallback for unknown schemes and for RTMP without the
        // extension.
        e_2.checkNotNull(defaultDataSource);
        this.defaultDataSource = defaultDataSource;
        this.listeners = new ArrayList<>();
    }

    public j_2 getFileDataSource() {
        if (fileDataSource == null) {
            fileDataSource = new FileDataSourceX();
            addListenersTo(fileDataSource);
        }
        return fileDataSource;
    }

    public j_2 getAssetDataSource() {
        if (assetDataSource == null) {
            assetDataSource = new AssetDataSource(context);
            addListenersTo(assetDataSource);
        }
        return assetDataSource;
    }

    public j_2 getContentDataSource() {
        if (contentDataSource == null) {
            contentDataSource = new ContentDataSource(context);
            addListenersTo(contentDataSource);
        }
        return contentDataSource;
    }

    /**
     * Loaded by name so the RTMP extension stays optional. A missing class logs a warning and
     * falls back to defaultDataSource. Any other instantiation failure is rethrown.
     */
    public j_2 getRtmpDataSource() {
        if (rtmpDataSource == null) {
            try {
                Class<?> clazz =
                        Class.forName("com.google.android.exoplayer2.ext.rtmp.RtmpDataSource");
                rtmpDataSource =
                        (j_2) clazz.getConstructor().newInstance();
                addListenersTo(rtmpDataSource);
            } catch (ClassNotFoundException e) {
                // Expected if the app was built without the rtmp extension.
                o.w(
                        "DefaultDataSource", "Attempting to play RTMP stream without depending on the RTMP extension");
            } catch (Exception e) {
                // The rtmp extension is present, but instantiation failed.
                throw new RuntimeException("Error instantiating RTMP extension", e);
            }
            // The fallback skips addListenersTo because defaultDataSource already got every
            // listener in a(x).
            if (rtmpDataSource == null) {
                rtmpDataSource = defaultDataSource;
            }
        }
        return rtmpDataSource;
    }

    public j_2 getDataUriDataSource() {
        if (dataUriDataSource == null) {
            dataUriDataSource = new h_2();
            addListenersTo(dataUriDataSource);
        }
        return dataUriDataSource;
    }

    public j_2 getRawResourceDataSource() {
        if (rawResourceDataSource == null) {
            rawResourceDataSource = new RawResourceDataSource(context);
            addListenersTo(rawResourceDataSource);
        }
        return rawResourceDataSource;
    }

    // j_2 implementation

    @Override
    public void a(x listener) {
        // The default source always exists, so it gets the listener directly. Other sources get it
        // now only if already created; later ones pick it up from listeners via addListenersTo.
        defaultDataSource.a(listener);
        listeners.add(listener);
        addListenerTo(fileDataSource, listener);
        addListenerTo(assetDataSource, listener);
        addListenerTo(contentDataSource, listener);
        addListenerTo(rtmpDataSource, listener);
        addListenerTo(dataUriDataSource, listener);
        addListenerTo(rawResourceDataSource, listener);
    }

    /**
     * 要判断是否为空，因为只有已经创建过的数据源才会赋值，其余都为空
     */
    public void addListenerTo(j_2 dataSource, x listener) {
        if (dataSource != null) {
            dataSource.a(listener);
        }
    }

    public void addListenersTo(j_2 dataSource) {
        for (int i = 0; i < listeners.size(); i++) {
            dataSource.a(listeners.get(i));
        }
    }

    @Override
    public long a(k_2 dataSpec) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            FileDataSourceX.FileDataSourceException, UnsupportedEncodingException {
        // close() clears currentDataSource, so this hands e_2.Jc whether the previous open was
        // closed.
        e_2.Jc(currentDataSource == null);
        String scheme = dataSpec.uri.getScheme();
        // When G.s rejects the uri, the scheme picks the source. The match is case-sensitive, so
        // "ASSET" or a null scheme goes to defaultDataSource. When G.s accepts it, paths under
        // /android_asset/ go to the asset source and all others to the file source.
        if (!G.s(dataSpec.uri)) {
            if ("asset".equals(scheme)) {
                currentDataSource = getAssetDataSource();
            } else if ("content".equals(scheme)) {
                currentDataSource = getContentDataSource();
            } else if ("rtmp".equals(scheme)) {
                currentDataSource = getRtmpDataSource();
            } else if ("data".equals(scheme)) {
                currentDataSource = getDataUriDataSource();
            } else if ("rawresource".equals(scheme)) {
                currentDataSource = getRawResourceDataSource();
            } else {
                currentDataSource = defaultDataSource;
            }
        } else if (dataSpec.uri.getPath().startsWith("/android_asset/")) {
            currentDataSource = getAssetDataSource();
        } else {
            currentDataSource = getFileDataSource();
        }
        // Sources are reused across opens; only the routing decision is made again each time.
        return currentDataSource.a(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException {
        // The field is read once so the check and the read use the same source.
        j_2 currentDataSource = this.currentDataSource;
        e_2.checkNotNull(currentDataSource);
        return currentDataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return currentDataSource == null ? null : currentDataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // An empty map rather than null when nothing is open.
        return currentDataSource == null
                ? Collections.emptyMap()
                : currentDataSource.getResponseHeaders();
    }

    @Override
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, FileDataSourceX.FileDataSourceException {
        if (currentDataSource != null) {
            // The finally clears the source even when close throws, so the next open is not
            // blocked.
            try {
                currentDataSource.close();
            } finally {
                currentDataSource = null;
            }
        }
    }

    @Override
    public String getScheme() {
        return currentDataSource != null ? currentDataSource.getScheme() : null;
    }
}
