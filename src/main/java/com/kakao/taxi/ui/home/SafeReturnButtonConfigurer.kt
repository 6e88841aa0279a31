/*
 * Sets up a dialog button with the safe-return reset text. On click, it launches the fragment's
 * report launcher with safe-return arguments, then dismisses the dialog.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import com.kakao.taxi.ui.ReportContracts

internal class SafeReturnButtonConfigurer(
    private val fragment: AfterDispatchingFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        val buttonText = fragment.getString(StringResourceIds.taxi_safe_return_reset)
        builder.text(buttonText)
        builder.onClick {
            // With no current call the argument is false, the same as a call that is not a robot
            // call.
            val input = (fragment.currentCall?.isRobotCall() ?: false).let(ReportContracts::SafeReturnArgs)
            fragment.reportLauncher.launch(input)
            dismiss()
        }
    }
}
