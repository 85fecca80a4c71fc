/*
 * Startup task whose detectProcess() sets up debug flags and the app context, registers an
 * AppContextProvider, and then finds which process of the package it runs in. It looks for the
 * running-process entry whose pid matches its own and whose name starts with the package name. An
 * exact name match marks the main process; otherwise the part after the last ':' becomes the
 * process name. Results stay in the public fields and are read through the getters after
 * detectProcess() has run.
 */
package app.startup;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.config3.DebugFlags;
import app.player.core.setup.task.BaseTask;
import app.base.AppContext;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;

import com.galrifen.player.common.QuantumApplication;

import java.util.List;

public class ProcessInfoTask extends BaseTask {

    /**
     * Null until a matching entry is found. It becomes "main" for the main process, the suffix
     * after the last ':' for other processes, and "unknown" when the name holds no ':'.
     */
    public String processName;

    public boolean mainProcess;

    public ProcessInfoTask() {
        super("ProcessInfoTask", true);
    }

    @Override
    public void run() {

    }

    public String getProcessName() {
        return processName;
    }

    public void detectProcess() {
        // Flags are set up first because the next line passes DebugFlags.isDebug into
        // AppContext.init.
        DebugFlags.initDebugFlag();
        AppContext.init(QuantumApplication.getApplication(), DebugFlags.isDebug);
        ServiceLocator.register(AppContextProvider.class, new app.config3.AppContextProvider());
        // Any exception during the lookup is printed and swallowed, leaving mainProcess false and
        // processName as it stood.
        try {
            // Reset before the search, so a lookup that finds no entry or throws reports a
            // non-main process.
            mainProcess = false;
            ActivityManager mActivityManager = (ActivityManager) QuantumApplication.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            int pid = Process.myPid();
            String packageName = QuantumApplication.getApplication().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> mRunningProcesses = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcesses) {
                if (amProcess.pid == pid && amProcess.processName.startsWith(packageName)) {
                    if (packageName.equals(amProcess.processName)) {
                        mainProcess = true;
                        processName = "main";
                        break;
                    } else {
                        // For "com.app:remote" the split gives ["com.app", "remote"], so
                        // processName becomes "remote". The loop does not break here, so a later
                        // matching entry would overwrite it.
                        String[] array = amProcess.processName.split(":");
                        if (array.length > 1) {
                            // Process Name
                            processName = array[array.length - 1];
                        } else {
                            processName = "unknown";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMainProcess() {
        return mainProcess;
    }
}
