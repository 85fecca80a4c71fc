/*
 * Message view through which the granted state is set, a PermissionsActivity context is obtained,
 * and permissions are requested.
 */
package app.contract.api;

import app.contract.MessageView;

import com.galrifen.player.ui.activities.PermissionsActivity;

public interface PermissionView extends MessageView{

    void setPermissionGranted(final boolean grental);

    PermissionsActivity getContext();

    void requestPermissions();
}
