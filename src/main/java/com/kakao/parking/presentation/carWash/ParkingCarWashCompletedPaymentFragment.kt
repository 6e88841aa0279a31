/*
 * Shows the car-wash payment-completed screen for one Pick passed in through the fragment
 * arguments. The Pick is read lazily from the arguments and handed to the shared view model in
 * onCreate, before any view exists. The layout binding is then pointed at that view model. After
 * the view is created, the fragment listens for the complete-click event and routes to either
 * navigation or parking home. newIntent builds the arguments bundle that the Pick delegate later
 * reads back.
 */
package com.kakao.parking.presentation.carWash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kakao.parking.data.model.Pick
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.databinding.ParkingCarWashCompletedPaymentBinding
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.extraType
import java.io.Serializable
import androidx.fragment.app.viewModels
import pageview.PageViewProxy
import viewmodel.CarListViewModel

class ParkingCarWashCompletedPaymentFragment : ParkingFragment(), PageViewProxyOwner {
    private lateinit var binding: ParkingCarWashCompletedPaymentBinding

    /**
     * Reading this before arguments are set, or with a missing or non-Pick value under the key,
     * throws IllegalArgumentException; the first read happens in onCreate.
     */
    private val pick: Pick by ExtraProperty { _, property ->
        val value = arguments?.get(extraPick.name)
        if (value !is Pick) {
            throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
        value
    }
    private val viewModel by viewModels<CarListViewModel>()

    /**
     * Lazy because requireContext only works once the fragment is attached, so the navigator is
     * built on first navigation.
     */
    private val navigator: ParkingNavigator by lazy { ParkingNavigator(requireContext()) }

    override val pageViewProxy = PageViewProxy {
        setScreenName("주차_결제완료_세차")
    }

    /**
     * Must run after the view exists, since it observes with viewLifecycleOwner; onViewCreated
     * calls it.
     */
    fun observeViewModel() {
        with(viewModel) {
            clickCompleteEvent.observe(viewLifecycleOwner) { destination ->
                destination?.let {
                    navigator.startNavi(destination)
                } ?: run {
                    navigator.navigateParkingHome()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the pick here so the view model has it before the binding in onCreateView reads
        // from it.
        viewModel.setPick(pick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ParkingCarWashCompletedPaymentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Lets the binding observe the view model's LiveData only while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    companion object {
        private val extraPick by extraType<Pick>()

        /**
         * The when below picks the Bundle put call from the Pick's runtime type. A Pick that
         * matches none of the listed types throws IllegalArgumentException.
         */
        fun newIntent(context: Context, pick: Pick): Intent {
            val bundle = Bundle()
            val name = extraPick.name
            // Stores the pick under the extra's key according to its runtime type
            when (val value: Any = pick) {
                is String -> bundle.putString(name, value)
                is CharSequence -> bundle.putCharSequence(name, value)
                is Boolean -> bundle.putBoolean(name, value)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Float -> bundle.putFloat(name, value)
                is Double -> bundle.putDouble(name, value)
                is Parcelable -> bundle.putParcelable(name, value)
                is Serializable -> bundle.putSerializable(name, value)
                is Bundle -> bundle.putBundle(name, value)
                else -> throw IllegalArgumentException(
                    "Failed to putExtra() for $name. ${Pick::class.java.name} is not supported"
                )
            }
            return ParkingFragmentActivity.newIntent(context, ParkingCarWashCompletedPaymentFragment::class.java, bundle)
        }
    }
}
