/*
 * A location field that switches between a read-only label (tvInput) and an editable field
 * (etInput), always showing exactly one of them. A tap on the box, setting editing to true, or
 * showIme() reveals the edit field, focuses it and opens the keyboard; losing focus outside layout
 * hides it again. applyInputVisibility is the one place that swaps the two views, notifies
 * editStateChangeListener, sets the activated state and refreshes the mic and delete buttons. User
 * typing flows out through inputTextChanges, while text written by setInputText is flagged so that
 * stream drops it, and the Decorator property drives the leading icon, label or counter.
 */
package com.kakao.t.library.integrated_search.presentation.component

import android.content.Context
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.calendar.BelveRoWidgetLocationInputBoxBinding
import app.belvero.res.LayoutIds
import app.keyboard.noBreak
import app.keyboard.showIme
import app.resources8.DrawableResources
import app.ui.util.setupAccessibility
import app.util.toMaterialContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import ui.resources.StyleAttrs

class LocationInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = StyleAttrs.locationInputBoxStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {
    internal val binding by lazy {
        BelveRoWidgetLocationInputBoxBinding.bind(this)
    }

    /**
     * Focus changes during a layout pass of this box are ignored, so only focus gained or lost
     * outside layout toggles the edit field.
     */
    private val defaultFocusChangeListener by lazy {
        OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (isInLayout.not()) {
                applyInputVisibility(hasFocus)
            }
        }
    }

    var onMicClicked: (() -> Unit)? = null

    var onMapClicked: (() -> Unit)? = null

    /**
     * While this is null, onEditorAction returns false and leaves the Enter or search key
     * unconsumed.
     */
    var onSearchRequested: ((String) -> Unit)? = null

    // true while the text is set programmatically, so those changes are not emitted
    private var settingInputText = false

    /**
     * Each access builds a new stream from the edit field. Each text is paired with the flag as it
     * was at emission. Because setText notifies watchers synchronously, text from setInputText is
     * paired with true and filtered out. The flag is then cleared so the next user edit passes.
     * Repeated strings are dropped even if only their spans differ.
     */
    val inputTextChanges: Observable<CharSequence>
        get() = binding.etInput.textChanges()
            .distinctUntilChanged { it.toString() }
            .map { it to settingInputText }
            .doOnNext { settingInputText = false }
            .filter { !it.second }
            .doOnNext {
                // A user edit removes decorators that carry text. Departure, Destination and
                // Counter stay as they are.
                if (decorator is Decorator.Text || decorator is Decorator.OriginIconWithText || decorator is Decorator.DestinationIconWithText) {
                    decorator = Decorator.Hidden
                }
            }
            .map { SpannedString.valueOf(it.first) }

    /**
     * There is no backing field. The state is read from the edit field's visibility, so the focus
     * listener and this setter always agree.
     */
    var editing: Boolean
        get() {
            return binding.etInput.visibility == View.VISIBLE
        }
        set(value) {
            val nowEditing = binding.etInput.visibility == View.VISIBLE
            // Setting the current state again is a no-op, so a second editing = true does not
            // reset the text.
            if (value == nowEditing) return

            applyInputVisibility(value)

            if (value) {
                binding.etInput.requestFocus()
                binding.etInput.showIme()

                // The text is prefilled through setInputText, so it is not emitted as a user
                // change. PRESERVE_TEXT copies the label, for example "Station" becomes the
                // editable "Station".
                when (editEnterAction) {
                    EditEnterAction.PRESERVE_TEXT -> setInputText(binding.tvInput.text.toString())
                    EditEnterAction.CLEAR_TEXT -> setInputText("")
                }
            }
        }

    /**
     * Called with the new state from applyInputVisibility. Any path that changes visibility fires
     * it, including focus changes and the editing setter.
     */
    var editStateChangeListener: ((Boolean) -> Unit)? = null

    var editEnterAction: EditEnterAction = EditEnterAction.CLEAR_TEXT

    /**
     * The views change only when the value differs. Data classes compare by content, so setting
     * Counter(2) twice updates the views once.
     */
    private val decoratorDelegate = object : ObservableProperty<Decorator>(Decorator.Hidden) {
        override fun afterChange(property: KProperty<*>, oldValue: Decorator, newValue: Decorator) {
            if (oldValue != newValue) {
                when (newValue) {
                    is Decorator.Hidden -> {
                        binding.tvSource.isVisible = false
                        binding.tvWayPointNumber.isVisible = false
                        binding.ivIcon.isVisible = false
                        binding.iconWrapper.isVisible = false
                    }

                    is Decorator.Departure, is Decorator.Destination -> {
                        binding.tvSource.isVisible = false
                        binding.tvWayPointNumber.isVisible = false
                        // The else branch cannot be reached, because the outer branch matches only
                        // Departure and Destination.
                        val resId = when (newValue) {
                            is Decorator.Departure -> DrawableResources.ic_24_departureonly
                            is Decorator.Destination -> DrawableResources.ic_24_destinationonly
                            else -> return
                        }
                        binding.ivIcon.setImageResource(resId)
                        binding.ivIcon.isVisible = true
                        binding.iconWrapper.isVisible = true
                    }

                    is Decorator.OriginIconWithText -> {
                        binding.tvWayPointNumber.isVisible = false
                        binding.ivIcon.setImageResource(DrawableResources.ic_24_departureonly)
                        binding.ivIcon.isVisible = true
                        binding.tvSource.text = newValue.text
                        binding.tvSource.isVisible = true
                        binding.iconWrapper.isVisible = true
                    }

                    is Decorator.DestinationIconWithText -> {
                        binding.tvWayPointNumber.isVisible = false
                        binding.ivIcon.setImageResource(DrawableResources.ic_24_destinationonly)
                        binding.ivIcon.isVisible = true
                        binding.tvSource.text = newValue.text
                        binding.tvSource.isVisible = true
                        binding.iconWrapper.isVisible = true
                    }

                    is Decorator.Text -> {
                        binding.tvWayPointNumber.isVisible = false
                        binding.ivIcon.isVisible = false
                        binding.tvSource.text = newValue.text
                        binding.tvSource.isVisible = true
                        binding.iconWrapper.isVisible = true
                    }

                    is Decorator.Counter -> {
                        binding.tvSource.isVisible = false
                        binding.ivIcon.isVisible = false
                        // A count of zero or less hides the whole wrapper. The number view keeps
                        // its previous text and visibility inside it.
                        if (newValue.count > 0) {
                            binding.tvWayPointNumber.text = newValue.count.toString()
                            binding.tvWayPointNumber.isVisible = true
                            binding.iconWrapper.isVisible = true
                        } else {
                            binding.iconWrapper.isVisible = false
                        }
                    }
                }
            }
        }
    }

    var decorator: Decorator by decoratorDelegate

    /**
     * The layout is inflated before the first binding access, because the lazy bind looks up
     * children that exist only after inflation.
     */
    init {
        LayoutInflater.from(context.toMaterialContext())
            .inflate(LayoutIds.integrated_search_widget_location_input_box, this, true)
        // The box can take keyboard focus, but a touch does not focus it. A touch goes to the
        // click listener, which starts editing.
        isFocusable = true
        isFocusableInTouchMode = false

        binding.etInput.onFocusChangeListener = defaultFocusChangeListener
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Swaps mic and delete after every edit, including edits from setInputText and
            // clearInput.
            override fun afterTextChanged(s: Editable?) {
                updateButtonVisibility()
            }
        })
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener onEditorAction(v, actionId, event)
        }

        binding.btnMic.setOnClickListener { onMicButtonClick() }
        binding.btnMap.setOnClickListener { onMapButtonClick() }
        binding.btnDelete.setOnClickListener { clearInput() }
        setOnClickListener { onBoxClicked() }

        // The box starts in display mode. This call does nothing if the edit field is already
        // hidden.
        applyInputVisibility(false)

        // The label is announced as a button, without a hint.
        binding.tvInput.setupAccessibility {
            it.hintText = null
            it.className = Button::class.java.name
        }

        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Blank text counts as empty, so "  " still shows the mic. When the label is shown, the whole
     * button container is removed.
     */
    private fun updateButtonVisibility() {
        if (binding.etInput.visibility == View.VISIBLE) {
            val textEmpty = binding.etInput.text.isBlank()
            binding.btnContainer.visibility = View.VISIBLE
            binding.btnMic.visibility = if (textEmpty) View.VISIBLE else View.GONE
            binding.btnDelete.visibility = if (textEmpty) View.GONE else View.VISIBLE
        } else {
            binding.btnContainer.visibility = View.GONE
        }
    }

    internal fun applyInputVisibility(showInput: Boolean) {
        val nowEditing = binding.etInput.visibility == View.VISIBLE
        if (showInput == nowEditing) return

        // INVISIBLE rather than GONE keeps both views' space in the layout, so the box does not
        // resize when switching.
        binding.etInput.visibility = if (showInput) View.VISIBLE else View.INVISIBLE
        binding.tvInput.visibility = if (showInput) View.INVISIBLE else View.VISIBLE
        editStateChangeListener?.invoke(showInput)
        // Puts the box in the activated state while editing, so state-based drawables can change.
        isActivated = showInput
        updateButtonVisibility()

    }

    private fun clearInput() {
        // This runs without the settingInputText flag, so the empty string reaches
        // inputTextChanges as a user change.
        binding.etInput.setText("")
    }

    private fun onBoxClicked() {
        editing = true
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var result = false
        // Enter is consumed on both key down and key up, but the search runs only for the IME
        // search action or on key up. This keeps one press from searching twice. An IME action
        // comes without a key event.
        if (onSearchRequested != null && (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Consuming both key down and key up stops the Enter press from reaching other
            // handlers.
            result = true
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.action == KeyEvent.ACTION_UP) {
                onSearchRequested?.invoke(v.text.toString())
            }
        }
        return result
    }

    private fun onMicButtonClick() {
        onMicClicked?.invoke()
    }

    private fun onMapButtonClick() {
        onMapClicked?.invoke()
    }

    fun setHint(hint: CharSequence) {
        binding.etInput.hint = hint
        binding.tvInput.hint = hint
    }

    fun setHint(@StringRes resId: Int) {
        binding.etInput.setHint(resId)
        binding.tvInput.setHint(resId)
    }

    /**
     * Input is capped at 100 characters, so a 150-character suggestion keeps its first 100. The
     * cursor is placed at the end. The flag stays set only across the synchronous setText.
     */
    fun setInputText(suggestion: String) {
        settingInputText = true
        val text = if (suggestion.length > 100) {
            suggestion.substring(0, 100)
        } else {
            suggestion
        }
        binding.etInput.setText(text)
        binding.etInput.setSelection(text.length)
        settingInputText = false
    }

    fun setLocationText(text: CharSequence?) {
        // A null value clears the label. A new layout is requested because the label's width can
        // change.
        binding.tvInput.text = text?.noBreak()
        requestLayout()
    }

    fun setTargetNameForContentDescription(targetName: String) {
        // Builds the map button's accessibility description from the target name.
        binding.btnMap.contentDescription = "지도에서 ${targetName} 재설정"
    }

    /**
     * If the field is already visible, only focus and the keyboard are restored. Otherwise the
     * editing setter also prefills the text according to editEnterAction.
     */
    fun showIme() {
        if (binding.etInput.isVisible) {
            binding.etInput.requestFocus()
            binding.etInput.showIme()
        } else {
            editing = true
        }
    }

    companion object {}

    /**
     * Controls what the edit field holds when editing starts: a copy of the label, or nothing.
     */
    enum class EditEnterAction {
        PRESERVE_TEXT,
        CLEAR_TEXT,
    }

    /**
     * Each case maps to one arrangement of icon, source text and waypoint number, applied by
     * decoratorDelegate.
     */
    sealed class Decorator {
        object Hidden : Decorator()

        object Departure : Decorator()

        object Destination : Decorator()

        data class Counter(val count: Int) : Decorator()

        data class OriginIconWithText(val text: String) : Decorator()

        data class DestinationIconWithText(val text: String) : Decorator()

        data class Text(val text: String) : Decorator()
    }
}
