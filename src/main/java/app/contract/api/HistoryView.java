/*
 * Message view that supplies a title, deletes items given as a list of integers, and clears
 * selection.
 */
package app.contract.api;

import app.contract.MessageView;

import java.util.List;

public interface HistoryView extends MessageView {

    public String getTitle();

    public void deleteItems(List<Integer> selected);

    public void clearSelection();
}
