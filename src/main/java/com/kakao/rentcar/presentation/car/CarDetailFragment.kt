/*
 * Shows one rental car's profile, its rental company and an insurance summary, and opens an
 * insurance web page on request. newInstance stores CarDetailArgs as fragment arguments, and the
 * args delegate reads them back. view() fills every field from those arguments once, so invalidate
 * has nothing to render. Tapping the insurance row asks CarDetailViewModel for a URL. observe()
 * watches insuranceUrlAsync and then either opens a webview after a tracking call or shows an
 * error toast.
 */
package com.kakao.rentcar.presentation.car

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import cardetail.CarDetailArgs
import cardetail.CarDetailViewModel
import cardetail.CarOptionAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.postbooking.info.setImageByUrl
import sensor.showFallbackErrorToast
import sensor.toPhoneNumberFormat
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.rentcar.databinding.RentcarFragmentCarDetailBinding
import app.autoclear.autoCleared
import app.identity.IntentFactory
import app.identity.DismissAction
import app.concurrency.AnalyticsScreen
import com.kakao.taxi.R
import app.ui.util.format
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

internal class CarDetailFragment : BaseFragment(), AnalyticsScreen {
    override val screenName = "렌터카_차량프로필"
    override val screenNameForAppsFlyer: String? = null
    /**
     * Set in onCreateView; view() and the insets listener read it, so they depend on the view
     * having been created first.
     */
    private var binding: RentcarFragmentCarDetailBinding by autoCleared()
    private val viewModel: CarDetailViewModel by fragmentViewModel()
    private val args: CarDetailArgs by args()

    override fun observe() {
        // The first lambda handles a failed fetch and the second a loaded URL; the subscription is
        // keyed by a fixed name through uniqueOnly.
        viewModel.onAsync(
            CarDetailViewState::insuranceUrlAsync,
            uniqueOnly("insuranceUrlAsync"),
            {
                showFallbackErrorToast(it)
            },
            { url ->
                VerticalTracking.Insurance.clickInsurance()
                // Opens the loaded URL with a null title argument and DismissAction.GONE.
                startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RentcarFragmentCarDetailBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun view() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets -> applySystemBarInsets(view, insets) }
        // Paints the host activity's status bar with the screen background; if activity is null,
        // nothing changes.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.bg)

        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        binding.containerInsurance.setThrottledOnClickListener {
            viewModel.fetchInsuranceUrl()
        }

        binding.image.setImageByUrl(
            args.carImageUrl,
            R.drawable.img_180_empty_car,
            true,
            R.drawable.img_180_empty_car,
        )

        // Joins manufacturer and model with a space, so "Maker" and "Model" give "Maker Model".
        binding.textCarName.text = "${args.carManufacturerName} ${args.carName}"
        binding.textCarOption.text = R.string.rentcar_select_offer_info.format(
            requireContext(),
            "fuel_type" to args.carFuelType.getDisplayName(requireContext()),
            "model_year" to args.carModelYear,
            "n" to args.carSeater,
        )
        // The notice appears only from 11 seats up: 11 shows it, 10 hides it.
        binding.textOver11.isVisible = args.carSeater >= 11

        binding.textRentalCompany.text = args.rentalCompanyName
        // The contact is phone-formatted when toPhoneNumberFormat returns a value, otherwise shown
        // as given.
        val addressContact = R.string.rentcar_rental_company_address_contact.format(
            requireContext(),
            "rental_company_address" to args.rentalCompanyAddress,
            "rental_company_contact" to (args.rentalCompanyContact.toPhoneNumberFormat() ?: args.rentalCompanyContact),
        )
        val ceoRegistrationNo = R.string.rentcar_rental_company_ceo_registration_no.format(
            requireContext(),
            "rental_company_ceo" to args.rentalCompanyCeoName,
            "rental_company_registration_no" to args.rentalCompanyRegistrationNo,
        )
        // Address and contact go on the first line, and representative and registration number on
        // the second.
        binding.textRentalCompanyDetail.text = "$addressContact\n$ceoRegistrationNo"

        // With no options the whole option group is hidden and no adapter is set.
        if (args.carOptions.isEmpty()) {
            binding.groupOption.isGone = true
        } else {
            binding.listCarOptions.adapter = CarOptionAdapter().apply { replaceData(args.carOptions) }
        }

        // Joins segment and indemnification fee text with a middle dot.
        binding.textInsuranceAmount.text = "${args.carSegmentName} ∙ ${args.carIndemnificationFeeText}"
    }

    override fun invalidate() = Unit

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    // Keeps the content clear of the system bars and the keyboard.
    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Top and bottom padding follow the combined system bar and keyboard insets, while left
        // and right padding stay as they are.
        view.updatePadding(
            top = insets.getSystemBarAndImeInsets().top,
            bottom = insets.getSystemBarAndImeInsets().bottom,
        )
        return insets
    }

    companion object {
        fun newInstance(carDetailArgs: CarDetailArgs): CarDetailFragment {
            return CarDetailFragment().apply {
                // Stores the args where the args() delegate reads them, so the fragment must be
                // built here or given the same arguments.
                arguments = carDetailArgs.asMavericksArgs()
            }
        }
    }
}
