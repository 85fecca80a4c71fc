/*
 * Wraps a storage tree-access request as a no-argument Kotlin function. Invoking it runs execute,
 * which forwards the stored context, fragment and tag to StorageAccess.requestTreeAccess, and then
 * returns Unit.
 */
package app.util2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentRunAction extends Lambda implements Function0 {
    public final Context context;
    public final Fragment fragment;
    public final String tag;

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        StorageAccess storageAccess = StorageAccess.INSTANCE;
        // A null context or tag throws a NullPointerException before any request is made, while
        // the fragment is passed on without a check.
        if (this.context == null) {
            Intrinsics.throwNpe();
        }
        Fragment fragment = this.fragment;
        String tag = this.tag;
        if (tag == null) {
            Intrinsics.throwNpe();
        }
        storageAccess.requestTreeAccess(this.context, fragment, tag);
    }

    public FragmentRunAction(Context context, Fragment fragment, String tag) {
        super(0);
        this.context = context;
        this.fragment = fragment;
        this.tag = tag;
    }
}
