/*
 * Adapts a Kotlin lambda to View.OnLongClickListener and returns its consumed flag.
 */
package ui.dialog

import android.view.View

class FilterLongClickListener(val callback: (view: View) -> Boolean) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return callback.invoke(v)
    }
}
