/*
 * Groups VideoEntry lists under a FolderInfo, with a separate list of selected entries and a
 * selection flag. compareTo orders groups by FolderInfo priority, then by name initial.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Groups videos by folder for hierarchical display.
 */
public class FolderGroup implements Serializable, Comparable<FolderGroup> {

    public FolderInfo folderInfo;
    public List<VideoEntry> items;
    public List<VideoEntry> selectedItems;
    public boolean isSelected;

    public FolderGroup() {}

    /**
     * Compares only the first character of each name, ignoring case, so "Movies" and "music" are
     * equal. Both names must be non-empty.
     */
    public final int compareFirstLetter(String a, String b) {
        String prefixA = a.substring(0, 1).toLowerCase();
        String prefixB = b.substring(0, 1).toLowerCase();
        return prefixA.compareTo(prefixB);
    }

    /**
     * Folder sort order.
     * Folders with a priority come first, ordered by priority; the rest by first letter.
     */
    @Override
    public int compareTo(FolderGroup other) {
        FolderInfo remoteInfo = other.getFolderInfo();
        FolderInfo folderInfo = this.folderInfo;

        // If either group has no FolderInfo, the two are treated as equal.
        if (remoteInfo == null || folderInfo == null) {
            return 0;
        }

        FolderInfo currentInfo = this.folderInfo;
        int priority = remoteInfo.priority;

        // When the other group has priority 0, a prioritized current group sorts first (-1); if
        // both are 0, the name initial decides.
        if (priority == 0) {
            return currentInfo.priority != 0
                ? -1
                : compareFirstLetter(currentInfo.name, remoteInfo.name);
        }

        int currentPriority = currentInfo.priority;
        // An unprioritized current group sorts after a prioritized other group.
        if (currentPriority == 0) {
            return 1;
        }

        // Both prioritized means a lower number sorts first, so priority 2 precedes priority 5.
        return Integer.compare(currentPriority, priority);
    }

    /**
     * Returns false when the name differs from this group's folder name. Otherwise it reports
     * whether the selected list (checkSelected) or the full list is non-null and non-empty.
     */
    public boolean hasItems(String folderName, boolean checkSelected) {
        boolean hasItems;
        boolean namesEqual = folderName.equals(folderInfo.name);

        if (!namesEqual) {
            return false;
        }

        if (checkSelected) {
            List<VideoEntry> selected = selectedItems;
            hasItems = selected != null && selected.size() > 0;
        } else {
            List<VideoEntry> all = items;
            hasItems = all != null && all.size() > 0;
        }
        return hasItems;
    }

    public void setSelectedItems(List<VideoEntry> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setItems(List<VideoEntry> items) {
        this.items = items;
    }

    public List<VideoEntry> getSelectedItems() {
        return selectedItems;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public List<VideoEntry> getItems() {
        return items;
    }

    /**
     * Lists are stored as given, not copied, so later changes to them show in the group.
     */
    public FolderGroup(List<VideoEntry> items, List<VideoEntry> selectedItems, FolderInfo folderInfo) {
        this.items = items;
        this.folderInfo = folderInfo;
        this.selectedItems = selectedItems;
    }
}
