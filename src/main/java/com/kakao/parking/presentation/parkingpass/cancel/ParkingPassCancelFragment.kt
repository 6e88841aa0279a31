/*
 * A screen for cancelling a parking pass. It reads a pick token from its arguments, gives it to a
 * view model, and binds the inflated layout to that view model. User actions come back as
 * view-model events that the fragment observes: closing, opening a reason picker, raising the
 * keyboard for a typed reason, or opening a result screen. The companion builds the hosting
 * intent, storing the token under the same extra key that the property reads back.
 */
package com.kakao.parking.presentation.parkingpass.cancel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dialog.ListAdapterSpec
import app.dialog.standardDialog
import com.kakao.taxi.R
import com.kakao.parking.databinding.ParkingPassCancelFragmentBinding
import com.kakao.parking.data.model.OnsiteCancelMsg
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.presentation.parkingpass.cancel.ParkingPassCancelResultFragment.Result
import app.result.activityResultDelegate
import androidx.activity.result.contract.ActivityResultContracts
import viewmodel.ParkingPassCancelViewModel
import androidx.fragment.app.viewModels
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.extraType
import app.extension.showKeyboardWithDelay
import app.autoclear.autoCleared

class ParkingPassCancelFragment : ParkingFragment() {
    private val viewModel: ParkingPassCancelViewModel by viewModels()
    private var binding: ParkingPassCancelFragmentBinding by autoCleared()

    private val resultLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    // Reads the pick token from the fragment arguments; fails if it is missing or not a String
    private val pickToken: String by ExtraProperty { _, property ->
        val value = arguments?.get(extraPickToken.name)
        // This check covers both missing arguments and a non-String value, because null is not a
        // String.
        if (value !is String) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        value
    }

    private fun showResult(state: OnsiteCancelMsg.State?) = with(ParkingPassCancelResultFragment) {
        // Only SPOT_PAY and NOT_HERE get their own results. Any other state, null included, shows
        // CANCEL_FAILED.
        val result = when (state) {
            OnsiteCancelMsg.State.SPOT_PAY -> Result.SPOT_PAY
            OnsiteCancelMsg.State.NOT_HERE -> Result.NOT_HERE
            else -> Result.CANCEL_FAILED
        }
        val newIntent = newIntent(requireContext(), result)
        resultLauncher.launch(newIntent)
        // This activity reports RESULT_OK and finishes right after launching the result screen,
        // whichever result was chosen.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    private fun showReasonDialog(list: List<String>, position: Int) {
        standardDialog {
            title(R.string.parking_autopay_cancel_reason_title)
            list {
                val items = list.map { ListAdapterSpec.Item(it) }
                // The dialog opens with the given position preselected. Tapping an item stores its
                // index in reasonPosition and dismisses the dialog.
                adapter(ListAdapterSpec(items, true, position) {
                    viewModel.reasonPosition = it
                    this@standardDialog.dialog.dismiss()
                })
            }
        }.apply { show() }
    }

    private fun observeViewModel() {
        viewModel.clickCloseEvent.observe(viewLifecycleOwner) { _ ->
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.clickReasonEvent.observe(viewLifecycleOwner) {
            showReasonDialog(it.first, it.second)
        }

        viewModel.isSelectedOtherReason.observe(viewLifecycleOwner) {
            // The keyboard is raised only when the value is true. A false value does nothing, so
            // the keyboard is never hidden here.
            if (it) binding.etcMessage.showKeyboardWithDelay(300)
        }

        viewModel.submitEvent.observe(viewLifecycleOwner) {
            showResult(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is read here, in onCreate, so missing or wrong arguments throw before any view
        // is built.
        viewModel.pickToken = pickToken

        // The value of reasons is read and then discarded.
        viewModel.reasons
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingPassCancelFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binding to the view lifecycle stops data-binding observation once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered only after the binding exists, because the
        // isSelectedOtherReason handler uses it.
        observeViewModel()
    }

    companion object {
        private val extraPickToken by extraType<String>()

        /**
         * The token is written under extraPickToken.name, the same key pickToken reads.
         */
        fun newIntent(context: Context, pickToken: String) =
            ParkingFragmentActivity.newIntent(
                context,
                ParkingPassCancelFragment::class.java,
                Bundle().also { it.putString(extraPickToken.name, pickToken) })
    }
}
