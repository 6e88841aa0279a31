/*
 * Shows a brand's fare messages in a custom dialog view. It inflates the fare layout, has Coil
 * load the brand image from the brand's URL in the background, and fills in the brand name and the
 * fare list. It also toggles the legal notice by brand code. After the list has been laid out, its
 * height is fixed to the measured value.
 */
package com.brisavik.newbike.presentation.riding

import android.view.View
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.FareMessage
import app.binding4.CommonInformationFareBinding
import app.dialog.StandardDialogScope
import coil.Coil
import app.ride.info.FareMessageAdapter
import coil.request.ImageRequest

internal class FareListDialog(
    private val fragment: RidingFragment,
    private val brand: Brand,
    private val brandName: String,
    private val fares: List<FareMessage>,
) : (StandardDialogScope) -> Unit {

    /**
     * Replaces the list's layout height with the height it was last measured at, so the list keeps
     * that fixed size from then on.
     */
    private fun bindFaresListHeight(binding: CommonInformationFareBinding) {
        binding.listFares.apply {
            layoutParams = layoutParams.apply {
                height = binding.listFares.measuredHeight
            }
        }
    }

    override fun invoke(dialog: StandardDialogScope) {
        val binding = CommonInformationFareBinding.inflate(fragment.layoutInflater)
        val adapter = FareMessageAdapter()
        val brandImage = binding.brandImage
        val imageUrl = brand.imageUrl
        // Load the brand image through the shared image loader
        Coil.imageLoader(brandImage.context)
            .enqueue(ImageRequest.Builder(brandImage.context).data(imageUrl).target(brandImage).build())
        binding.textBrandName.text = brandName
        // One brand code hides both the divider and the legal notice, while every other code shows
        // them. Both branches set visibility explicitly rather than relying on the layout's
        // default.
        if (brand.code == "KAKAO") {
            binding.divider2.visibility = View.GONE
            binding.textLegalNotice.visibility = View.GONE
        } else {
            binding.divider2.visibility = View.VISIBLE
            binding.textLegalNotice.visibility = View.VISIBLE
        }
        binding.listFares.adapter = adapter
        adapter.setItems(fares)
        // Posted so it runs after the list has been laid out with its items; if read earlier,
        // measuredHeight could still be zero.
        binding.listFares.post {
            bindFaresListHeight(binding)
        }
        dialog.customView(binding.root)
    }
}
