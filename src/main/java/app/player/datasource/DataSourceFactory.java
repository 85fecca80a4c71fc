package app.player.datasource;

import android.content.Context;

import c.c.b.b.n.j_2;
import c.c.b.b.n.x;

/**
 * 负责返回一个{@link RoutingDataSource}
 */
public final class DataSourceFactory implements j_2.a_2 {

    public final Context context;
    public final x listener;
    public final j_2.a_2 upstreamFactory;

    /**
     * No transfer listener here, so sources from Pe() get none attached.
     */
    public DataSourceFactory(Context context, j_2.a_2 baseDataSourceFactory) {
        this(context, null, baseDataSourceFactory);
    }

    public DataSourceFactory(Context context, x listener,
                             j_2.a_2 baseDataSourceFactory) {
        // Only the application context is kept, so a passed Activity is not held by the sources
        // created here.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.upstreamFactory = baseDataSourceFactory;
    }

    @Override
    public RoutingDataSource Pe() {
        RoutingDataSource dataSource = new RoutingDataSource(context, upstreamFactory.Pe());
        if (listener != null) {
            dataSource.a(listener);
        }
        return dataSource;
    }
}
