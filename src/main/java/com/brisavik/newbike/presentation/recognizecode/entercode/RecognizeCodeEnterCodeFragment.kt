/*
 * Implements a screen where the user picks a device brand and types a code. EnterCodeViewModel
 * validates the code; on success the fragment sets the activity result and calls finishActivity.
 * Clicks become view model calls, and state changes reach the views through the subscriptions made
 * in observe and through invalidate, which toggles the loading indicator. onViewCreated runs
 * observe before initBrand. One label, chosen from an activity intent extra, feeds every analytics
 * event and the screen name.
 */
package com.brisavik.newbike.presentation.recognizecode.entercode

import analytics3.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.ride.info.BrandListAdapter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.brisavik.newbike.databinding.BikeFragmentEnterCodeBinding
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.EnterCodeCodeView
import com.brisavik.newbike.vertical.BikeException
import app.dialog.standardDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.attribution.getFallbackErrorString
import app.attribution.showFallbackErrorToast
import kotlinx.coroutines.Job
import com.jakewharton.rxbinding3.view.clicks
import analytics2.ScreenTrackable
import timber.log.Timber
import app.rx.disable
import app.rx.enable
import app.rx.throttleSec
import app.bike.res.BikeStringIds
import newbike.recognizecode.entercode.EnterCodeViewModel
import newbike.recognizecode.entercode.RecognizeCodeEnterCodeArgs

class RecognizeCodeEnterCodeFragment : BaseFragment(R.layout.bike_fragment_enter_code), ScreenTrackable {
    private var binding: BikeFragmentEnterCodeBinding by autoCleared()
    private val viewModel: EnterCodeViewModel by fragmentViewModel()
    /**
     * Held by the fragment rather than the view, so loaded brands outlive a view rebuild;
     * showBrandDialog checks it for emptiness before opening a dialog.
     */
    private val brandAdapter = BrandListAdapter()
    private val args by args<RecognizeCodeEnterCodeArgs>()

    /**
     * Enabled from construction. It is added in onViewCreated without a lifecycle owner, so
     * onDestroyView must remove it or a stale callback would keep intercepting back presses.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventTracker.recognizeCodeEnterCodeBackPress(reportLabelLazy.value)
            findNavController().navigateUp()
        }
    }

    /**
     * Lazy so requireActivity runs only on first use, once the fragment is attached. It picks one
     * of two fixed labels, and a missing extra counts as false.
     */
    private val reportLabelLazy = lazy {
        if (requireActivity().intent.getBooleanExtra("extra_is_skip_button_visible", false)) {
            "\ubc29\uce58\uc81c\ubcf4"
        } else {
            "\uace0\uc7a5\uc81c\ubcf4"
        }
    }

