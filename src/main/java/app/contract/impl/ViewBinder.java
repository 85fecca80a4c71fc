/*
 * Keeps a ControlMarker view in a public field; release does nothing and leaves that field set.
 */
package app.contract.impl;

import app.contract.api.ControlMarker;
import app.contract.api.PresenterMarker;

public class ViewBinder implements PresenterMarker {

    public ControlMarker view;

    public ViewBinder(ControlMarker view) {
        this.view = view;
    }

    public void release() {

    }
}
