package com.kakao.rentcar.presentation.driver.add

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.getGraphemeLength
import com.kakao.rentcar.vertical.VerticalTracking
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import eq.DriverNameBinding
import aq.DrawableResources
import aq.ResourceIds
import pq.EMOJI_FILTER
import pq.NameCharFilter
import sx.setThrottledOnClickListener
import ux.autoCleared
import androidx.navigation.fragment.findNavController
import wq.AddDriverViewModel

class DriverNameFragment : BaseFragment() {

    private var binding by autoCleared<DriverNameBinding>()

    private val addDriverViewModel: AddDriverViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DriverNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        VerticalTracking.DriverAddAnalytics.enterName()

        binding.apply {
            // Returning true consumes Next even when the button is disabled, so focus stays on an
            // invalid name.
            editName.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (buttonNext.isEnabled) {
                        buttonNext.performClick()
                    }
                    true
                } else false
            }

            // Registered before setText below so a restored name also updates the button and
            // background.
            editName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString()
                    val isButtonEnabled = text?.let {
                        // Accept only text with no leading or trailing whitespace and at least two
                        // graphemes, so a composed character counts once; " 김" fails on the
                        // leading space.
                        it.trim().length == it.length && it.isNotBlank() && it.getGraphemeLength() >= 2
                    } ?: false
                    buttonNext.isEnabled = isButtonEnabled

                    // Invalid input shows the error background unless the field is empty
                    if (isButtonEnabled || text?.isEmpty() == true) {
                        editName.setBackgroundResource(DrawableResources.rentcar_edittext_default_bg)
                    } else {
                        editName.setBackgroundResource(DrawableResources.rentcar_edittext_error_bg)
                    }
                }
            })

            // Appending keeps any filters already on the field; these also apply to the restored
            // text.
            editName.filters += arrayOf<InputFilter>(NameCharFilter(), EMOJI_FILTER)

            withState(addDriverViewModel) { state ->
                editName.setText(state.name)
                editName.requestFocus()
            }

            buttonNext.setThrottledOnClickListener {
                VerticalTracking.DriverAddAnalytics.clickNameNext()
                // Saved before navigating so the state read above refills the field on return.
                addDriverViewModel.setName(editName.text.toString())
                findNavController().navigate(ResourceIds.action_driverNameFragment_to_driverPhoneFragment)
            }
        }
    }

    override fun invalidate() {}

    override fun observe() {}
}
