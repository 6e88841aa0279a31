/*
 * Inflates the pass cancel layout and, once a view model and a lifecycle owner are both assigned,
 * connects the views to that model. The clicks on close, reason and submit call the model. The
 * chosen reason and the other-reason flag drive the reason text and the message field's
 * visibility. Each edit of the message field is copied into the model's etcMessage. Either
 * property can be set first, because both setters call the same wiring.
 */
package com.kakao.parking.databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.ParkingPassCancelViewModel

/**
 * Binds parking_pass_cancel_fragment: the toolbar, the chosen reason, the own-text field (shown for
 * the last reason) and the submit button. Once both [viewModel] and [lifecycleOwner] are set, the
 * views follow the view model and report their clicks and text to it.
 */
class ParkingPassCancelFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val reason: TextView,
    val etcMessage: EditText,
    val submit: Button,
) : ViewBinding {

    var viewModel: ParkingPassCancelViewModel? = null
        set(value) {
            field = value
            // Calls the wiring after storing the value. Until lifecycleOwner is also set, the
            // wiring returns without doing anything.
            bindViewModel()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            // Same step as the viewModel setter, so whichever of the two is assigned last
            // completes the wiring.
            bindViewModel()
        }

    override fun getRoot(): View = rootView

    /**
     * Runs on every setter call once both values are present. setOnClickListener replaces earlier
     * click listeners, but observe and addTextChangedListener add new registrations each time.
     */
    private fun bindViewModel() {
        val vm = viewModel ?: return
        // Returns before touching any view, so no listener exists until both properties are
        // non-null.
        val owner = lifecycleOwner ?: return
        toolbar.setNavigationOnClickListener { vm.clickClose() }
        reason.setOnClickListener { vm.clickReason() }
        submit.setOnClickListener { vm.submit() }
        // Observed with owner, so the reason text updates are tied to that owner's lifecycle.
        vm.selectedReason.observe(owner) { reason.text = it }
        // GONE removes the message field from the layout entirely, and VISIBLE brings it back when
        // the model reports the other reason.
        vm.isSelectedOtherReason.observe(owner) { etcMessage.visibility = if (it) View.VISIBLE else View.GONE }
        etcMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Copies the whole text after each change. A null Editable becomes an empty string, so
            // the model never receives null.
            override fun afterTextChanged(s: Editable?) {
                vm.etcMessage.value = s?.toString().orEmpty()
            }
        })
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPassCancelFragmentBinding {
            // The parent provides LayoutParams only; attaching is done next, and a null parent is
            // skipped by ?.
            val root = inflater.inflate(R.layout.parking_pass_cancel_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // Positional: the four lookups must follow the constructor's order, and each !! throws
            // when its id is missing.
            return ParkingPassCancelFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.passCancelToolbar)!!,
                root.findViewById<TextView>(R.id.passCancelReason)!!,
                root.findViewById<EditText>(R.id.passCancelEtcMessage)!!,
                root.findViewById<Button>(R.id.passCancelSubmit)!!,
            )
        }
    }
}
