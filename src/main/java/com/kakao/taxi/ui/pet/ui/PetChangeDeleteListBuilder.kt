/*
 * Builds the two-entry list for the reservation dialog, with change time first and delete time
 * second. Each tap is routed by position to PetChangeDeleteChoice, which receives the outer dialog
 * scope so that it can dismiss that dialog.
 */
package com.kakao.taxi.ui.pet.ui

import app.dialog.StandardDialogScope
import app.dialog.OptionDialog
import com.kakao.taxi.ui.ChatActivity.DialogListAdapter
import app.resources8.StringIds as StringResources
internal class PetChangeDeleteListBuilder(
    private val fragment: PetTaxiOptionDetailFragment,
    private val dialog: StandardDialogScope
) : Function1<OptionDialog.ListBuilder, Unit> {
    /**
     * The parameter shadows the dialog property, so the qualified this passes the outer
     * StandardDialogScope on to the choice handler.
     */
    override fun invoke(dialog: OptionDialog.ListBuilder) {
        dialog.adapter(
            DialogListAdapter<String>().apply {
                // The item order fixes the indices that PetChangeDeleteChoice switches on:
                // position 0 is change and 1 is delete, so reordering these entries swaps the
                // actions.
                setItems(
                    listOf(
                        fragment.getString(StringResources.taxi_reservation_change_time),
                        fragment.getString(StringResources.taxi_reservation_delete_time)
                    )
                )
                // A fresh choice handler is built on each tap and invoked at once with the tapped
                // position.
                setItemSelectedListener { _, position ->
                    PetChangeDeleteChoice(
                        fragment = fragment,
                        dialog = this@PetChangeDeleteListBuilder.dialog
                    )(position)
                }
            }
        )
    }
}
