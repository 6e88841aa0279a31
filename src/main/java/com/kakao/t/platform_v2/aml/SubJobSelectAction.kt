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
        this.fragment.getViewModel().setJobCode2(job.code)
        this.fragment.getBinding().tieJob2.setText(job.desc)
        this.fragment.getBinding().tieJobDesc.setText("")
        this.scope.dialog.dismiss()
        // Unlike the main job, only "ETC" has a follow-up: focus moves to the description field.
        if (job.code == "ETC") {
            this.fragment.getBinding().tieJobDesc.requestFocus()
        }
    }
}
