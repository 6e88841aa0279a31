/*
 * Counts resumed activities across all subclasses, so isForeground reports whether any of them is
 * between onResume and onPause.
 */
package com.brisavik.newbike.presentation.base

import base.ui.BaseActivity

abstract class BikeBaseActivity : BaseActivity() {

    companion object {
        private var resumedCount = 0

        fun isForeground() = resumedCount > 0
    }

    override fun onResume() {
        super.onResume()
        resumedCount++
    }

    override fun onPause() {
        super.onPause()
        resumedCount--
    }
}
