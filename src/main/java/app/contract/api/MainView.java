/*
 * Message view that also hands back the hosting MainFragment to its caller.
 */
package app.contract.api;

import app.contract.MessageView;

import com.galrifen.player.ui.fragment.MainFragment;

public interface MainView extends MessageView {

    public MainFragment getMainFragment();
}
