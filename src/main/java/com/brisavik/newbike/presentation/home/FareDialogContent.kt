/*
 * Builds the custom view of a fare dialog from a brand, its display name and its fare messages. It
 * inflates the fare layout, loads the brand image with Picasso, sets the name and fills the fare
 * list. The legal notice and its divider are hidden for one brand code and shown for every other.
 * Once the list is laid out, its height is pinned to the measured value, and the root view becomes
 * the dialog's content.
 */
package com.brisavik.newbike.presentation.home

import android.view.View
import binding.FareDialogBinding
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.FareMessage
import com.squareup.picasso.Picasso
import app.dialog.StandardDialogScope
import app.ride.info.FareMessageAdapter

internal class FareDialogContent(private val fragment: HomeFragment, private val brand: Brand, private val brandName: String, private val fareMessages: List<FareMessage>) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        val binding = FareDialogBinding.inflate(fragment.layoutInflater)

        val adapter = FareMessageAdapter()

        Picasso.get().load(brand.imageUrl).into(binding.brandImage)
        binding.textBrandName.text = brandName

        // Both branches set visibility explicitly, so neither view keeps a state left over from
        // the layout defaults.
        if (brand.code == "KAKAO") {
            binding.divider2.visibility = View.GONE
            binding.textLegalNotice.visibility = View.GONE
        } else {
            binding.divider2.visibility = View.VISIBLE
            binding.textLegalNotice.visibility = View.VISIBLE
        }

        binding.listFares.adapter = adapter
        adapter.setItems(fareMessages)
        // Fix the list height to what it measured once laid out
        binding.listFares.post {
            binding.listFares.layoutParams = binding.listFares.layoutParams.apply { height = binding.listFares.measuredHeight }
        }

        standardDialog.customView(binding.root)
    }
}
