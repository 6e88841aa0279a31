/*
 * On a click, collapses the fold item only while the binding's foldItem is VISIBLE, so clicks made
 * while it is invisible or gone do nothing.
 */
package com.kakao.taxi.ui.home

import android.view.View
import app.taxi.binding.TaxiFragmentOptionDetailBinding as OptionDetailBinding

class FoldItemClickListener(
    private val binding: OptionDetailBinding,
    private val fragment: OptionDetailFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val foldItem = this.binding.foldItem
        if (foldItem.visibility == View.VISIBLE) {
            fragment.collapseFoldItem()
        }
    }
}
