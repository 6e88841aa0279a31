/*
 * When called with any view, sets the captured layout's visibility to 8 and ignores the view that
 * was passed in.
 */
package com.kakao.logistics.feature.order.items

import android.view.View
import android.widget.LinearLayout

internal class HideViewAction(
    private val layout: LinearLayout
) : (View) -> Unit {
    override fun invoke(it: View) {
        this.layout.visibility = 8
    }
}
