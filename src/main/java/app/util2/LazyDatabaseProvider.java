package app.util2;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

/**
 * Deferred lookup. Each invoke calls StorageAccess.findDocumentFile again with the stored file and
 * context, and nothing is cached here.
 */
public final class LazyDatabaseProvider extends Lambda<androidx.documentfile.provider.DocumentFile> implements Function0<androidx.documentfile.provider.DocumentFile> {
    public final File dbFile;
    public final Context appContext;

    @Override
    public final androidx.documentfile.provider.DocumentFile invoke() {
        return StorageAccess.INSTANCE.findDocumentFile(this.dbFile, this.appContext);
    }

    public LazyDatabaseProvider(File dbFile, Context appContext) {
        super(0);
        this.dbFile = dbFile;
        this.appContext = appContext;
    }
}
