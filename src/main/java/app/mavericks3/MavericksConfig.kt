package app.mavericks3

import EG.a_2
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import kD.w_2

object MavericksConfig : ActivityEventHandler {
    var mavericksStateLoggingEnabled = false
    /**
     * Both lists are empty, so no interceptors or modules are registered.
     */
    val interceptors: List<w_2> = emptyList()

    val modules: List<a_2> = emptyList()

    override fun onActivityCreate(activity: AppCompatActivity) {
    }

    /**
     * Returning false leaves every key event unhandled.
     */
    override fun onActivityKeyDown(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean =
        false

    override fun onActivityKeyUp(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean =
        false
}
