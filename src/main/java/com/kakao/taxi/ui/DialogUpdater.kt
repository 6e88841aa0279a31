/*
 * Dialog update block that reapplies the list adapter and sets the positive button's enabled state
 * from a BooleanRef, read when the button setter runs.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Ref

class DialogUpdater(
    private val activity: RidingActivity,
    private val positiveEnabled: Ref.BooleanRef,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialogBuilder: StandardDialogScope) {
        dialogBuilder.list(DialogListBuilder(activity))
        dialogBuilder.positiveButton(PositiveEnabledSetter(positiveEnabled))
    }
}
