/*
 * Default Mavericks configuration: no interceptors, no Koin modules, state logging off, and
 * activity callbacks that do nothing.
 */
package app.mavericks3

import org.koin.core.module.Module
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import okhttp3.Interceptor

object MavericksConfig : ActivityEventHandler {
    var mavericksStateLoggingEnabled = false
    val interceptors: List<Interceptor> = emptyList()

    val modules: List<Module> = emptyList()

    override fun onActivityCreate(activity: AppCompatActivity) {
    }

    /**
     * Returning false leaves every key press unhandled, so the activity's default key handling
     * still runs.
     */
    override fun onActivityKeyDown(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean =
        false

    override fun onActivityKeyUp(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean =
        false
}
