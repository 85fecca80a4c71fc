/*
 * LiveData observer on the purchase set that keeps MainActivity's VIP flag in step with
 * BillingManager.isNoAdsPurchased, which it queries instead of reading the set it receives. Only
 * an actual flag change refreshes the drawer, and a change to VIP also shows the purchase-success
 * dialog. Repeated emissions with the same result therefore do nothing.
 */
package app.ui.animation;

import androidx.lifecycle.Observer;

import app.billing.BillingManager;
import app.network.dialog.PurchaseSuccessDialog;

import com.galrifen.player.ui.activities.MainActivity;

import java.util.Set;

import com.android.billingclient.api.Purchase;

public final class MainStateObserver<T> implements Observer<Set<? extends Purchase>> {
    public final MainActivity activity;

    public MainStateObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Set<? extends Purchase> set) {
        if (this.activity.getVipState() != BillingManager.isNoAdsPurchased()) {
            this.activity.setVipState(BillingManager.isNoAdsPurchased());
            this.activity.getDrawerAdapter().notifyDataSetChanged();
            if (this.activity.getVipState()) {
                new PurchaseSuccessDialog(this.activity).show();
            }
        }
    }
}