    /**
     * Built once from the report label between a fixed prefix and suffix.
     */
    private val screenNameLazy = lazy {
        "\ubc14\uc774\ud06c_" + reportLabelLazy.value + "_\uc9c1\uc811\uc785\ub825"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BikeFragmentEnterCodeBinding.bind(view)
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        view()
        observe()
        initBrand()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    override val screenName: String
        get() = screenNameLazy.value

    /**
     * Loading shows while either request is Loading and hides only when neither is; for example,
     * brands in Success and validation in Loading still call showLoading.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.serviceableBrands !is Loading && state.validateResult !is Loading) {
                hideLoading()
            } else {
                showLoading()
            }
        }
    }

    private fun initBrand() {
        // Throws IllegalArgumentException when the arguments carry no brand.
        viewModel.updateBrand(requireNotNull(args.brand))
        viewModel.requestServiceableBrands()
    }

    private fun view() {
        with(binding) {
            // Top padding follows the system bars, bottom padding follows the keyboard and gesture area
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Combining ime and systemGestures yields the larger bottom inset of the two, so
                // the content rises with the keyboard and otherwise clears the gesture area.
                val bottomInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemGestures()
                )
                v.setPadding(v.paddingLeft, insets.top, v.paddingRight, bottomInsets.bottom)
                // Returned unconsumed so child views still receive the insets.
                windowInsets
            }
            toolbar.setNavigationOnClickListener { onBackClicked(this@RecognizeCodeEnterCodeFragment) }
            selectBrand.clicks().throttleSec(500L).subscribe { showBrandDialog() }
            code.setCallback(object : EnterCodeCodeView.InputCallback {
                // The confirm button is enabled only while the code view reports a complete input.
                override fun inputCompleted() = button.enable()
                override fun inputInCompleted() = button.disable()
            })
            button.clicks().throttleSec(500L).subscribe {
                EventTracker.recognizeCodeEnterCodeConfirmButtonClick(reportLabelLazy.value)
                // Clears any earlier error text before the new validation starts.
                message.text = ""
                // Uppercased before storing, so "ab12" is validated as "AB12".
                viewModel.updateEnterCode(code.getCode().uppercase())
                viewModel.validateCode()
            }
        }
    }

    private fun observe(): Job = with(viewModel) {
        onAsync(
            State::serviceableBrands,
            uniqueOnly("selectable_brands"),
            onFail = { error ->
                showFallbackErrorToast(error)
                Timber.i(error)
            },
            onSuccess = { brands ->
                brandAdapter.updateBrands(brands)
            }
        )

        // The uniqueOnly keys differ per subscription so each is tracked separately.
        onAsync(
            State::validateResult,
            uniqueOnly("validate_result"),
            onFail = { error ->
                when (error) {
                    // Both known exceptions clear the input and disable the button. Any other
                    // error shows fallback text in the message view, and the input is kept.
                    BikeException.InvalidCodeException -> showInvalidCodeError()
                    BikeException.InvalidKickBoardCodeException -> showNotSupportedError()
                    else -> {
                        binding.message.text = requireContext().getFallbackErrorString(error)
                        Timber.i(error)
                    }
                }
            },
            onSuccess = { result ->
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", result))
                finishActivity()
            }
        )

        // A null brand is ignored. Otherwise the brand button and the code view both receive it,
        // so the input reflects the chosen brand.
        onEach(
            State::selectBrand,
            uniqueOnly("select_brand")
        ) { brand ->
            brand?.run {
                binding.selectBrand.setBrand(this)
                binding.code.setBrand(this)
            }
        }
    }

    private fun showBrandDialog() {
        // An empty adapter means the brand list has not loaded or failed. The list is requested
        // again and a toast is shown instead of an empty dialog.
        val brand = brandAdapter.isBrandEmpty()
        if (brand) {
            viewModel.requestServiceableBrands()
            showFallbackErrorToast()
            return
        }

        standardDialog {
            title(BikeStringIds.bike_select_device)

            list {
                brandAdapter.setCallback(
                    object : BrandListAdapter.BrandClickListener {
                        override fun clickBrand(brand: Brand) {
                            EventTracker.recognizeCodeEnterCodeBrandSelect(reportLabelLazy.value, brand.code)
                            viewModel.updateBrand(brand)
                            // After a brand change the button stays disabled until the code view
                            // reports complete input again.
                            binding.button.disable()
                            this@standardDialog.dialog.dismissSafely()
                        }
                    }
                )
                adapter(brandAdapter)
            }
        }.showSafely()
    }

    /**
     * Differs from showNotSupportedError only in the message string.
     */
    private fun showInvalidCodeError() = with(binding) {
        message.text = getString(BikeStringIds.bike_auth_invalid_qr)
        message.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary5))
        code.clear()
        button.disable()
    }

    private fun showNotSupportedError() = with(binding) {
        message.text = getString(BikeStringIds.bike_error_not_support_t_bike)
        message.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary5))
        code.clear()
        button.disable()
    }

    companion object {
        /**
         * Performs the same event and navigation as backPressedCallback, so the toolbar and system
         * back behave alike.
         */
        private fun onBackClicked(fragment: RecognizeCodeEnterCodeFragment) {
            EventTracker.recognizeCodeEnterCodeBackPress(fragment.reportLabelLazy.value)
            fragment.findNavController().navigateUp()
        }
    }
}
