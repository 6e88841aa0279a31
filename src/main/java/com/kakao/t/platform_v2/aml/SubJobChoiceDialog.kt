/*
 * Same shape as the main job dialog, but for the second-level job list, and the title arrives as
 * text rather than a resource id.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.StandardDialogScope

class SubJobChoiceDialog(
    private val title: String,
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlCddFragment
) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(this.title)
        dialog.list(SubJobListBuilder(this.codes, this.selectedIndex, this.fragment, dialog))
    }
}
