/*
 * Handles a pick in the main job list: it stores the code, shows the desc, clears the detail text
 * and closes the dialog before it branches.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.StandardDialogScope

class JobSelectAction(
    private val codes: List<AmlCode>,
    private val fragment: AmlCddFragment,
    private val scope: StandardDialogScope
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val job = this.codes[position]
        this.fragment.vm.setJobCode(job.code)
        this.fragment.binding.tieJob1.setText(job.desc)
        this.fragment.binding.tieJobDesc.setText("")
        this.scope.dialog.dismiss()
        // SOLE_TRADER opens a follow-up business type dialog, and ETC focuses the free-text detail
        // field; any other code stops here.
        when (job.code) {
            "SOLE_TRADER" -> this.fragment.showBusinessTypeDialog()
            "ETC" -> this.fragment.binding.tieJobDesc.requestFocus()
        }
    }
}
