/*
 * Shows a full-screen dialog that collects departure and/or destination address steps, validates
 * the name and phone fields through a Mavericks view model, and returns the entered steps to the
 * caller as a fragment result. A caller builds it with newInstance, which puts
 * RequestAddressDialogArgs into the arguments. onCreate hands those args to Mavericks, and
 * onCreateView renders a Compose screen driven by the view model and the listener object. When the
 * user taps next, sendResult posts a bundle under REQ_KEY_REQUEST_ADDRESS, which the caller
 * decodes with parseResultBundle. Cancel, dimmed-area and next taps each hide the keyboard and
 * dismiss the dialog.
 */
package com.kakao.logistics.feature.order.address.requestaddress

import kotlinx.parcelize.parcelableCreator
import logistics.address.compose.RequestAddressAnalytics
import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import app.renbeza.createRenbezaComposeView
import com.kakao.taxi.R
import app.ext2.addMavericksArgs
import app.ui.util.hideKeyboard
import feature.requestaddress.RequestAddressListener
import org.koin.core.component.KoinComponent

class RequestAddressDialog : DialogFragment(), MavericksView, KoinComponent {

    companion object {
        const val TAG = "REQUEST_ADDRESS_DIALOG"

        const val REQ_KEY_REQUEST_ADDRESS = "REQ_KEY_REQUEST_ADDRESS"

        private const val KEY_DEPARTURE_FILL_OUT_ADDRESS = "KEY_DEPARTURE_FILL_OUT_ADDRESS"
        private const val KEY_DESTINATION_FILL_OUT_ADDRESS = "KEY_DESTINATION_FILL_OUT_ADDRESS"

        private const val KEY_REQUEST_ADDRESS_DIALOG_ARGS = "KEY_REQUEST_ADDRESS_DIALOG_ARGS"

        fun newInstance(requestAddressDialogArgs: RequestAddressDialogArgs): RequestAddressDialog {
            val requestAddressDialog = RequestAddressDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY_REQUEST_ADDRESS_DIALOG_ARGS, requestAddressDialogArgs)
            requestAddressDialog.arguments = bundle
            return requestAddressDialog
        }

