/*
 * Fills a standard dialog with the job-choice title and a list of the given codes, with
 * selectedIndex as the checked row; the list builder gets this same scope so that a pick can
 * dismiss it.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class JobChoiceDialog(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlCddFragment
) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.aml_job_choose_title)
        dialog.list(JobListBuilder(this.codes, this.selectedIndex, this.fragment, dialog))
    }
}
