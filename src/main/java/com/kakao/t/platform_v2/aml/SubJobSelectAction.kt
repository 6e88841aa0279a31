/*
 * Handles a pick in the second-level list: the code goes to the view model's second job slot and
 * the desc to tieJob2, then the detail text is cleared and the dialog closed.
 */
package com.kakao.t.platform_v2.aml

import app.dialog.StandardDialogScope
import aml2.AmlCode

class SubJobSelectAction(
    private val codes: List<AmlCode>,
    private val fragment: AmlCddFragment,
    private val scope: StandardDialogScope
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val job = this.codes[position]
        this.fragment.vm.setJobCode2(job.code)
        this.fragment.binding.tieJob2.setText(job.desc)
        this.fragment.binding.tieJobDesc.setText("")
        this.scope.dialog.dismiss()
        // Only ETC asks for free text, so only then does the detail field get focus.
        if (job.code == "ETC") {
            this.fragment.binding.tieJobDesc.requestFocus()
        }
    }
}
