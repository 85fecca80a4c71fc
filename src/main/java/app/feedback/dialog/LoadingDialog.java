/*
 * Shows a non-cancelable progress dialog with the loading string, and makes dismiss do nothing
 * when the dialog is not on screen.
 */
package app.feedback.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixnobex.feature.feedback.R;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.loading));
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
