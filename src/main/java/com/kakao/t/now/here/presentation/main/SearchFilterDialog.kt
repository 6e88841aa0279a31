/*
 * Fills a standard dialog with the search filter layout, a positive button that applies the
 * filter, and a plain negative button.
 */
package com.kakao.t.now.here.presentation.main

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedSearchParams
import app.resources2.Layouts
import kotlin.jvm.internal.Ref

internal class SearchFilterDialog(private final val radius: Ref.IntRef, public val state: NowHereMainState, public val activity: NowHereMainActivity, public val searchParams: NowHereFeedSearchParams) : Function1<StandardDialogScope, Unit> {
    public override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.customView(Layouts.dialog_main_search_filter)
        // The radius box is passed on, so a radius stored into it before confirming reaches the
        // positive action.
        standardDialog.positiveButton(PositiveButtonBuilderAction(radius, state, activity, searchParams))
        standardDialog.negativeButton { text("취소") }
    }
}
