/*
 * A screen where the user enters a barcode number, hosted inside ParkingFragmentActivity. View
 * model events drive its exits. A back click goes through the activity's back dispatcher. A submit
 * returns the entered number as RESULT_OK under EXTRA_BAR_CODE. A push whose type carries a
 * changed pick state also closes the screen, returning an empty barcode. The view model is
 * resolved through Koin into this fragment's own ViewModelStore, and the push delegate comes from
 * the Koin scope.
 */
package com.kakao.parking.presentation.barcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kakao.parking.databinding.BarcodeNumberFragmentBinding
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.push.PushDelegate
import com.kakao.parking.push.changedPickState
import org.koin.android.ext.android.getKoinScope
import app.module.KoinAware
import org.koin.androidx.viewmodel.resolveViewModel
import app.autoclear.autoCleared

class BarcodeNumberFragment : Fragment(), KoinAware {

    companion object {

        const val EXTRA_BAR_CODE = "BAR_CODE"

        /**
         * Opens this fragment inside the generic host with no argument bundle.
         */
        fun newIntent(context: Context): Intent =
            ParkingFragmentActivity.newIntent(context, BarcodeNumberFragment::class.java)
    }

    private var binding: BarcodeNumberFragmentBinding by autoCleared()

    // View model scoped to this fragment
    private val viewModel: BarcodeNumberViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            BarcodeNumberViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    private val pushDelegate: PushDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BarcodeNumberFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Setting the view lifecycle owner lets LiveData-bound views in the layout update, and
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.barcodeNumber.requestFocus()

        viewModel.clickBackEvent.observe(viewLifecycleOwner) {
            // Going through the dispatcher runs any registered back callbacks before the default
            // behaviour.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.clickSubmitEvent.observe(viewLifecycleOwner) { barcodeNumber ->
            finishWithBarcode(barcodeNumber)
        }

        // The callback finishes with an empty string only when changedPickState is non-null. Other
        // pushes are ignored.
        pushDelegate.register(this) { pushEvent ->
            if (pushEvent.pushType?.changedPickState != null) {
                finishWithBarcode("")
            }
        }

    }

    private fun finishWithBarcode(barcodeNumber: String) {
        // An empty barcode is still sent with RESULT_OK, so callers must treat "" as no entry. If
        // the fragment is detached, activity is null and nothing happens.
        val data = Intent().putExtra(EXTRA_BAR_CODE, barcodeNumber)
        activity?.apply {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
