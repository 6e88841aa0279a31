/*
 * Holds the views of the auth number screen's layout, found once at inflation so the screen reads
 * them as typed fields: the toolbar, the number box, six number text views, a hidden EditText and
 * the submit button.
 */
package com.kakao.bike.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Views of bike_old_activity_auth_number.
 */
class ActivityAuthNumberBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val layoutAuthNumberBox: ViewGroup,
    val textAuthNumber1: TextView,
    val textAuthNumber2: TextView,
    val textAuthNumber3: TextView,
    val textAuthNumber4: TextView,
    val textAuthNumber5: TextView,
    val textAuthNumber6: TextView,
    val editAuthHidden: EditText,
    val buttonAuthNumberSubmit: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityAuthNumberBinding {
            // Inflated with no parent and not attached, so no parent layout params apply; the
            // caller places root itself.
            val root = inflater.inflate(R.layout.bike_old_activity_auth_number, null, false)
            // Each view is looked up by id and cast; an id missing from the layout makes the cast
            // of null throw here.
            return ActivityAuthNumberBinding(
                root,
                root.findViewById<View>(R.id.toolbar) as Toolbar,
                root.findViewById<View>(R.id.layout_auth_number_box) as ViewGroup,
                root.findViewById<View>(R.id.text_auth_number_1) as TextView,
                root.findViewById<View>(R.id.text_auth_number_2) as TextView,
                root.findViewById<View>(R.id.text_auth_number_3) as TextView,
                root.findViewById<View>(R.id.text_auth_number_4) as TextView,
                root.findViewById<View>(R.id.text_auth_number_5) as TextView,
                root.findViewById<View>(R.id.text_auth_number_6) as TextView,
                root.findViewById<View>(R.id.edit_auth_hidden) as EditText,
                root.findViewById<View>(R.id.button_auth_number_submit) as Button
            )
        }
    }
}
