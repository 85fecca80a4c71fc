/*
 * Binds drawer menu rows of three kinds, chosen by each DrawerItem's type: 0 is a plain row, 1 a
 * row with a switch and 2 a remove-ads row. BaseMultiItemQuickAdapter inflates the layout
 * registered for the item's getItemType, and convert fills it in. Rows other than type 2 get text,
 * icon and red dot, type 1 also gets its switch state, and type 2 gets the purchase state and
 * price.
 */
package com.galrifen.player.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.base.AppContext;
import app.billing.BillingManager;
import app.config3.DevSettings;
import c.g.a.skin.SkinManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class DrawerAdapter extends BaseMultiItemQuickAdapter<DrawerAdapter.DrawerItem, BaseViewHolder> {
    public static final DrawerCompanion Companion = new DrawerCompanion(null);

    public DrawerAdapter(List<DrawerItem> list) {
        super(list);
        // These type numbers must match the DrawerItem.type values; an item with any other type
        // has no layout registered here.
        addItemType(0, R.layout.item_drawer_nomal);
        addItemType(1, R.layout.item_drawer_switch);
        addItemType(2, R.layout.item_drawer_no_ad);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DrawerItem drawerItem) {
        // Type-2 rows skip the shared text, icon and red-dot binding and set their own text
        // further down.
        if (!(drawerItem != null && drawerItem.getType() == 2) && baseViewHolder != null) {
            baseViewHolder.setText(R.id.text, drawerItem.getContent());
            baseViewHolder.setImageResource(R.id.icon, drawerItem.getIconRes());
            baseViewHolder.setVisible(R.id.red_point, drawerItem.hasRedPoint());
        }
        int itemType = drawerItem.getItemType();
        if (itemType == 0) {
            return;
        }
        if (itemType != 1) {
            if (itemType == 2) {
                // After the no-ads purchase the row shows the no_ad text and hides the price.
                // Otherwise it shows the remove_ads text and the price from BillingManager.
                if (BillingManager.isNoAdsPurchased()) {
                    if (baseViewHolder != null) {
                        baseViewHolder.setText(R.id.text, AppContext.getContext().getString(R.string.no_ad));
                    }
                    if (baseViewHolder != null) {
                        baseViewHolder.setVisible(R.id.price_text, false);
                        return;
                    }
                    return;
                }
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.text, AppContext.getContext().getString(R.string.remove_ads));
                }
                if (baseViewHolder != null) {
                    baseViewHolder.setVisible(R.id.price_text, true);
                }
                if (baseViewHolder != null) {
                    baseViewHolder.setText(R.id.price_text, BillingManager.INSTANCE.getNoAdsPrice());
                    return;
                }
                return;
            }
            return;
        }
        SwitchCompat switchCompat;
        boolean z;
        View findViewById = baseViewHolder.itemView.findViewById(R.id.switchCompat);
        switchCompat = (SwitchCompat) findViewById;
        // The switch reflects SkinManager's skin flag directly on the vidplayer channel and
        // inverted on every other channel.
        if (DevSettings.isVidplayerChannel()) {
            z = SkinManager.Companion.isSkinEnabled();
        } else {
            z = !SkinManager.Companion.isSkinEnabled();
        }
        switchCompat.setChecked(z);
    }

    /**
     * Holds no fields or methods; the marker constructor only delegates to the no-argument one.
     */
    public static final class DrawerCompanion {

        public DrawerCompanion() {
        }

        public DrawerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Drawer entry holding an icon resource, text, row type, red-dot flag and an optional custom
     * identity.
     */
    public static final class DrawerItem implements MultiItemEntity {
        public boolean redPoint;
        public int iconRes;
        public String content;
        public int type;
        public String customIdentity;

        public DrawerItem() {
            // Mask 7 sets all three bits, so every argument takes its default: icon 0, content ""
            // and type 0.
            this(0, null, 0, 7, null);
        }

        public DrawerItem(int i, String str) {
            this(i, str, 0);
        }

        public DrawerItem(int i, String str, int i2) {
            this.iconRes = i;
            this.content = str;
            this.type = i2;
            // customIdentity starts empty, so getIdentity falls back to the icon and content until
            // it is assigned.
            this.customIdentity = "";
        }

        public final String getContent() {
            return this.content;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final String getIdentity() {
            // Example: with customIdentity empty or null, iconRes 5 and content "Help" give
            // "5Help". A non-empty customIdentity is returned as it is.
            return TextUtils.isEmpty(this.customIdentity) ? String.valueOf(this.iconRes) + this.content : this.customIdentity;
        }

        @Override
        public int getItemType() {
            // getItemType and getType return the same field; the adapter uses getItemType to pick
            // the layout.
            return this.type;
        }

        public final int getType() {
            return this.type;
        }

        public final boolean hasRedPoint() {
            return this.redPoint;
        }

        public final void setRedPoint(boolean z) {
            this.redPoint = z;
        }

        // Bits of i3 select the default value for each omitted argument
        public DrawerItem(int i, String str, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 defaults the icon to 0, bit 2 the content to "" and bit 4 the type to 0. For
            // example, mask 6 keeps i and defaults the other two.
            this((i3 & 1) != 0 ? 0 : i, (i3 & 2) != 0 ? "" : str, (i3 & 4) != 0 ? 0 : i2);
        }
    }
}