        /**
         * Reads the two keys written by sendResult. A field comes back null when that side's step
         * was absent from the form state or when the key is missing from the bundle.
         */
        fun parseResultBundle(bundle: Bundle): RequestAddressResultArgs {
            return RequestAddressResultArgs(
                departureFillOutAddressStepsVo = bundle.getParcelable<FillOutAddressSteps>(KEY_DEPARTURE_FILL_OUT_ADDRESS),
                destinationFillOutAddressStepsVo = bundle.getParcelable<FillOutAddressSteps>(KEY_DESTINATION_FILL_OUT_ADDRESS),
            )
        }
    }

    enum class AddressType { DEPARTURE, DESTINATION, BOTH }

    data class RequestAddressDialogArgs(
        val from: String,
        val addressType: AddressType,
        val editFillOutAddressSteps: FillOutAddressSteps?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the fields in a fixed order: from, the enum name, a presence flag (0 for null, 1
         * otherwise), then the steps only when the flag is 1. createFromParcel must read them back
         * in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(from)
                writeString(addressType.name)
                if (editFillOutAddressSteps == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    editFillOutAddressSteps.writeToParcel(parcel, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RequestAddressDialogArgs> = ArgsCreator()
        }

        class ArgsCreator : Parcelable.Creator<RequestAddressDialogArgs> {
            /**
             * Mirrors writeToParcel's order. AddressType.valueOf throws if the stored name no
             * longer matches a constant. A flag of 0 yields null steps without reading further.
             */
            override fun createFromParcel(parcel: Parcel): RequestAddressDialogArgs {
                return with(parcel) {
                    RequestAddressDialogArgs(
                        from = readString()!!,
                        addressType = AddressType.valueOf(readString()!!),
                        editFillOutAddressSteps = if (readInt() == 0) null else parcelableCreator<FillOutAddressSteps>().createFromParcel(parcel)
                    )
                }
            }

            override fun newArray(size: Int): Array<RequestAddressDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RequestAddressResultArgs(
        val departureFillOutAddressStepsVo: FillOutAddressSteps?,
        val destinationFillOutAddressStepsVo: FillOutAddressSteps?,
    )

    /**
     * Resolved on first access. It throws IllegalArgumentException with this message when the
     * dialog was created without the newInstance bundle.
     */
    private val args: RequestAddressDialogArgs by lazy {
        requireNotNull(arguments?.getParcelable<RequestAddressDialogArgs>(KEY_REQUEST_ADDRESS_DIALOG_ARGS)) {
            "RequestAddressDialogArgs getParcelable is null"
        }
    }

    private val viewModel: RequestAddressViewModel by fragmentViewModel()

    private val dialogListener = object : RequestAddressListener {
        override fun onCancelClick() {
            view.hideKeyboard()
            // The state-loss variant avoids an exception when the click arrives after the
            // fragment's state has been saved.
            dismissAllowingStateLoss()
            RequestAddressAnalytics.onCancelClick(eventPage = screenTitle)
        }

        override fun onDimmedAreaClick() {
            view.hideKeyboard()
            dismissAllowingStateLoss()
        }

        override fun onNextClick(requestAddressFormState: RequestAddressFormState) {
            // The result is posted before dismissal, so the listener registered under
            // REQ_KEY_REQUEST_ADDRESS receives it even though the dialog then closes.
            sendResult(requestAddressFormState)
            RequestAddressAnalytics.onNextClick(eventPage = screenTitle)
            view.hideKeyboard()
            dismissAllowingStateLoss()
        }

        override fun onNameChanged(isDeparture: Boolean, name: String?) {
            // Null input is turned into an empty string, so the view model always checks a
            // non-null value.
            viewModel.checkUserName(isDeparture, name ?: "")
        }

        override fun onPhoneNumberChanged(isDeparture: Boolean, phoneNumber: String?) {
            viewModel.checkUserPhone(isDeparture, phoneNumber ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView and onViewCreated first use the lazily created
        // viewModel.
        addMavericksArgs(args)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        RequestAddressAnalytics.onCreate(eventPage = screenTitle)
        // Tapping outside cancels the dialog. The window is stretched to match the parent in both
        // directions and anchored to the top.
        return Dialog(requireContext(), R.style.LogisticsCustomDialog).apply {
            setCanceledOnTouchOutside(true)
            window?.let {
                it.attributes?.gravity = Gravity.TOP
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createRenbezaComposeView {
            // Edit steps reach only the side named by addressType. For example, with DESTINATION
            // and non-null steps, departureSteps is null and destinationSteps holds them. With
            // BOTH, both sides get null even when steps were passed.
            RequestAddressDialogScreen(
                addressType = args.addressType,
                departureSteps = if (args.addressType == AddressType.DEPARTURE) args.editFillOutAddressSteps else null,
                destinationSteps = if (args.addressType == AddressType.DESTINATION) args.editFillOutAddressSteps else null,
                viewModel = viewModel,
                handler = dialogListener,
            )
        }
    }

    override fun invalidate() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefilled user info is fetched only for a fresh entry. When existing steps are being
        // edited, nothing is fetched.
        if (args.editFillOutAddressSteps == null) {
            viewModel.getMyUserInfo()
        }
    }

    /**
     * Recomputed on every read as the caller's from string plus a suffix for the address type. For
     * example, from "Home" with BOTH yields "Home" followed by the both-sides suffix.
     */
    private val screenTitle: String
        get() {
            val addressTypeString = when (args.addressType) {
                AddressType.DEPARTURE -> "_주소입력요청_출발지요청"
                AddressType.DESTINATION -> "_주소입력요청_도착지요청"
                AddressType.BOTH -> "_주소입력요청_출도착지요청"
            }
            return args.from + addressTypeString
        }

    private fun sendResult(requestAddressFormState: RequestAddressFormState) {
        // Departure steps are converted with LOAD_PICK and destination steps with LOAD_DROP. A
        // side with no form step is stored as a null value, which parseResultBundle reads back as
        // null.
        setFragmentResult(
            REQ_KEY_REQUEST_ADDRESS,
            bundleOf(
                KEY_DEPARTURE_FILL_OUT_ADDRESS to requestAddressFormState.departureAddressStep?.toFillOutAddressSteps(OrderAddress.OrderStepsAction.LOAD_PICK),
                KEY_DESTINATION_FILL_OUT_ADDRESS to requestAddressFormState.destinationAddressStep?.toFillOutAddressSteps(OrderAddress.OrderStepsAction.LOAD_DROP),
            ),
        )
    }

}
