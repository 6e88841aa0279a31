/*
 * One-shot LiveData observer that, on a non-null ZenriRa, shows the biz option layout with a logo.
 * It then either requests info agreements, handled by BizInfoAgreementsObserver, or opens the
 * group selector if a biz-option click is pending.
 */
package com.kakao.taxi.ui.home

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.biz2.ZenriRa
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.keyboard.dpToPx
import app.resources3.DrawableRes as DrawableResources
class ZenriRaChangedObserver2(
    private val data: LiveData<ZenriRa?>,
    private val fragment: SearchFragment
) : Observer<ZenriRa?> {
    override fun onChanged(value: ZenriRa?) {
        // Detaching first means this runs for one emission only, including a null one.
        data.removeObserver(this)

        if (value != null) {
            fragment.binding.bizSelectedOptionLayout.visibility = View.VISIBLE

            // A null or empty URL uses the bundled drawable; otherwise Picasso loads a 32dp
            // square, centre-cropped image and falls back to that drawable on error.
            if (value.logoUrl.isNullOrEmpty()) {
                fragment.binding.bizSelectedOptionLogo.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), DrawableResources.taxi_biz_active)
                )
            } else {
                Picasso.get()
                    .load(value.logoUrl)
                    .resize(fragment.requireContext().dpToPx(32), fragment.requireContext().dpToPx(32))
                    .error(DrawableResources.taxi_biz_active)
                    .centerCrop()
                    .into(fragment.binding.bizSelectedOptionLogo)
            }

            // Holds a list index, not an id: the position of the selected group in value.groups.
            // It is -1 when zenriRaChanged has no value or the group is absent.
            val bizGroupId: Int = fragment.bizViewModel.zenriRaChanged.value
                ?.let { (_, bizGroup) -> value.groups.indexOfFirst { it.id == bizGroup.id } }
                ?: -1

            if (bizGroupId == -1) {
                fragment.bizViewModel.bizInfoAgreements()
                val bizInfoAgreements = fragment.bizViewModel.bizInfoAgreements
                bizInfoAgreements.observe(
                    fragment.viewLifecycleOwner,
                    BizInfoAgreementsObserver(bizInfoAgreements, fragment)
                )
            } else if (fragment.viewModel.clickBizOption) {
                fragment.viewModel.clickBizOption = false
                fragment.showBizGroupSelector()
            }
        }
    }
}
