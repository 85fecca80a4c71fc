package app.util2;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

/**
 * Deferred lookup. Each invoke calls StorageAccess.documentFileFor again with the stored file and
 * context, and nothing is cached here.
 */
public final class LazyDatabaseProvider extends Lambda<b.k.a.a_2> implements Function0<b.k.a.a_2> {
    public final File dbFile;
    public final Context appContext;

    @Override
    public final b.k.a.a_2 invoke() {
        return StorageAccess.documentFileFor(StorageAccess.INSTANCE, this.dbFile, this.appContext);
    }

    public LazyDatabaseProvider(File dbFile, Context appContext) {
        super(0);
        this.dbFile = dbFile;
        this.appContext = appContext;
    }
}
