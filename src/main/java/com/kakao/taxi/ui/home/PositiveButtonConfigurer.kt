/*
 * Sets up the incorrect-report dialog's send button, which starts disabled. On click, it joins the
 * labels of the checked rows and passes them with the call to the fragment view model's
 * reportProblem. The checked array is read only at click time, so flags written into it before the
 * click are included.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import com.kakao.taxi.model.TaxiCall

internal class PositiveButtonConfigurer(
    private val fragment: AfterDispatchingFragment,
    private val call: TaxiCall,
    private val sequences: Array<CharSequence>,
    private val checked: BooleanArray,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringResourceIds.taxi_riding_report_incorrect_infos_send)
        // Stays disabled until the dialog is updated with an enabled button spec.
        builder.enabled(false)
        builder.onClick {
            // Row labels and flags match by index. For labels A,B,C with flags false,true,true,
            // the report text is "B,C".
            val selectedItems = joinSelectedItems(
                sequences = sequences,
                checked = checked,
            )
            fragment.afterDispatchingFragmentViewModel.reportProblem(call, selectedItems)
        }
    }
}

/**
 * The checked rows' labels, in row order, joined with commas (flags true,false,true give "A,C").
 */
private fun joinSelectedItems(sequences: Array<CharSequence>, checked: BooleanArray): String =
    sequences.filterIndexed { index, _ -> checked.getOrElse(index) { false } }.joinToString(",")
