package com.kakao.taxi.ui.home

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.biz2.ZenriRa
import com.squareup.picasso.Picasso
import compat.ContextCompatExt
import app.resources3.DrawableRes as DrawableResources
class ZenriRaChangedObserver2(
    private val data: LiveData<ZenriRa?>,
    private val fragment: SearchFragment
) : Observer<ZenriRa?> {
    override fun onChanged(value: ZenriRa?) {
        // One-shot observer: it detaches on the first value, so later profile changes are not
        // handled here.
        data.removeObserver(this)

        // A null profile leaves the biz option layout untouched.
        if (value != null) {
            fragment.binding.bizSelectedOptionLayout.visibility = View.VISIBLE

            if (value.logoUrl.isNullOrEmpty()) {
                fragment.binding.bizSelectedOptionLogo.setImageDrawable(
                    ContextCompatExt.getDrawable(fragment.requireContext(), DrawableResources.taxi_biz_active)
                )
            } else {
                // Logo is fitted to a 32dp square, and a failed load falls back to the default biz
                // icon.
                Picasso.get()
                    .load(value.logoUrl)
                    .resize(fragment.getDp(32), fragment.getDp(32))
                    .error(DrawableResources.taxi_biz_active)
                    .centerCrop()
                    .into(fragment.binding.bizSelectedOptionLogo)
            }

            // -1 when no group was chosen yet or the chosen group is absent from this profile.
            val bizGroupId: Int = fragment.viewModel.zenriRaChanged.value
                ?.let { (_, bizGroup) -> value.groups.indexOfFirst { it.id == bizGroup.id } }
                ?: -1

            if (bizGroupId == -1) {
                fragment.viewModel.bizInfoAgreements()
                val bizInfoAgreements = fragment.viewModel.bizInfoAgreements
                bizInfoAgreements.observe(
                    fragment.viewLifecycleOwner,
                    BizInfoAgreementsObserver(bizInfoAgreements, fragment)
                )
            } else if (fragment.navigator.isClickBizOption) {
                // Cleared first so one click opens the selector once.
                fragment.navigator.isClickBizOption = false
                fragment.showBizGroupSelector()
            }
        }
    }
}
