/*
 * Configures a dialog's positive button: it sets the label, and on click it maps the index held in
 * a shared IntRef to a sort order and sends new search parameters to the view model.
 */
package com.kakao.t.now.here.presentation.main

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.nowhere.model.NowHereFeedSearchParams
import post.model.SortOrder
import kotlin.jvm.internal.Ref

internal class PositiveButtonBuilderAction(
    private val ref: Ref.IntRef,
    private val state: NowHereMainState,
    private val activity: NowHereMainActivity,
    private val params: NowHereFeedSearchParams
) : (ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text("적용")
        // The ref is read only when the click happens, so index changes made after the button is
        // built still count.
        builder.onClick {
            // Index 1 picks the recommended order, any other index the latest one
            val sortOrder = when (ref.element) {
                1 -> SortOrder.RECOMMENDED
                else -> SortOrder.LATEST
            }

            // Only hCode comes from the current state, from a default params object when none is
            // set; query, POI code, category and location come from the captured params.
            val currentParams = state.searchParams ?: NowHereFeedSearchParams()
            activity.viewModel.setSearchParams(
                params.query,
                currentParams.hCode,
                params.poiCode,
                params.categoryId,
                params.location,
                sort = sortOrder
            )
        }
    }

}
