/*
 * Routes remote-config update signals between processes through content-provider URIs under the
 * app's RemoteConfigProvider authority. init must be called first: it stores the ConfigSetting,
 * chooses the cache file and registers configObserver on the success, failure and reset URIs.
 * notifyIpcChange asks for a fetch by inserting into the fetch-update URI. If that insert and a
 * following delete both fail, the main process starts its own PeriodicFetchTask and from then on
 * requests config directly. writeConfigData and scheduleFetch post notification tasks to the main
 * thread and do nothing before init.
 */
package app.config.ipc

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Process
import app.config.FileUtil
import app.config.PeriodicFetchTask
import app.config2.ConfigSetting
import app.video.feature.analytics.tracker.EventTracker
import app.base.util.thread.MainThreadRunner
import java.io.File

object RemoteConfigManager {

    var configObserver = ConfigUriObserver(FileUtil.getMainHandler())

    @SuppressLint("StaticFieldLeak")
    var setting: ConfigSetting? = null

    var configFile: File? = null

    private var updaterStarted = false

    private var observersRegistered = false

    private var ipcFallbackEnabled = false

    var configUpdater: PeriodicFetchTask? = null

    /**
     * Each URI is built once, on first access, from the context set at that moment, and the same
     * value is reused afterwards.
     */
    private val fetchUpdateUriLazy = lazy {
        return@lazy buildProviderUri(UriConstants.PATH_FETCH_UPDATE)
    }

    private val updateSuccUriLazy = lazy {
        return@lazy buildProviderUri(UriConstants.PATH_UPDATE_SUCC)
    }

    private val updateFailUriLazy = lazy {
        return@lazy buildProviderUri(UriConstants.PATH_UPDATE_FAIL)
    }

    private val resetConfigUriLazy = lazy {
        return@lazy buildProviderUri(UriConstants.PATH_RESET_APP_CONFIG)
    }

    fun init(setting: ConfigSetting) {
        this.setting = setting
        val context = setting.context
        configFile = getUpdateCacheFile(context)

        // Registration happens only once per process, but later init calls still replace setting
        // and configFile.
        if (!observersRegistered) {
            observersRegistered = true
            context.contentResolver.registerContentObserver(getUpdateSuccUri(), true, configObserver)
            context.contentResolver.registerContentObserver(getUpdateFailUri(), true, configObserver)
            context.contentResolver.registerContentObserver(getResetConfigUri(), true, configObserver)
            // Only startUpdater or an outside assignment sets configUpdater, so this call has
            // effect only if an updater already exists.
            configUpdater?.setInterval(setting.fetchInterval)
        }
    }

    fun buildProviderUri(path: String): Uri {
        if (setting?.context == null) {
            FileUtil.assertTrue(true, "please call init first!")
        }
        return Uri.parse("content://${setting!!.context!!.packageName}.RemoteConfigProvider/$path")
    }

    fun scheduleFetch() {
        setting?.context?.let {
            MainThreadRunner.post(NotifyRemoteChangeTask(it))
        }
    }

    fun writeConfigData(data: String) {
        configFile?.let { app.config.FileUtil.writeText(data, it) }
        setting?.context?.let {
            MainThreadRunner.post(NotifyConfigFileTask(it))
        }
    }

    /**
     * 判断是否是main进程
     *
     * @return 是否是main进程 true 是 false 否
     */

    private fun isMainProcess(context: Context): Boolean {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val myPid = Process.myPid()
            val mainProcessName = context.packageName
            val processInfos = am.runningAppProcesses
            // A matching pid alone is not enough, because the process name must also equal the
            // package name, which excludes secondary processes such as com.x:remote; any
            // exception, including one from a null process list, yields false.
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun getUpdateCacheFile(context: Context): File {
        var dir: File? = null
        try {
            dir = context.getExternalFilesDir(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // External app storage is preferred, and internal filesDir is used when it is unavailable
        // or throws.
        if (dir == null) dir = context.filesDir
        val configDir = File(dir, "config")
        if (!configDir.exists()) configDir.mkdirs()
        return File(configDir, "conf_ipc_update_cache")
    }

    fun getFetchUpdateUri(): Uri {
        return fetchUpdateUriLazy.value
    }

    fun getUpdateSuccUri(): Uri {
        return updateSuccUriLazy.value
    }

    fun getUpdateFailUri(): Uri {
        return updateFailUriLazy.value
    }

    fun getResetConfigUri(): Uri {
        return resetConfigUriLazy.value
    }

    fun notifyIpcChange() {
        // Once the fallback is on, IPC is skipped entirely and config is requested in this
        // process.
        if (ipcFallbackEnabled) {
            app.config.RemoteConfigManager.INSTANCE.requestRemoteConfig()
            return
        }

        val context = setting?.context ?: return
        try {
            context.contentResolver.insert(getFetchUpdateUri(), ContentValues())
        } catch (e: Exception) {
            EventTracker.newEvent("config_ipc_exception")
                .apply { put("item_type", "ipc_insert"); put("reason", e.toString()) }
                .report()
            // After the insert fails, a delete on the same URI is tried before any local fallback
            // is started.
            tryDelete(context)
        }
    }

    private fun tryDelete(context: Context) {
        try {
            context.contentResolver.delete(getFetchUpdateUri(), null, null)
        } catch (e: Exception) {
            // Only the main process takes over fetching; other processes just report the failure.
            if (isMainProcess(context)) {
                startUpdater()
                app.config.RemoteConfigManager.INSTANCE.requestRemoteConfig()
            }
            EventTracker.newEvent("config_ipc_exception")
                .apply { put("item_type", "ipc_delete"); put("reason", e.toString()) }
                .report()
        }
    }

    private fun startUpdater() {
        // The guard means the updater is created at most once, and it also turns on
        // ipcFallbackEnabled for every later notifyIpcChange call.
        if (updaterStarted) return
        updaterStarted = true
        ipcFallbackEnabled = true
        configUpdater = PeriodicFetchTask()
        setting?.let {
            configUpdater?.setInterval(it.fetchInterval)
        }
    }
}
