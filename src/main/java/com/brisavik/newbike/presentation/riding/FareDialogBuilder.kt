/*
 * Fills the fare information dialog with a custom view holding the brand image loaded by Picasso,
 * the given name and the fare messages in a list. A divider and legal notice are shown for every
 * brand except the one whose code is checked, and the list height is fixed once layout is done.
 */
package com.brisavik.newbike.presentation.riding

import android.view.View
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.FareMessage
import com.squareup.picasso.Picasso
import app.binding4.CommonInformationFareBinding
import app.dialog.StandardDialogScope
import app.ride.info.FareMessageAdapter

internal class FareDialogBuilder(
    private val fragment: RidingFragment,
    private val brand: Brand,
    private val name: String,
    private val fares: List<FareMessage>,
) : Function1<StandardDialogScope, Unit> {
    // Pins the fare list to the height it was measured with once it has been laid out.
    private fun fitListFaresHeight(binding: CommonInformationFareBinding): Unit {
        val layoutParams = binding.listFares.getLayoutParams()
        layoutParams.height = binding.listFares.getMeasuredHeight()
        binding.listFares.setLayoutParams(layoutParams)
    }

    override fun invoke(dialogBuilder: StandardDialogScope) {
        val fareDialogBinding = CommonInformationFareBinding.inflate(this.fragment.layoutInflater)
        val fareMessageAdapter = FareMessageAdapter()
        Picasso.get().load(this.brand.imageUrl).into(fareDialogBinding.brandImage)
        fareDialogBinding.textBrandName.text = this.name
        // Visibility is set in both branches, so the result does not depend on the layout's
        // defaults.
        if (this.brand.code == "KAKAO") {
            fareDialogBinding.divider2.visibility = View.GONE
            fareDialogBinding.textLegalNotice.visibility = View.GONE
        } else {
            fareDialogBinding.divider2.visibility = View.VISIBLE
            fareDialogBinding.textLegalNotice.visibility = View.VISIBLE
        }
        fareDialogBinding.listFares.setAdapter(fareMessageAdapter)
        fareMessageAdapter.setItems(this.fares)
        // Posting waits until the list has been measured, since reading the measured height before
        // then would give 0. For example, a list measured at 480 px keeps exactly 480 px as its
        // fixed height.
        fareDialogBinding.listFares.post { fitListFaresHeight(fareDialogBinding) }
        dialogBuilder.customView(fareDialogBinding.root)
    }
}
