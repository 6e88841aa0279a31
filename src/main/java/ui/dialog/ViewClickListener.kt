/*
 * Wraps a lambda as View.OnClickListener; View.onClick builds one for each registration.
 */
package ui.dialog

import android.view.View

class ViewClickListener(private val action: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }

}
