/*
 * Models one tag: its display name, slug, a selection flag and the view it was last bound to.
 * select and unselect keep the flag and that view's name text in step, switching the text between
 * weight 500 and 400, or bold and normal before API 28.
 */
package com.braroto.oss.barista.tabs

import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import app.offerwall.ResIds

class ANTagItem(var name: String, var slug:String) {

    var isSelected = false

    var view: View? = null

    fun unselect() {
        isSelected = false
        val textView = view?.findViewById<TextView>(ResIds.txt_name)

        textView?.apply {
            // Inside apply this sets the TextView's own selected state, not the item's field.
            isSelected = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 400, false)
            } else {
                typeface = Typeface.create(typeface, Typeface.NORMAL)
            }

        }
    }

    fun select() {
        isSelected = true

        val textView = view?.findViewById<TextView>(ResIds.txt_name)
        textView?.apply {
            isSelected = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                typeface = Typeface.create(typeface, 500, false)
            } else {
                setTypeface(typeface, Typeface.BOLD)
            }

        }
    }

}
