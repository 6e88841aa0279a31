/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view through.
 */
package ui.dialog

import android.view.View

class FilterClickListener(val callback: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
