/*
 * LiveData observer that handles a single ZenriRa emission. On the first change it detaches
 * itself, and for a non-null value it shows the selected business option row, loads its logo and
 * decides whether to open the business group selector.
 */
package com.kakao.taxi.ui.home

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.biz2.ZenriRa

import app.resource3.ResourceHelper

import app.resources3.DrawableRes

import coil.Coil
import coil.request.ImageRequest

class ZenriRaObserver(
    private val data: LiveData<ZenriRa?>,
    private val fragment: SearchFragment
) : Observer<ZenriRa?> {
    override fun onChanged(t: ZenriRa?) {
        // Removing itself first makes this observer one-shot, so later emissions of data are not
        // handled here.
        data.removeObserver(this)
        if (t != null) {
            fragment.binding.bizSelectedOptionLayout.visibility = View.VISIBLE

            // A null or empty logo URL falls back to the bundled taxi_biz_active drawable;
            // otherwise Coil loads the URL into the view asynchronously and uses the same drawable
            // on error.
            if (t.logoUrl == null || t.logoUrl.orEmpty().isEmpty()) {
                fragment.binding.bizSelectedOptionLogo.setImageDrawable(
                    ResourceHelper.getDrawable(fragment.requireContext(), DrawableRes.taxi_biz_active)
                )
            } else {
                val bizSelectedOptionLogo = fragment.binding.bizSelectedOptionLogo
                val imageLoader = Coil.imageLoader(bizSelectedOptionLogo.context)
                val request = ImageRequest.Builder(bizSelectedOptionLogo.context)
                    .data(t.logoUrl)
                    .target(bizSelectedOptionLogo)
                request.error(DrawableRes.taxi_biz_active)
                imageLoader.enqueue(request.build())
            }

            // Finds the index of the group whose id matches the second element of zenriRaChanged;
            // with no stored value or no matching group, the result is -1.
            val selectedGroupIndex =
                fragment.bizViewModel.zenriRaChanged.value?.let { groupState ->
                    t.groups.indexOf(t.groups.firstOrNull { it.id == groupState.second.id })
                } ?: -1
            // With no matched group, the selector opens, and SIMPLE users also get biz call info
            // initialised when the flag is enabled.
            if (selectedGroupIndex == -1) {
                fragment.showBizGroupSelector()

                fragment.bizViewModel.availableZenriRaUpdated.value?.let {
                    if (it.userType == ZenriRa.UserType.SIMPLE && fragment.isEnabledFlagValue()) {
                        fragment.bizViewModel.initBizCallInfo()
                    }
                }
            } else if (fragment.viewModel.clickBizOption) {
                fragment.viewModel.clickBizOption = false
                fragment.showBizGroupSelector()
            }
        }
    }
}
