/*
 * Pairs a button label with an arrow drawable id; each subtype fixes its own icon, and only the
 * text varies.
 */
package poidetail.item.common

import app.di6.NaviIcons

sealed class ButtonType(open val text: String, val arrowIcon: Int) {

    data class Collapse(override val text: String) : ButtonType(text, NaviIcons.navi_ic_16_unfold_navy)
    data class Expand(override val text: String) : ButtonType(text, NaviIcons.navi_ic_16_fold_navy)
}
