/*
 * Dialog setup whose only content is the way-point layout. It adds no title, icon or buttons of
 * its own.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import databinding.WayPointBinding

internal class WayPointDialogConfig(private val binding: WayPointBinding) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            customView(binding.root)
        }
    }
}
