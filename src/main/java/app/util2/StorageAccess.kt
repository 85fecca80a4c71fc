/*
 * Finds secondary storage roots and keeps a Storage Access Framework tree URI for each in the
 * default SharedPreferences. It also maps plain Files onto DocumentFiles under those trees. A
 * request runs in order: requestSdCardAccess stores pendingPath and pendingCallback, then starts
 * an activity with request code 8000. The fragment's result must then be passed to
 * onActivityResult, which saves the URI through handleTreeResult, invokes the callback and clears
 * both fields. Only one request can be pending at a time.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.preference.PreferenceManager
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import app.ui.ToastUtils
import app.util.Logger
import com.crashlytics.android.Crashlytics
import com.galrifen.player.ui.dialog.CommonImageDialog
import com.galrifen.videoplayer.R
import java.io.File
import java.io.IOException

object StorageAccess {
    private val TAG = StorageAccess::class.java.simpleName

    /**
     * Filled on the first getStorageRoots call and kept for the life of the process, because
     * nothing in this object clears it.
     */
    private val storageRoots = ArrayList<String>()

    /**
     * Each call returns a copy, so callers cannot change the cache.
     */
    fun getStorageRoots(context: Context): List<String> {
        val storageRoots = storageRoots
        if (storageRoots.size > 0) {
            return storageRoots.toList()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val dirs = context.getExternalFilesDirs("external")
            for (dir in dirs) {
                // Skips the primary volume, so only secondary volumes such as SD cards become
                // roots.
                if (dir != null && dir != context.getExternalFilesDir("external")) {
                    val absolutePath = dir.absolutePath
                    val index = absolutePath.indexOf("/Android/data")
                    if (index < 0) {
                        Logger.logd(TAG, "Unexpected external file dir: " + dir.absolutePath)
                    } else {
                        // For example, /storage/1234-ABCD/Android/data/pkg/files/external is cut
                        // to /storage/1234-ABCD.
                        val path = dir.absolutePath.substring(0, index)
                        var nustr: String
                        try {
                            nustr = File(path).canonicalPath
                        } catch (e: IOException) {
                            // If the path cannot be resolved, the raw prefix is kept instead of
                            // the canonical path.
                            nustr = path
                        }
                        storageRoots.add(nustr)
                    }
                }
            }
        }

        if (storageRoots.isEmpty()) {
            // This fallback is cached as well, so later calls return it without scanning again.
            storageRoots.add("/storage/sdcard1")
        }

        return storageRoots.toList()
    }

    /**
     * Returns null when no tree has been granted under this key.
     */
    fun getTreeUri(context: Context, treeKey: String): Uri? {
        val uris = PreferenceManager.getDefaultSharedPreferences(context).getString(treeKey, null)
        if (uris != null)
            return Uri.parse(uris)
        return null
    }

    fun findDocumentFile(dest: File, context: Context): DocumentFile? {
        val begin = System.currentTimeMillis()
        Logger.logv("HideFiles", "getDocumentDir")

        // Null if the file lies under no known root or that root has no stored tree URI. An
        // IOException from canonicalPath is not caught here and reaches the caller.
        val treeKey = findTreeRoot(dest, context) ?: return null
        val uri = getTreeUri(context, treeKey) ?: return null

        val path = dest.canonicalPath
        var df = DocumentFile.fromTreeUri(context, uri) ?: return null
        if (path == treeKey) {
            return df
        }

        // The +1 skips the separator. For example, root /storage/X and path /storage/X/Movies/a
        // give Movies/a, then the segments Movies and a.
        val leafPath = path.substring(treeKey.length + 1)
        val names = leafPath.split("/")
        val result = names.dropLastWhile {
            it.isEmpty()
        }

        for (name in result) {
            // Each missing segment, the last one included, is created as a directory. The walk
            // gives up with null if a creation fails.
            df = df.findFile(name) ?: df.createDirectory(name) ?: return null
        }
        Logger.logv("HideFiles", "getDocumentDir time=${System.currentTimeMillis()-begin}")
        return df
    }

    fun findTreeRoot(file: File, context: Context): String? {
        val storageRoots = getStorageRoots(context)
        try {
            for (i in storageRoots.indices) {
                val path = file.canonicalPath
                // A plain string prefix test; the first matching root in list order wins.
                if (path.startsWith(storageRoots[i])) {
                    return storageRoots[i]
                }
            }
        } catch (e: IOException) {
            // ignore
        }
        return null
    }

    fun requestTreeAccess(context: Context, fragment: Fragment, rootPath: String) {
        var intent: Intent? = null
        // On API 24 and later the volume's own access intent asks for the whole volume. Otherwise
        // the generic tree picker is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val storageManager = context.getSystemService(StorageManager::class.java)
            val sv = storageManager.getStorageVolume(File(rootPath))
            if (sv != null) {
                intent = sv.createAccessIntent(null)
            }
        }

        if (intent == null) {
            intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        }

        try {
            // 8000 is the request code checked in handleTreeResult
            fragment.startActivityForResult(intent, 8000)
        }catch (e: ActivityNotFoundException) {
            // When no activity can take the intent, the pending request ends at once with false.
            Crashlytics.logException(e)
            pendingCallback?.invoke(false)
            pendingCallback = null
            pendingPath = null
        }


    }

    fun handleTreeResult(context: Context, path: String?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != 8000) {
            return false
        }

        // Succeeds only for RESULT_OK with a path and a returned URI; the URI is then saved under
        // that path as its key.
        if (resultCode == Activity.RESULT_OK && path != null && data != null && data.data != null) {
            return saveTreeUri(context, path, data.data!!)
        }

        return false
    }

    fun saveTreeUri(context: Context, treeKey: String, uri: Uri): Boolean {
        val df = DocumentFile.fromTreeUri(context, uri)

        // A tree without write access is rejected and nothing is stored.
        if (df == null || !df.canWrite()) {
            Logger.logw(TAG, "no write permission: " + treeKey)
            return false
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(treeKey, uri.toString()).apply()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val modeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            // Taking the persistable grant keeps access to the tree after the app restarts.
            context.contentResolver.takePersistableUriPermission(uri, modeFlags)
        }

        return true
    }

    @SuppressLint("NewApi")
    fun renameInPlace(context: Context, src: File, dest: File): Boolean {
        // Lazy, so the DocumentFile lookup runs only when both files share a parent directory.
        val srcDoc by lazy { findDocumentFile(src, context) }
        val samePath = src.parent == dest.parent
        if (samePath && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && srcDoc != null) {
            // Renames in place by changing only the display name to dest's file name.
            return srcDoc!!.renameTo(dest.name)
        }
        return false
    }

    private var pendingPath: String? = null
    private var pendingCallback: ((Boolean) -> Unit)? = null

    fun requestSdCardAccess(context: Context, fragment: Fragment, path: String?, callback: ((Boolean) -> Unit)?) {
        pendingPath = path
        // With no path, or below Lollipop, the callback gets true at once and is never stored.
        if (path.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            callback?.invoke(true)
            return
        }

        // Set before the request starts; the result arrives later through onActivityResult.
        pendingCallback = callback
        // Below API 24 a dialog with guidance is shown first; its negative action gets the same
        // context, fragment and path.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            CommonImageDialog()
                    .setContent(context.resources.getString(R.string.request_ext_sdcard_permission))
                    .setIconRes(R.drawable.sd_operate_step)
                    .setNegativeCallback(FragmentRunAction(context, fragment, path) as () -> Unit)
                    .show(fragment.fragmentManager!!, "tag")
        }else {
            requestTreeAccess(context, fragment, path)
        }
    }

    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes leave the pending state untouched.
        if (requestCode != 8000) {
            return
        }
        // With no pending path the callback is dropped without being invoked.
        if (!pendingPath.isNullOrEmpty()) {
            if (handleTreeResult(context, pendingPath, requestCode, resultCode, data)) {
                pendingCallback?.invoke(true)
            }else {
                pendingCallback?.invoke(false)
                ToastUtils.showToast(R.string.delete_sd_failed)
            }
        }
        pendingCallback = null
        pendingPath = null
    }
}
