/*
 * Sorts video entries into display categories derived from their file paths. initCategories must
 * run first, because it fills the shared categoryMap that findCategoryByPath reads; the map is
 * keyed by lowercase folder names and package names. A path is resolved in a fixed order: its
 * first folder under the storage root is looked up directly, then a known folder under DCIM, then
 * a known package folder under Android, and otherwise the first folder name itself becomes the
 * category. categorizeFiles applies this to a list and groups the results, while getCategoryName
 * returns only the resolved name.
 */
package app.billing;

import android.os.Environment;
import android.text.TextUtils;

import app.model.FolderGroup;
import app.model.FolderInfo;
import app.model.VideoEntry;
import app.util2.StorageUtils;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileClassifier {
    /**
     * Null until initCategories runs; until then, findCategoryByPath throws NullPointerException
     * for any path whose first folder name is not empty.
     */
    public static HashMap<String, FolderInfo> categoryMap;

    /**
     * Returns null, not an empty map, for a null or empty list. Each entry whose path contains a
     * slash and resolves to a non-empty name is tagged with that name and icon and added to the
     * group for that name; other entries are left untagged and ungrouped. Groups are keyed by
     * display name, so aliases of one category share a group, and the first FolderInfo seen for a
     * name is kept. The lock is on the class, so concurrent calls run one at a time.
     */
    public static synchronized HashMap<String, FolderGroup> categorizeFiles(List<VideoEntry> list) {
        if (list != null && list.size() != 0) {
            HashMap<String, FolderGroup> hashMap = new HashMap<>();
            int size = list.size();

            for (int i = 0; i < size; i++) {
                VideoEntry entry = list.get(i);

                String path = entry.getVideoInfo().getPath();

                // A path without any slash, such as a bare file name, is skipped entirely.
                if (path.contains("/")) {
                    // Order matters: a direct match on the top folder wins over the DCIM and
                    // Android rules.
                    FolderInfo folderInfo = FileClassifier.findCategoryByPath(path);
                    if (folderInfo == null) {
                        folderInfo = FileClassifier.getDcimCategory(path);
                    }

                    if (folderInfo == null) {
                        folderInfo = FileClassifier.getAndroidCategory(path);
                    }

                    // Fallback: the first folder under the storage root becomes its own category
                    // with no icon, e.g. '<root>/MyClips/a.mp4' gives 'MyClips' and '<root>/a.mp4'
                    // gives 'Root'. The name is empty or null for some paths, such as an absolute
                    // path outside both storage roots, and then the entry is skipped.
                    if (folderInfo == null) {
                        folderInfo = new FolderInfo();
                        folderInfo.name = getStorageRoot(path);
                    }

                    if (folderInfo != null && !TextUtils.isEmpty(folderInfo.name)) {
                        String critery = folderInfo.name;
                        String icon = folderInfo.icon;
                        entry.setFolder(critery);
                        entry.setIcon(icon);
                        VideoInfo videoInfo = entry.getVideoInfo();
                        if (videoInfo != null) {
                            if (!hashMap.containsKey(critery)) {
                                List<VideoEntry> internals = new ArrayList<VideoEntry>();
                                List<VideoEntry> externals = new ArrayList<VideoEntry>();
                                // External SD entries go in the group's second list, which is read
                                // back with getSelectedItems; all other entries go in the items
                                // list.
                                if (videoInfo.isExternalSD()) {
                                    externals.add(entry);
                                } else {
                                    internals.add(entry);
                                }

                                hashMap.put(critery, new FolderGroup(internals, externals, folderInfo));
                            } else {
                                FolderGroup folderGroup = hashMap.get(critery);
                                List<VideoEntry> internals = folderGroup.getItems();
                                List<VideoEntry> externals = folderGroup.getSelectedItems();
                                if (videoInfo.isExternalSD()) {
                                    externals.add(entry);
                                } else {
                                    internals.add(entry);
                                }

                                folderGroup.setSelectedItems(externals);
                                folderGroup.setItems(internals);
                                hashMap.put(critery, folderGroup);
                            }
                        }
                    }
                }
            }

            return hashMap;
        }

        return null;
    }

    /**
     * Follows the same resolution chain as categorizeFiles but returns only the name; gives "" for
     * a path without a slash, or when the resolved name is empty or null.
     */
    public static String getCategoryName(String path) {
        FolderInfo category;

        if (!path.contains("/")) {
            return "";
        }

        FolderInfo findCategoryByPath = findCategoryByPath(path);
        if (findCategoryByPath == null) {
            findCategoryByPath = getDcimCategory(path);
        }

        if (findCategoryByPath == null) {
            findCategoryByPath = getAndroidCategory(path);
        }

        if (findCategoryByPath == null) {
            category = new FolderInfo();
            category.name = getStorageRoot(path);
        } else {
            category = findCategoryByPath;
        }

        return category != null && !TextUtils.isEmpty(category.name) ? category.name : "";
    }

    /**
     * String.toLowerCase uses the default locale; keys are stored through this method and
     * findCategoryByPath lowercases its lookups, so matching ignores case.
     */
    public static String toLowerCase(String value) {
        return value.toLowerCase();
    }

    /**
     * Builds a fresh map on each call, replacing any earlier one; 33 matches the number of keys
     * put below. Each category is stored under every one of its folder names and package names,
     * all lowercased. A file in a top-level folder of that name and a file under
     * Android/<segment>/<package>/ therefore reach the same FolderInfo. Two categories have no
     * folder name and are keyed only by a package name. The lookups in this class match on map
     * keys only, not on includedFolders or excludedFolders.
     */
    public static void initCategories() {
        categoryMap = new HashMap<String, FolderInfo>(33);
        FolderInfo folderInfo2 = new FolderInfo();
        folderInfo2.name = "Movies";
        folderInfo2.includedFolders = new String[]{"movies"};
        folderInfo2.icon = "icons_40_movies";
        folderInfo2.rootPath = "#4DFD8320";
        categoryMap.put(toLowerCase("movies"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Videos";
        folderInfo2.icon = "icons_40_videos";
        folderInfo2.rootPath = "#4D01C8FB";
        folderInfo2.includedFolders = new String[]{"videos"};
        categoryMap.put(toLowerCase("videos"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Download";
        folderInfo2.icon = "icons_40_download";
        folderInfo2.rootPath = "#4DDBDBDB";
        folderInfo2.includedFolders = new String[]{"Download"};
        folderInfo2.priority = 5;
        categoryMap.put(toLowerCase("Download"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Bluetooth";
        folderInfo2.icon = "icons_40_bluetooth";
        folderInfo2.rootPath = "#4D01C8FB";
        folderInfo2.includedFolders = new String[]{"bluetooth"};
        categoryMap.put(toLowerCase("bluetooth"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Camera";
        folderInfo2.includedFolders = new String[]{"camera"};
        folderInfo2.icon = "icons_40_camera";
        folderInfo2.rootPath = "#4DDBDBDB";
        folderInfo2.priority = 4;
        categoryMap.put(toLowerCase("camera"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "VidMate";
        folderInfo2.includedFolders = new String[]{"vidMate"};
        folderInfo2.excludedFolders = new String[]{"com.nemo.vidmate"};
        folderInfo2.icon = "icons_40_vidmate";
        folderInfo2.priority = 1;
        folderInfo2.rootPath = "#4DFF6D66";
        categoryMap.put(toLowerCase("vidMate"), folderInfo2);
        categoryMap.put(toLowerCase("com.nemo.vidmate"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "WhatsApp";
        folderInfo2.includedFolders = new String[]{"whatsapp", "gbwhatsapp"};
        folderInfo2.excludedFolders = new String[]{"com.whatsapp"};
        folderInfo2.icon = "icons_40_whatsapp";
        folderInfo2.priority = 2;
        folderInfo2.rootPath = "#4D31CD46";
        categoryMap.put(toLowerCase("whatsapp"), folderInfo2);
        categoryMap.put(toLowerCase("gbwhatsapp"), folderInfo2);
        categoryMap.put(toLowerCase("com.whatsapp"), folderInfo2);
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.name = "WhatsApp Business";
        folderInfo.includedFolders = new String[]{"whatsApp busines"};
        folderInfo.excludedFolders = new String[]{"com.whatsapp.w4b"};
        folderInfo.icon = "icons_40_whatsapp_business";
        folderInfo.priority = 3;
        folderInfo.rootPath = "#4D31CD46";
        categoryMap.put(toLowerCase("whatsApp busines"), folderInfo);
        categoryMap.put(toLowerCase("com.whatsapp.w4b"), folderInfo);
        folderInfo = new FolderInfo();
        folderInfo.name = "VMate Status";
        folderInfo.icon = "icons_40_vmate_status";
        folderInfo.rootPath = "#4DFF6D66";
        folderInfo.excludedFolders = new String[]{"com.uc.vmlite"};
        categoryMap.put(toLowerCase("com.uc.vmlite"), folderInfo);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "VMate";
        folderInfo2.icon = "icons_40_vmate";
        folderInfo2.rootPath = "#4DFF6D66";
        folderInfo2.excludedFolders = new String[]{"com.uc.vmate"};
        categoryMap.put(toLowerCase("com.uc.vmate"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "SHAREit";
        folderInfo2.icon = "icons_40_share_it";
        folderInfo2.rootPath = "#4D01C8FB";
        folderInfo2.includedFolders = new String[]{"shareit"};
        folderInfo2.excludedFolders = new String[]{"com.lenovo.anyshare.gps"};
        categoryMap.put(toLowerCase("shareit"), folderInfo2);
        categoryMap.put(toLowerCase("com.lenovo.anyshare.gps"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Xender";
        folderInfo2.icon = "icons_40_xender";
        folderInfo2.rootPath = "#4DFD8320";
        folderInfo2.includedFolders = new String[]{"xender"};
        folderInfo2.excludedFolders = new String[]{"cn.xender"};
        categoryMap.put(toLowerCase("xender"), folderInfo2);
        categoryMap.put(toLowerCase("cn.xender"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "imo";
        folderInfo2.icon = "icons_40_imo";
        folderInfo2.rootPath = "#4DFFFFFF";
        folderInfo2.includedFolders = new String[]{"imo"};
        folderInfo2.excludedFolders = new String[]{"com.imo.android.imoim"};
        categoryMap.put(toLowerCase("imo"), folderInfo2);
        categoryMap.put(toLowerCase("com.imo.android.imoim"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "UC Browser";
        folderInfo2.icon = "icons_40_uc_browser";
        folderInfo2.rootPath = "#4DFD8320";
        folderInfo2.includedFolders = new String[]{"ucdownloads"};
        folderInfo2.excludedFolders = new String[]{"com.ucmobile.intl", "com.uc.browser.en"};
        categoryMap.put(toLowerCase("ucdownloads"), folderInfo2);
        categoryMap.put(toLowerCase("com.ucmobile.intl"), folderInfo2);
        categoryMap.put(toLowerCase("com.uc.browser.en"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Snaptube";
        folderInfo2.icon = "icons_40_snaptube";
        folderInfo2.rootPath = "#4DFD8320";
        folderInfo2.includedFolders = new String[]{"snaptube"};
        folderInfo2.excludedFolders = new String[]{"com.snaptube.premium"};
        categoryMap.put(toLowerCase("snaptube"), folderInfo2);
        categoryMap.put(toLowerCase("com.snaptube.premium"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Snapchat";
        folderInfo2.icon = "icons_40_snapchat";
        folderInfo2.rootPath = "#4DFFF900";
        folderInfo2.includedFolders = new String[]{"snapchat"};
        folderInfo2.excludedFolders = new String[]{"com.snapchat.android"};
        categoryMap.put(toLowerCase("snapchat"), folderInfo2);
        categoryMap.put(toLowerCase("com.snapchat.android"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "WeChat";
        folderInfo2.icon = "icons_40_wechat";
        folderInfo2.rootPath = "#4D31CD46";
        folderInfo2.includedFolders = new String[]{"wechat"};
        folderInfo2.excludedFolders = new String[]{"com.tencent.mm"};
        categoryMap.put(toLowerCase("wechat"), folderInfo2);
        categoryMap.put(toLowerCase("com.tencent.mm"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Facebook";
        folderInfo2.icon = "icons_40_facebook";
        folderInfo2.rootPath = "#4D01C8FB";
        folderInfo2.includedFolders = new String[]{"facebook"};
        folderInfo2.excludedFolders = new String[]{"com.facebook.katana"};
        categoryMap.put(toLowerCase("facebook"), folderInfo2);
        categoryMap.put(toLowerCase("com.facebook.katana"), folderInfo2);
        folderInfo2 = new FolderInfo();
        folderInfo2.name = "Videoder";
        folderInfo2.icon = "icons_40_videoder";
        folderInfo2.rootPath = "#4DFFF900";
        folderInfo2.includedFolders = new String[]{"videoder"};
        folderInfo2.excludedFolders = new String[]{"com.sampledev.videoderbeta"};
        categoryMap.put(toLowerCase("videoder"), folderInfo2);
        categoryMap.put(toLowerCase("com.sampledev.videoderbeta"), folderInfo2);
    }

    /**
     * Looks up the lowercased first folder of path, and returns null when that name is empty or
     * null. Example: '<root>/Download/x.mp4' gives 'download', which is the Download category. The
     * DCIM and Android rules also call this with a relative remainder such as 'Camera/x.mp4',
     * where getStorageRoot takes the text before the first slash.
     */
    public static FolderInfo findCategoryByPath(String path) {
        String storage = getStorageRoot(path);
        if (TextUtils.isEmpty(storage)) {
            return null;
        }
        return categoryMap.get(storage.toLowerCase());
    }

    // first folder below root; "Root" when the path below root has none
    public static String extractFolderName(String path, String root) {
        String folderName = null;
        if (!TextUtils.isEmpty(path)) {
            // split reads root plus slash as a regular expression; split[1] is the text after its
            // first match, up to any second match.
            String[] split = path.split(root + "/");
            // A path equal to root plus a slash leaves no second element, so the result is null,
            // not "Root".
            if (split != null && split.length > 1) {
                String rest = split[1];
                folderName = "Root";
                if (!TextUtils.isEmpty(rest) && rest.contains("/")) {
                    int indexOf = rest.indexOf("/");
                    // A remainder that starts with a slash gives index 0 and falls through to
                    // "Root".
                    if (indexOf > 0) {
                        return rest.substring(0, indexOf);
                    }
                }
            }
        }
        return folderName;
    }

    /**
     * Handles files under a DCIM folder anywhere in the path. A file directly in DCIM gets a new
     * DCIM category. For a subfolder, 'DCIM/Camera/v.mp4' leaves 'Camera/v.mp4', which is looked
     * up and yields the Camera category. An unknown subfolder returns null, so the caller goes on
     * to the Android rule and then the fallback.
     */
    public static FolderInfo getDcimCategory(String path) {
        if (!path.contains("/DCIM/")) {
            return null;
        }
        FolderInfo folderInfo = new FolderInfo();
        String[] split = path.split("/DCIM/");
        if (split.length > 1) {
            String rest = split[1];
            if (rest.contains("/")) {
                return findCategoryByPath(rest);
            }
        }
        folderInfo.name = "DCIM";
        folderInfo.includedFolders = new String[]{"dcim"};
        return folderInfo;
    }

    /**
     * Handles paths containing /Android/ by skipping the segment right after it and looking up the
     * next one, so 'Android/data/pkg/files/v.mp4' is looked up as 'pkg'. An unknown package
     * returns null, while a path with fewer segments after Android gets a new Android category.
     */
    public static FolderInfo getAndroidCategory(String path) {
        if (!path.contains("/Android/")) {
            return null;
        }
        FolderInfo folderInfo = new FolderInfo();
        String[] split = path.split("/Android/");
        if (split.length > 1) {
            String rest = split[1];
            if (rest.contains("/")) {
                rest = rest.substring(rest.indexOf("/") + 1);
                if (rest.contains("/")) {
                    return findCategoryByPath(rest);
                }
            }
        }
        folderInfo.name = "Android";
        folderInfo.includedFolders = new String[]{"android"};
        return folderInfo;
    }

    /**
     * Despite its name, this returns the first folder below a storage root, not the root itself.
     * Primary external storage is checked before the StorageUtils path; under either one, the
     * result is the first folder below it, or "Root" when no slash follows the root. Any other
     * path gives the text before its first slash, or "" when it starts with a slash. Example: with
     * root '/storage/emulated/0', '/storage/emulated/0/Movies/a.mp4' gives 'Movies', and
     * 'Camera/x.mp4' gives 'Camera'.
     */
    public static String getStorageRoot(String path) {
        String file = Environment.getExternalStorageDirectory().toString();
        String storagePath = StorageUtils.getExternalStoragePath();
        String substring = "Root";

        if (path.startsWith(file)) {
            if (path.contains(file + "/")) {
                substring = extractFolderName(path, file);
            }
        } else if (path.startsWith(storagePath)) {
            if (path.contains(storagePath + "/")) {
                substring = extractFolderName(path, storagePath);
            }
        } else {
            if (path.indexOf("/") > 0) {
                substring = path.substring(0, path.indexOf("/"));
            } else {
                substring = "";
            }
        }

        return substring;
    }
}
