package app.contract;

import java.util.List;

/**
 * Interface that displays data.
 */
public interface ItemsView<T> extends MessageView {

    /**
     * Show a list of items.
     *
     * @param items Items to be shown.
     */
    void showItems(List<? extends T> items);
}
