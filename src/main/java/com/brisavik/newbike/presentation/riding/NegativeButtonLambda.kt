package com.brisavik.newbike.presentation.riding

import analytics.Analytics
import dialog.DialogBuilder
import kotlin.jvm.internal.Lambda
import resources.StringResources

internal object NegativeButtonLambda : Lambda<Unit>(1), Function1<DialogBuilder.DialogButtonBuilder, Unit> {

    /**
     * One instance serves every dialog since nothing is captured; the click only logs the later
     * choice.
     */
    override fun invoke(t: DialogBuilder.DialogButtonBuilder) {
        t.destructive(false)
        t.text(StringResources.base_later_short)
        t.onClick {
            Analytics.ridingAlarmConfirmDialogLaterClick()
        }
    }
}
