/*
 * View helpers that set up an EditText for multi-line input with a Done key. They also debounce
 * clicks by wrapping a handler in a listener that drops taps arriving within clickInterval
 * milliseconds of the previous tap.
 */
package app.ui.common3

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

object ViewExtensions {

    fun EditText.multiLineAndDoneAction() {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    }

    fun View.setOnSingleClickListener(clickInterval: Int = 500, onSingleClick: (View) -> Unit) {
        setOnClickListener(OnSingleClickListener(clickInterval, onSingleClick))
    }

    class OnSingleClickListener(
        private val clickInterval: Int,
        private val onSingleClick: (View) -> Unit
    ) : View.OnClickListener {

        private fun isIntervalElapsed(): Boolean {
            // The comparison is strict. lastClickTime starts at 0, so the first click always
            // passes.
            return (System.currentTimeMillis() - lastClickTime) > clickInterval
        }

        private var lastClickTime: Long = 0

        override fun onClick(view: View?) {
            if (isIntervalElapsed()) {
                view?.let {
                    onSingleClick(it)
                }
            }
            // The time is recorded even for dropped taps, so repeated tapping keeps extending the
            // block. With an interval of 500, taps at t, t+300 and t+600 fire only at t.
            lastClickTime = System.currentTimeMillis()
        }
    }
}
