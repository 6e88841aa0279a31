package platform

import android.content.Context
import android.content.pm.ApplicationInfo
import app.runtime.AppRuntime

/** What the running build is: a debuggable build, and one pointed at the test (alpha) servers. */
class BuildEnvironment(private val context: Context) {

    fun isDebugMode(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun isAlphaFLAVOR(): Boolean = AppRuntime.delegate.app.isTestServer
}
