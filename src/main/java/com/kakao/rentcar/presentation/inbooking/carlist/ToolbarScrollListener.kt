/*
 * Switches the car-list toolbar between a titled white look and an untitled background-coloured
 * look as a scroll offset changes. The class is a function object taking an Int offset, so it can
 * be passed wherever an (Int) -> Unit callback is expected.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.resources8.ColorResources

import com.kakao.rentcar.domain.entity.Inventory

import kotlin.math.abs

/**
 * Shows the model name on a white toolbar once the scroll offset passes the guide view,
 * otherwise clears the title and uses the background colour.
 */
internal class ToolbarScrollListener(
    private val fragment: CarListFragment,
    private val collection: Inventory.CarModelCollection
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // launchWhenCreated holds the binding updates until the fragment's lifecycle is at least
        // CREATED.
        fragment.lifecycleScope.launchWhenCreated {
            // abs measures the offset by distance, so sign does not matter: an offset of -300
            // against a guide top of 250 gives 300 ≥ 250, which selects the titled branch.
            if (fragment.binding.viewBgGuide.top <= abs(offset)) {
                fragment.binding.toolbar.title = "${collection.manufacturerName} ${collection.modelName}"
                fragment.binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), ColorResources.white1)
                )
                fragment.binding.viewTopInsets.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), ColorResources.white1)
                )
            } else {
                fragment.binding.toolbar.title = ""
                fragment.binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), ColorResources.bg2)
                )
                fragment.binding.viewTopInsets.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), ColorResources.bg2)
                )
            }
        }
    }
}
