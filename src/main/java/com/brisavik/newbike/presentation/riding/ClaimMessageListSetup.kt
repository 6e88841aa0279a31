/*
 * Fills an option dialog's list with a single scrollable text item holding the riding claim
 * message.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.OptionDialog
import app.ride.info.ScrollableTextAdapter

internal class ClaimMessageListSetup(

    private val fragment: RidingFragment,

    ) : (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(builder: OptionDialog.ListBuilder) {

        // The string is looked up through the fragment each time this runs, so the fragment must
        // be attached to a context then.
        builder.adapter(

            ScrollableTextAdapter(

                listOf(

                    fragment.getString(BikeStringIds.bike_riding_claim_message)

                )

            )

        )

    }

}
