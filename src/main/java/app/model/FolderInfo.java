/*
 * Plain folder data; priority drives FolderGroup sorting, with 0 meaning sorted by name instead.
 */
package app.model;

/**
 * Folder metadata for video organization.
 */
public class FolderInfo {

    public String[] excludedFolders;
    public String[] includedFolders;
    public String icon = "icons_40_folder";
    public String rootPath;
    public String name;
    public int priority;
}
