/*
 * Turns each job code into a checkable row that shows its desc, in list order, and installs an
 * adapter that reports clicks by position.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope

class JobListBuilder(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlCddFragment,
    private val scope: StandardDialogScope
) : Function1<OptionDialog.ListBuilder, Unit> {
    override fun invoke(listBuilder: OptionDialog.ListBuilder) {
        val list = this.codes
        // The list is presized to the code count; an empty list gives an adapter with no rows.
        val arrayList = ArrayList<CheckableAdapter.CheckableItemData>(list.size)
        for (job in list) {
            arrayList.add(CheckableAdapter.CheckableItemData(job.desc))
        }
        // Row positions equal list indices, and JobSelectAction relies on this to look up the
        // picked code in the same list.
        listBuilder.adapter(CheckableAdapter(arrayList, true, this.selectedIndex, JobSelectAction(this.codes, this.fragment, this.scope)))
    }
}
