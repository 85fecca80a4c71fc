/*
 * Holds a ViewHolderMarker in a public, mutable field that the constructor sets.
 */
package app.contract.impl;

import app.contract.api.BindableMarker;
import app.contract.api.ViewHolderMarker;

public class BinderSource implements BindableMarker {

    public ViewHolderMarker view;

    public BinderSource(ViewHolderMarker view) {
        this.view = view;
    }
}
