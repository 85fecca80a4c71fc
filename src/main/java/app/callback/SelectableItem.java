package app.callback;

/**
 * Item with an id, a label and a selection flag.
 */
public class SelectableItem {

    public int id;
    public String label;
    /**
     * Plain mutable fields with no checks; label may be null and id has no range.
     */
    public boolean selected;
}
