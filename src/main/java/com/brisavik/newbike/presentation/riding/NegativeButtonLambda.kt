/*
 * Configures the riding alarm confirmation dialog's non-destructive "later" button, whose click
 * only records an analytics event.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.resources3.StringResourceIds

internal object NegativeButtonLambda : Lambda<Unit>(1), Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(t: StandardDialogScope.ButtonSpecBuilder) {
        t.destructive(false)
        t.text(StringResourceIds.base_later_short)
        // Nothing besides the event runs on click, so no setting is changed from here.
        t.onClick {
            EventTracker.ridingAlarmConfirmDialogLaterClick()
        }
    }
}
