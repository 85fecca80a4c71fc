/*
 * Shows a list of icon-and-text rows in a bottom dialog, with a Builder gathering the context,
 * title, rows and click handler before the dialog is made. build() hands the builder to the
 * constructor, which copies the title, the row list reference and the handler into the dialog's
 * own fields. initViews later wraps those rows in an Adapter on a RecyclerView, attaches a click
 * listener built with this dialog, and finishes with the superclass setup. refreshAdapter redraws
 * the rows and works only after initViews has created the adapter.
 */
package com.galrifen.player.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.network.dialog.BottomDialog;
import app.network.dialog.BottomListDialogItemHandler;
import app.network.dialog.BottomListDialogItemSelectHandler;
import app.network.dialog.BottomListItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BottomListDialog extends BottomDialog {
    /**
     * Binds one Item per row: its text goes into tvContent and its icon resource into imageView.
     */
    public static final class Adapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        @Override // com.chad.library.adapter.base.BaseQuickAdapter
        public void convert(BaseViewHolder baseViewHolder, Item item) {
            // A null holder skips the binding, but a null item with a real holder throws
            // NullPointerException; each of the two bindings checks on its own.
            if (baseViewHolder != null) {
                if (item != null) {
                    baseViewHolder.setText(R.id.tvContent, item.getContent());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            if (baseViewHolder != null) {
                if (item != null) {
                    baseViewHolder.setImageResource(R.id.imageView, item.getIconRes());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }

        /**
         * Java requires the super call first, so the non-null check on the list only runs after it
         * has already been passed up.
         */
        public Adapter(List<Item> list) {
            super(R.layout.item_dialog_bottom, list);
            Intrinsics.checkParameterIsNotNull(list, "list");
        }
    }

    public static final class Builder {
        public boolean cancelable = true;
        public Context context;
        /**
         * Used when setOnItemClick is never called; the dialog itself starts with a different
         * default, which its constructor replaces with this one.
         */
        public Function3<? super BottomListDialog, ? super Integer, ? super Item, Unit> onItemClick = BottomListDialogItemHandler.INSTANCE;
        public String title;

        // A tapped item closes the list
        public boolean dismissOnItemClick = true;

        public final boolean isDismissOnItemClick() {
            return this.dismissOnItemClick;
        }

        public final boolean isCancelable() {
            return this.cancelable;
        }

        public final Context getContext() {
            return this.context;
        }

        public final List<Item> getItems() {
            return this.items;
        }

        public final Function3<BottomListDialog, Integer, Item, Unit> getOnItemClick() {
            // Unchecked cast from the wildcard type so callers can invoke the handler with an
            // exact BottomListDialog, Integer and Item.
            return (Function3<BottomListDialog, Integer, Item, Unit>) this.onItemClick;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Builder setTitle(String str) {
            Intrinsics.checkParameterIsNotNull(str, "title");
            this.title = str;
            return this;
        }

        public final Builder setCancelable(boolean z) {
            this.cancelable = z;
            return this;
        }

        /**
         * The dialog copies the builder's values at this moment, so a later setter call on the
         * builder does not reach it; only edits made inside the same items list object are still
         * seen.
         */
        public final BottomListDialog build() {
            return new BottomListDialog(this);
        }

        public final Builder setOnItemClick(Function3<? super BottomListDialog, ? super Integer, ? super Item, Unit> function3) {
            Intrinsics.checkParameterIsNotNull(function3, "onItemClick");
            this.onItemClick = function3;
            return this;
        }

        /**
         * Starts as an empty list, so a builder with no setItems call gives a dialog with no rows.
         */
        public List<Item> items = new ArrayList();

        public final Builder setItems(List<Item> list) {
            Intrinsics.checkParameterIsNotNull(list, "listItem");
            // Keeps the caller's list object itself; the dialog and its adapter then work on that
            // same list.
            this.items = list;
            return this;
        }

        public Builder(Context context2) {
            Intrinsics.checkParameterIsNotNull(context2, "context");
            this.context = context2;
        }
    }

    public static final class Item {
        public String content;
        public int iconRes;
        /**
         * Left empty unless set directly, which makes getIdentity build an identity from the icon
         * and text.
         */
        public String identity = "";

        public Item() {
            // Mask 3 sets both low bits, so this gives icon 0 and content "".
            this(0, null, 3, null);
        }

        public Item(int i, String str) {
            Intrinsics.checkParameterIsNotNull(str, "content");
            this.iconRes = i;
            this.content = str;
        }

        public Item(int i, String str, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Each set bit in i2 replaces one argument with its default: bit 1 gives icon 0, bit 2
            // gives content "". For example, a mask of 2 keeps the given icon and uses "" as the
            // text.
            this((i2 & 1) != 0 ? 0 : i, (i2 & 2) != 0 ? "" : str);
        }

        public final String getContent() {
            return this.content;
        }

        public final String getIdentity() {
            // An empty or null identity falls back to the icon id joined with the text: icon 12
            // with content "Share" gives "12Share". Two rows with the same icon and text therefore
            // share an identity.
            return TextUtils.isEmpty(this.identity) ? this.iconRes + this.content : this.identity;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final void setContent(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.content = str;
        }

        public final void setIconRes(int i) {
            this.iconRes = i;
        }
    }

    public Builder builder;
    public Adapter adapter;
    public List<Item> items = new ArrayList();
    /**
     * Overwritten in the constructor by the builder's handler; this initial value only exists
     * before that assignment.
     */
    public Function3<? super BottomListDialog, ? super Integer, ? super Item, Unit> onItemClick = BottomListDialogItemSelectHandler.INSTANCE;
    public String title;

    public final Builder getBuilder() {
        return this.builder;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final Function3<BottomListDialog, Integer, Item, Unit> getOnItemClick() {
        return (Function3<BottomListDialog, Integer, Item, Unit>) this.onItemClick;
    }

    /**
     * Throws if called before initViews, because the adapter is only created there.
     */
    public final void refreshAdapter() {
        Adapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override // app.network.dialog.BottomDialog
    public void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // The layout manager is set before the adapter so the RecyclerView can lay out rows as
        // soon as it has data.
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(getContext()));
        // The adapter is given the dialog's items list, which is the same object the builder held.
        this.adapter = new Adapter(this.items);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        Adapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView2.setAdapter(adapter2);
        Adapter adapter3 = this.adapter;
        if (adapter3 != null) {
            // The listener is created with this dialog so a row click can reach it.
            adapter3.setOnItemClickListener(new BottomListItemClickListener(this));
            String str = this.title;
            // A dialog built without a title throws NullPointerException here, and then the
            // superclass initViews is never reached; the title must be set on the builder.
            if (str != null) {
                setTitle(str);
                super.initViews();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    @Override // app.network.dialog.BottomDialog
    public int getLayoutId() {
        return R.layout.dialog_base_bottom_list;
    }

    public final void setTitle(String str) {
    }

    public BottomListDialog(Builder builder2) {
        // getContext runs before the builder is checked because super must come first, so a null
        // builder fails here with a plain NullPointerException.
        super(builder2.getContext(), 0, 2, null);
        Intrinsics.checkParameterIsNotNull(builder2, "builder");
        this.builder = builder2;
        this.title = builder2.getTitle();
        this.items = builder2.getItems();
        this.onItemClick = builder2.getOnItemClick();
    }
}
