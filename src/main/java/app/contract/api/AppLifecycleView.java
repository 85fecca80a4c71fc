/*
 * Declares a presenter contract that joins the create and destroy hooks with an adapter data
 * source held through a getter and setter. Selection is by position: toggle, select all, a
 * selectable count and title lookup. Actions on the current selection include delete, favorite and
 * hash resolution. Factories for the list's layout manager and adapter are keyed by an int type,
 * and activity results are forwarded.
 */
package app.contract.api;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.contract.LifecycleCallbacks;
import app.ui.adapter.listeners.AdapterDataSource;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * What the edit screen asks of its presenter: the selectable list, the selection and the actions
 * on it.
 */
public interface AppLifecycleView extends LifecycleCallbacks {

    /**
     * Companion is the single shared Holder.INSTANCE exposed as an interface constant; the holder
     * has no members.
     */
    Holder Companion = Holder.INSTANCE;

    final class Holder {
        public static final Holder INSTANCE = new Holder();
    }

    AdapterDataSource<?> getAdapter();

    void setAdapter(AdapterDataSource<?> adapter);

    int getSelectableCount();

    String getTitleAt(int position);

    void deleteFile();

    void showItemDetail(Context context);

    void toggleFavorite();

    void deleteSelected();

    RecyclerView.LayoutManager createLayoutManager(int type, Context context);

    BaseQuickAdapter<?, ?> createAdapter(int type, List<Parcelable> dataList);

    void toggleItemSelection(int position);

    boolean canOpenSelected();

    void selectAll();

    <T, R> List<R> mapSelectedItems(Function1<T, R> transform);

    void resolveFileHash();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
