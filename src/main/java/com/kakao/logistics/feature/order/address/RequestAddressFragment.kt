/*
 * Shows a form for the requester's name and phone number on an origin or destination address step,
 * and hands the finished entry to a view model shared with the parent fragment. newInstance packs
 * the target and an optional entry to edit into the arguments, and the view model is keyed by that
 * target. Text watchers send each edit to the view model for checking, and observers show the
 * results on the input layouts. Once every check passes and the data-change event is a Success,
 * the fragment builds a FillOutAddressSteps from the current text and passes it back.
 */
package com.kakao.logistics.feature.order.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.parentFragmentViewModel
import com.google.android.material.textfield.TextInputLayout
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import databinding.RequestAddressBinding
import app.ui.common3.ViewExtensions
import app.autoclear.autoCleared
import kotlinx.parcelize.Parcelize
import orderaddress.ContactNameResolver
import org.koin.android.ext.android.inject
import validation.ValidationState
import textutil.setTextIfNotNullOrEmpty
import analytics2.AnalyticsAdapter
import analytics2.logTiara

class RequestAddressFragment : LogisticsBaseMavericksFragment() {

    companion object {
        /**
         * The bundle key must match the one addressArgs reads, so create this fragment only
         * through this method.
         */
        fun newInstance(requestAddressArgs: RequestAddressArgs): RequestAddressFragment =
            RequestAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_REQUEST_ADDRESS_ARGS", requestAddressArgs)
                }
            }
    }

    /**
     * Assigned in onCreateView. Every listener and observer below reads it, so they depend on the
     * view being alive.
     */
    private var binding: RequestAddressBinding by autoCleared()

    // The view model is shared through a parent fragment, one per address target
    private val requestAddressViewModel: RequestAddressViewModel by parentFragmentViewModel(keyFactory = {
        RequestAddressViewModel::class.java.name + addressArgs.addressTarget.name
    })
    private val tiaraTracker: AnalyticsAdapter by inject()
    /**
     * Throws on first access if the fragment was created without the arguments from newInstance.
     * The view model key factory and initView both trigger that access.
     */
    internal val addressArgs by lazy {
        arguments?.getParcelable<RequestAddressArgs>("KEY_REQUEST_ADDRESS_ARGS")
            ?: throw IllegalArgumentException("RequestAddressArgs getParcelable is null")
    }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires.
     * Only the second value of the resolved pair fills the phone field, so a cancelled pick or a
     * null result leaves the field as it was.
     */
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val contactPickerIntent: Intent? = activityResult.data
                ContactNameResolver.getNameAndNumberFromUri(contactPickerIntent?.data, requireContext())?.let {
                    binding.userPhoneTie.setText(it.second)
                }
            }
        }

    /**
     * The action comes from the target: ORIGIN gives LOAD_PICK, and every other target gives
     * LOAD_DROP. Both fields are read at the moment of the call, not stored earlier.
     */
    private fun buildFillOutAddressSteps() = FillOutAddressSteps(
        if (addressArgs.addressTarget == LogisticsSearchHistory.Target.ORIGIN) {
            OrderAddress.OrderStepsAction.LOAD_PICK
        } else {
            OrderAddress.OrderStepsAction.LOAD_DROP
        },
        userPhone = binding.userPhoneTie.text.toString(),
        requestUserName = binding.myNameTie.text.toString()
    )

    /**
     * Used only to build the analytics event name. A target other than the two listed gives an
     * empty label, so the event becomes "퀵__연락처불러오기".
     */
    private fun getAddressTargetLabel(target: LogisticsSearchHistory.Target) =
        when (target) {
            LogisticsSearchHistory.Target.ORIGIN -> "출발지입력"
            LogisticsSearchHistory.Target.DESTINATION -> "도착지입력"
            else -> ""
        }

    /**
     * Valid only turns the error display off, while Invalid sets the message before turning the
     * display on.
     */
    private fun applyValidationState(layout: TextInputLayout, validationState: ValidationState?) {
        when (validationState) {
            // Not checked yet: the field keeps its current look.
            null -> Unit
            ValidationState.Valid -> layout.isErrorEnabled = false
            is ValidationState.Invalid -> {
                layout.error = validationState.message
                layout.isErrorEnabled = true
            }
        }
    }

    /**
     * Skipping the fetch in edit mode keeps the fetched name from overwriting the values that
     * initView just filled in.
     */
    private fun fetchMyUserInfoIfNeeded() {
        addressArgs.editFillOutAddressSteps?.let {
            // 배송지 수정 모드일 때는 입력값 유지
        } ?: requestAddressViewModel.getMyUserInfo()
    }

    fun initObserve() {
        requestAddressViewModel.onEach(RequestAddressState::isValidationUserName) { validationState ->
            applyValidationState(binding.myNameTil, validationState)
        }
        requestAddressViewModel.onEach(RequestAddressState::isValidationUserPhone) { validationState ->
            applyValidationState(binding.userPhoneTil, validationState)
        }
        // uniqueOnly makes this handler run once per value, so recreating the view does not
        // replace a name the user has since edited.
        requestAddressViewModel.onAsync(RequestAddressState::myUserInfo, uniqueOnly("myUserInfo")) { myUserInfo ->
            binding.myNameTie.setTextIfNotNullOrEmpty(myUserInfo.name)
        }

        // Fires when either property changes, but the step is built only when both conditions hold
        // together.
        requestAddressViewModel.onEach(
            RequestAddressState::checkAllValidation,
            RequestAddressState::dataChangeEvent
        ) { checkValidation, dataChangeState ->
            if (checkValidation && dataChangeState is Success) {
                requestAddressViewModel.setFillOutAddressStep(buildFillOutAddressSteps())
            }
        }
    }


    fun initView() {
        with(ViewExtensions) {

            binding.contactBtn.setOnSingleClickListener {
                contactPickerLauncher.launch(
                    Intent(Intent.ACTION_PICK).apply {
                        data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    }
                )
                tiaraTracker.logTiara(
                    "퀵_${getAddressTargetLabel(addressArgs.addressTarget)}_연락처불러오기"
                )
            }

            binding.myNameTie.apply {
                multiLineAndDoneAction()
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Every text change, including a programmatic setText, runs the name check
                        // again.
                        requestAddressViewModel.checkUserName(s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }

            binding.userPhoneTie.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        requestAddressViewModel.checkUserPhone(s.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }

            // 배송지 수정 시 기존 값을 채워 넣음
            addressArgs.editFillOutAddressSteps?.let { fillOutAddressSteps ->
                binding.myNameTie.setText(fillOutAddressSteps.requestUserName)
                // The watchers were attached before these calls, so the prefilled values are
                // checked right away and the validation state reflects them.
                binding.userPhoneTie.setText(fillOutAddressSteps.userPhone)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RequestAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: initView attaches the watchers and fills edit values, initObserve then
     * follows the resulting state, and the user info fetch comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        fetchMyUserInfoIfNeeded()
    }

    /**
     * Parcelable so the args can travel in the fragment's argument Bundle and survive recreation.
     */
    @Parcelize
    data class RequestAddressArgs(
        val addressTarget: LogisticsSearchHistory.Target,
        val editFillOutAddressSteps: FillOutAddressSteps?,
    ) : Parcelable
}
