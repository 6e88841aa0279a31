/*
 * Inflates home_pin_challenge and looks up its message, dot container, four PIN dots and keypad as
 * soon as the object is built. Every lookup uses findViewById with !!, so a missing view throws
 * NullPointerException at construction without naming the id. The nested classes wrap subviews
 * found from the root and do their own lookups inside them.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.taxi.R

/**
 * Holds the views of home_pin_challenge: the message, the four PIN dots (each with its round
 * image) and the keypad.
 */
class PinChallengeBinding private constructor(val root: LinearLayout) {

    /** The keypad: digit keys, delete and cancel. */
    class InputPinCode(view: View) {
        val button0: View = view.findViewById<View>(R.id.button0)!!
        val button1: View = view.findViewById<View>(R.id.button1)!!
        val button2: View = view.findViewById<View>(R.id.button2)!!
        val button3: View = view.findViewById<View>(R.id.button3)!!
        val button4: View = view.findViewById<View>(R.id.button4)!!
        val button5: View = view.findViewById<View>(R.id.button5)!!
        val button6: View = view.findViewById<View>(R.id.button6)!!
        val button7: View = view.findViewById<View>(R.id.button7)!!
        val button8: View = view.findViewById<View>(R.id.button8)!!
        val button9: View = view.findViewById<View>(R.id.button9)!!
        val buttonDelete: View = view.findViewById<View>(R.id.button_delete)!!
        val buttonCancel: View = view.findViewById<View>(R.id.button_cancel)!!
    }

    /** One PIN dot. */
    class Dot(view: View) {
        /**
         * Searches from this dot's own view, so dot_1 to dot_4 each get their own image even
         * though the id repeats.
         */
        val pinRoundImage: ImageView = view.findViewById<ImageView>(R.id.pin_round_image)!!
    }

    val pinMessage: TextView = root.findViewById<TextView>(R.id.pin_message)!!
    val dotContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.dot_container)!!
    val dot1: Dot = Dot(root.findViewById<View>(R.id.dot_1)!!)
    val dot2: Dot = Dot(root.findViewById<View>(R.id.dot_2)!!)
    val dot3: Dot = Dot(root.findViewById<View>(R.id.dot_3)!!)
    val dot4: Dot = Dot(root.findViewById<View>(R.id.dot_4)!!)
    val inputPinCode: InputPinCode = InputPinCode(root.findViewById<View>(R.id.input_pin_code)!!)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PinChallengeBinding {
            // The cast expects a LinearLayout root and throws ClassCastException otherwise.
            val root = inflater.inflate(R.layout.home_pin_challenge, parent, false) as LinearLayout
            // With a null parent the flag is ignored rather than throwing.
            if (attachToParent) parent?.addView(root)
            // All views are found while the constructor runs, so any missing view fails here.
            return PinChallengeBinding(root)
        }
    }
}
