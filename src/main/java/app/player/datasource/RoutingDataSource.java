/*
 * Routes each open call to a data source chosen from the uri. Local files, assets, content uris,
 * RTMP, data uris and raw resources each get their own source, and anything else goes to the
 * default source given at construction. Sources other than the default are created on first use
 * and then reused. Every transfer listener added reaches the default source, each source already
 * created and each source created later. Calls must follow the order open, read, close: open picks
 * currentDataSource, read and the query methods delegate to it, and close clears it so the next
 * open can run.
 */
package app.player.datasource;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.ixnobex.library.player.local.exo.FileDataSourceX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * main class，负责控制从哪里加载数据
 */
public final class RoutingDataSource implements DataSource {

    /**
     * listeners holds every listener passed to addTransferListener. Each lazily created source receives all of
     * them when it is created.
     */
    public final Context context;
    /**
     * Handles any scheme that no branch in open claims, such as http, and stands in for RTMP when
     * the RTMP extension class is absent.
     */
    public final DataSource defaultDataSource;
    public final List<TransferListener> listeners;

    // reuse
    public DataSource fileDataSource;
    public DataSource assetDataSource;
    public DataSource contentDataSource;
    public DataSource dataUriDataSource;
    public DataSource rawResourceDataSource;
    public DataSource rtmpDataSource;

    /**
     * Set by open and cleared by close(). It stays non-null from open until close.
     */
    public DataSource currentDataSource;

    /**
     * A null defaultDataSource fails checkNotNull, and a null context throws even before that, in
     * getApplicationContext.
     */
    public RoutingDataSource(Context context, DataSource defaultDataSource) {
        this.context = context.getApplicationContext();
        Assertions.checkNotNull(defaultDataSource);
        this.defaultDataSource = defaultDataSource;
        this.listeners = new ArrayList<>();
    }

    /**
     * Each lazy getter creates its source once, gives it every listener added so far, and returns
     * the same instance on later calls.
     */
    public DataSource getFileDataSource() {
        if (fileDataSource == null) {
            fileDataSource = new FileDataSourceX();
            addListenersTo(fileDataSource);
        }
        return fileDataSource;
    }

    public DataSource getAssetDataSource() {
        if (assetDataSource == null) {
            assetDataSource = new AssetDataSource(context);
            addListenersTo(assetDataSource);
        }
        return assetDataSource;
    }

    public DataSource getContentDataSource() {
        if (contentDataSource == null) {
            contentDataSource = new ContentDataSource(context);
            addListenersTo(contentDataSource);
        }
        return contentDataSource;
    }

    /**
     * Loads the RTMP source through reflection. When its class is absent, the default source is
     * cached in its place, so the class is not looked up again.
     */
    public DataSource getRtmpDataSource() {
        if (rtmpDataSource == null) {
            try {
                Class<?> clazz =
                        Class.forName("com.google.android.exoplayer2.ext.rtmp.RtmpDataSource");
                // Any failure other than a missing class is rethrown as a RuntimeException and
                // leaves the field null, so the next call tries again.
                rtmpDataSource =
                        (DataSource) clazz.getConstructor().newInstance();
                addListenersTo(rtmpDataSource);
            } catch (ClassNotFoundException e) {
                // Expected if the app was built without the rtmp extension.
                Log.w(
                        "DefaultDataSource", "Attempting to play RTMP stream without depending on the RTMP extension");
            } catch (Exception e) {
                // The rtmp extension is present, but instantiation failed.
                throw new RuntimeException("Error instantiating RTMP extension", e);
            }
            // The fallback skips addListenersTo because defaultDataSource already got every
            // listener in addTransferListener.
            if (rtmpDataSource == null) {
                rtmpDataSource = defaultDataSource;
            }
        }
        return rtmpDataSource;
    }

    public DataSource getDataUriDataSource() {
        if (dataUriDataSource == null) {
            dataUriDataSource = new DataSchemeDataSource();
            addListenersTo(dataUriDataSource);
        }
        return dataUriDataSource;
    }

    public DataSource getRawResourceDataSource() {
        if (rawResourceDataSource == null) {
            rawResourceDataSource = new RawResourceDataSource(context);
            addListenersTo(rawResourceDataSource);
        }
        return rawResourceDataSource;
    }

    // DataSource implementation

    @Override
    public void addTransferListener(TransferListener listener) {
        defaultDataSource.addTransferListener(listener);
        // listeners keeps the listener for sources created later, and each source created so far
        // gets it now; addListenerTo skips the sources that are still null.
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
    public void addListenerTo(DataSource dataSource, TransferListener listener) {
        if (dataSource != null) {
            dataSource.addTransferListener(listener);
        }
    }

    /**
     * The source passed here must not be null, and it receives the stored listeners in the order
     * they were added.
     */
    public void addListenersTo(DataSource dataSource) {
        for (int i = 0; i < listeners.size(); i++) {
            dataSource.addTransferListener(listeners.get(i));
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // close() clears currentDataSource, so this checks that the previous open was closed.
        Assertions.checkState(currentDataSource == null);
        // Util.isLocalFileUri treats a uri with no scheme, or with the file scheme, as local, so
        // such uris take the last two branches.
        String scheme = dataSpec.uri.getScheme();
        // For a uri that is not a local file, the scheme picks the source. The match is case-sensitive, so
        // "ASSET" or a null scheme goes to defaultDataSource. For a local file, paths under
        // /android_asset/ go to the asset source and all others to the file source.
        if (!Util.isLocalFileUri(dataSpec.uri)) {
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
        // The chosen source stays current even if its open throws, so close must still be called
        // before the next open.
        return currentDataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // The local copy means the null check and the read use the same source, and reading before
        // open fails that check.
        DataSource currentDataSource = this.currentDataSource;
        Assertions.checkNotNull(currentDataSource);
        return currentDataSource.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        // Before open or after close there is no current source, so the uri here is null and the
        // headers below are an empty map.
        return currentDataSource == null ? null : currentDataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return currentDataSource == null
                ? Collections.emptyMap()
                : currentDataSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if (currentDataSource != null) {
            try {
                currentDataSource.close();
            } finally {
                // This is cleared in finally, so even a failing close lets the next open pass its
                // state check.
                currentDataSource = null;
            }
        }
    }

    /**
     * Returns the scheme of the uri reported by the current source, or null when nothing is open
     * or that source reports no uri.
     */
    public String getScheme() {
        return getUri() != null ? getUri().getScheme() : null;
    }
}
