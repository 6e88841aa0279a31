/*
 * Implements ActivityEventHandler as a stateless singleton that forwards every callback to
 * MavericksConfig.
 */
package app.logistics.strings

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import app.mavericks3.ActivityEventHandler
import app.mavericks3.MavericksConfig

object ActivityEventDelegate : ActivityEventHandler {
    /**
     * Every override passes its arguments here untouched, and the two key handlers return its
     * Boolean result as is.
     */
    private val delegate: MavericksConfig = MavericksConfig

    override fun onActivityCreate(activity: AppCompatActivity) = delegate.onActivityCreate(activity)

    override fun onActivityKeyDown(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean = delegate.onActivityKeyDown(activity, keyCode, event)

    override fun onActivityKeyUp(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean = delegate.onActivityKeyUp(activity, keyCode, event)
}
