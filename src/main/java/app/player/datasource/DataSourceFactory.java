/*
 * Builds a RoutingDataSource each time ExoPlayer asks for a data source. The routing source wraps
 * a source from the upstream factory, and the optional transfer listener is attached to it. The
 * application context of the given context is stored and passed on.
 */
package app.player.datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * 负责返回一个{@link RoutingDataSource}
 */
public final class DataSourceFactory implements DataSource.Factory {

    public final Context context;
    public final TransferListener listener;
    public final DataSource.Factory upstreamFactory;

    /**
     * No transfer listener here, so sources from createDataSource() get none attached.
     */
    public DataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
        this(context, null, baseDataSourceFactory);
    }

    public DataSourceFactory(Context context, TransferListener listener,
                             DataSource.Factory baseDataSourceFactory) {
        // A null context throws here, and every RoutingDataSource built by this factory receives
        // this application context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = baseDataSourceFactory;
    }

    @Override
    public RoutingDataSource createDataSource() {
        // Each call also calls upstreamFactory.createDataSource(), and its result becomes the
        // routing source's default for schemes that no other branch handles.
        RoutingDataSource dataSource = new RoutingDataSource(context, upstreamFactory.createDataSource());
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
