/*
 * Callbacks an activity forwards to a handler on creation and on key events.
 */
package app.mavericks3

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity

interface ActivityEventHandler {
    fun onActivityCreate(activity: AppCompatActivity)
    /**
     * The Boolean result follows Activity.onKeyDown, where true marks the event as handled.
     */
    fun onActivityKeyDown(
        activity: AppCompatActivity,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean

    fun onActivityKeyUp(activity: AppCompatActivity, keyCode: Int, event: KeyEvent?): Boolean
}
