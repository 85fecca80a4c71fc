/*
 * Shared stateless factory; the container calls it, through describeComponent, to build a
 * LibraryInfo from the set of Library it supplies.
 */
package app.libinfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryInfoProvider implements ComponentFactory {
    public static final LibraryInfoProvider instance = new LibraryInfoProvider();

    public static ComponentFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer container) {
        return LibraryInfo.create(container);
    }
}
