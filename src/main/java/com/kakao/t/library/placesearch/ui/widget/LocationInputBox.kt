/*
 * A search box that switches between a display label (tvInput) and an editable field (etInput),
 * using the field's visibility as the editing state. Tapping the box, calling showIme or setting
 * editing shows the field, focuses it and fills it according to editEnterAction; losing focus
 * switches back through the focus listener. Text the user types reaches subscribers of
 * inputTextChanges, while text written through setInputText is flagged by suppressTextChange and
 * filtered out. A Decorator value drives the leading icon, source label and waypoint counter. The
 * right side holds either the mic/delete buttons or a custom text button.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import app.ui.util.setupAccessibility
import android.content.Context
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.placesearch.binding.LocationInputBoxBinding
import app.resources8.DrawableResources
import app.keyboard.noBreak
import app.keyboard.showIme
import kotlin.properties.Delegates
import app.place.search.LayoutIds
import ui.resources.StyleAttrs
import ui.resources.StyleableArrays
import app.util.toMaterialContext

class LocationInputBox : ConstraintLayout {
    /**
     * Lazy because binding to this view only works once the layout has been inflated into it,
     * which the constructor does before first access.
     */
    private val binding: LocationInputBoxBinding by lazy {
        LocationInputBoxBinding.bind(this)
    }
    var onMicClicked: (() -> Unit)? = null
    var onSearchRequested: ((String) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, StyleAttrs.locationInputBoxStyle)

    /**
     * Order matters here: children are inflated before any binding access, then listeners are
     * attached, display mode is forced, and only then is the attribute hint applied.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(this.context.toMaterialContext()).inflate(LayoutIds.place_search_widget_location_input_box, this, true)

        // The container can take focus from keys but not from touch; touches go through
        // onRootClick instead. FOCUS_AFTER_DESCENDANTS lets etInput take focus first.
        isFocusable = true
        isFocusableInTouchMode = false
        binding.etInput.onFocusChangeListener = defaultFocusChangeListener

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            // Keeps the mic/delete pair in step with every edit, including edits made by
            // setInputText and onDeleteClick.
            override fun afterTextChanged(text: Editable?) {
                updateButtons()
            }
        })

        binding.etInput.setOnEditorActionListener(::onEditorAction)
        binding.btnMic.setOnClickListener(::onMicClick)
        binding.btnDelete.setOnClickListener(::onDeleteClick)
        setOnClickListener(::onRootClick)

        val tvInput = binding.tvInput
        // The label acts as a tappable control, so accessibility announces it as a button and
        // drops its hint.
        tvInput.setupAccessibility {
            it.hintText = null
            it.className = Button::class.java.name
        }

        // Starts in display mode; the call returns early if etInput is already hidden.
        updateEditingVisibility(false)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS

        context.obtainStyledAttributes(attrs, StyleableArrays.LocationInputBox, defStyle, 0).apply {
            // A hint given as android:hint in XML or in the default style goes to both the label
            // and the field.
            getString(StyleableArrays.LocationInputBox_android_hint)?.let(::setHint)
            recycle()
        }
    }

    private val defaultFocusChangeListener by lazy {
        View.OnFocusChangeListener(::onFocusChanged)
    }

    /**
     * Both views get the same hint so it looks the same in either mode.
     */
    fun setHint(resId: Int) {
        binding.etInput.setHint(resId)
        binding.tvInput.setHint(resId)
    }

    fun setHint(hint: CharSequence) {
        binding.etInput.hint = hint
        binding.tvInput.hint = hint
    }

    // true while the text is set from code, so that change is not emitted
    private var suppressTextChange = false
    var editStateChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Each access builds a new chain on etInput. Repeats of the same string are dropped, and each
     * value is paired with suppressTextChange; the flag is cleared after it is read, and
     * programmatic values are filtered out. A user edit also hides any text-bearing decorator
     * (Text, OriginIconWithText, DestinationIconWithText), while icon-only and Counter decorators
     * stay. The text is emitted as a SpannedString.
     */
    val inputTextChanges: Observable<CharSequence>
        get() = binding.etInput.textChanges()
            .distinctUntilChanged { input -> input.toString() }
            .map { input -> input to suppressTextChange }
            .doOnNext { suppressTextChange = false }
            .filter { (_, shouldProcess) -> !shouldProcess }
            .doOnNext { (_, _) ->
                if (decorator is Decorator.Text ||
                    decorator is Decorator.OriginIconWithText ||
                    decorator is Decorator.DestinationIconWithText
                ) {
                    decorator = Decorator.Hidden
                }
            }
            .map { (text, _) ->
                SpannedString.valueOf(text)
            }

    /**
     * What the input shows when editing starts. 'CLEAR_TEXT' is default.
     */
    enum class EnterAction {
        PRESERVE_TEXT,
        CLEAR_TEXT
    }

    // applied to the input text when editing starts
    var editEnterAction: EnterAction = EnterAction.CLEAR_TEXT

    /**
     * Reads true exactly when etInput is visible, so focus changes and this setter share one
     * source of truth.
     */
    var editing: Boolean
        get() = binding.etInput.isVisible
        set(shouldEdit) {
            // Setting the current value again does nothing, so the text is not reset and the
            // keyboard is not reopened.
            if (binding.etInput.isVisible != shouldEdit) {
                updateEditingVisibility(shouldEdit)

                if (shouldEdit) {
                    binding.etInput.requestFocus()
                    binding.etInput.showIme()

                    // Text is filled after focusing. With PRESERVE_TEXT a label reading "City
                    // Hall" becomes the field's text with the cursor after it, while CLEAR_TEXT
                    // empties the field. Either way setInputText keeps the change off
                    // inputTextChanges.
                    when(editEnterAction) {
                        EnterAction.PRESERVE_TEXT -> setInputText(binding.tvInput.text.toString())
                        EnterAction.CLEAR_TEXT -> setInputText("")
                    }
                }
            }
        }

    /**
     * With skipProcessOnSameText true, an identical string returns before anything is written, so
     * the cursor does not move either.
     */
    fun setInputText(suggestion: String, skipProcessOnSameText: Boolean = false) {
        if (skipProcessOnSameText && binding.etInput.text.toString() == suggestion) {
            return // 값이 같다.
        }
        // Raised around setText so the text-change emission is tagged and dropped by
        // inputTextChanges. It is lowered again afterwards in case no emission read it.
        suppressTextChange = true
        val text = when {
            // Input is capped at 100 characters: a 130-character suggestion is cut to its first
            // 100, and the cursor goes after the last kept character.
            suggestion.length > 100 -> suggestion.substring(0, 100)
            else -> suggestion
        }
        binding.etInput.setText(text)
        binding.etInput.setSelection(text.length)
        suppressTextChange = false
    }

    fun setLocationText(text: CharSequence?) {
        // The label text passes through noBreak, and null clears it. requestLayout follows because
        // new label text can change the measured size.
        binding.tvInput.text = text?.noBreak()
        requestLayout()
    }

    /**
     * If already editing, it only refocuses and reopens the keyboard. Otherwise it goes through
     * the editing setter, which also applies editEnterAction.
     */
    fun showIme() {
        if (binding.etInput.isVisible) {
            binding.etInput.requestFocus()
            binding.etInput.showIme()
        } else {
            editing = true
        }
    }

    /**
     * Each subtype selects one combination of leading icon, source text and waypoint counter.
     */
    sealed class Decorator {
        object Hidden : Decorator()
        object DepartureIcon : Decorator()
        object DestinationIcon : Decorator()
        data class OriginIconWithText(val text: String) : Decorator()
        data class DestinationIconWithText(val text: String) : Decorator()
        data class Text(val text: String) : Decorator()
        data class Counter(val count: Int) : Decorator()
    }

    /**
     * Runs only when the new value differs. Data subtypes compare by content, so Text("A")
     * replacing Text("A") changes nothing.
     */
    var decorator: Decorator by Delegates.observable(Decorator.Hidden) { _, old, new ->
        if (old != new) {
            when (new) {
                Decorator.DepartureIcon, Decorator.DestinationIcon -> {
                    binding.tvSource.isGone = true
                    binding.tvWayPointNumber.isGone = true
                    // The inner else cannot be reached from this branch; it only makes the when
                    // exhaustive.
                    binding.ivIcon.setImageResource(when (new) {
                        Decorator.DepartureIcon -> DrawableResources.ic_24_departureonly
                        Decorator.DestinationIcon -> DrawableResources.ic_24_destinationonly
                        else -> return@observable
                    })
                    binding.ivIcon.isVisible = true
                    binding.iconWrapper.isVisible = true
                }
                Decorator.Hidden -> {
                    binding.tvSource.isGone = true
                    binding.tvWayPointNumber.isGone = true
                    binding.ivIcon.isGone = true
                    binding.iconWrapper.isGone = true
                }
                is Decorator.OriginIconWithText -> {
                    binding.tvWayPointNumber.isGone = true
                    binding.ivIcon.setImageResource(DrawableResources.ic_24_departureonly)
                    binding.ivIcon.isVisible = true
                    binding.tvSource.text = new.text
                    binding.tvSource.isVisible = true
                    binding.iconWrapper.isVisible = true
                }
                is Decorator.DestinationIconWithText -> {
                    binding.tvWayPointNumber.isGone = true
                    binding.ivIcon.setImageResource(DrawableResources.ic_24_destinationonly)
                    binding.ivIcon.isVisible = true
                    binding.tvSource.text = new.text
                    binding.tvSource.isVisible = true
                    binding.iconWrapper.isVisible = true
                }
                is Decorator.Text -> {
                    binding.tvWayPointNumber.isGone = true
                    binding.ivIcon.isGone = true
                    binding.tvSource.text = new.text
                    binding.tvSource.isVisible = true
                    binding.iconWrapper.isVisible = true
                }
                is Decorator.Counter -> {
                    binding.tvSource.isGone = true
                    binding.ivIcon.isGone = true
                    // A count of zero or less hides the whole icon wrapper instead of showing a
                    // number: Counter(3) shows "3", while Counter(0) shows no wrapper.
                    if (new.count > 0) {
                        binding.tvWayPointNumber.text = new.count.toString()
                        binding.tvWayPointNumber.isVisible = true
                        binding.iconWrapper.isVisible = true
                    } else {
                        binding.iconWrapper.isGone = true
                    }
                }
            }
        }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Focus changes during layout are ignored so they do not flip the mode. Otherwise, gaining
        // focus enters editing and losing it returns to the label.
        if (isInLayout) {
            // ignore focus change inside layout
            return
        }
        updateEditingVisibility(hasFocus)
    }

    private fun onMicClick(view: View) {
        onMicClicked?.invoke()
    }

    private fun onDeleteClick(view: View) {
        binding.etInput.setText("")
    }

    private fun onRootClick(view: View) {
        editing = true
    }

    /**
     * Returns true for a search action or any Enter key event while onSearchRequested is set. For
     * Enter the callback runs only on key-up, so a down/up pair fires one search. With no callback
     * set, nothing is consumed.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false

        val searchCallback = onSearchRequested
        if (searchCallback != null) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                handled = true
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> searchCallback(view.text.toString())
                    else -> if (event?.action == KeyEvent.ACTION_UP) {
                        searchCallback(view.text.toString())
                    }
                }
            }
        }

        return handled
    }

    /**
     * Restores the default right side: the custom button is hidden, its click is replaced by a
     * no-op, and the mic/delete group is shown again.
     */
    fun hideCustomRightTextButton() {
        binding.btnCustomRight.isGone = true
        binding.btnCustomRight.setOnClickListener(::onCustomRightClick)
        binding.vgRightControl.isVisible = true
    }

    /**
     * The mic/delete group is hidden while the custom button shows; hideCustomRightTextButton
     * reverses this.
     */
    fun setCustomRightTextButton(text: String, onClick: () -> Unit) {
        binding.vgRightControl.isGone = true
        val btnCustomRight = binding.btnCustomRight
        btnCustomRight.text = text
        btnCustomRight.setOnClickListener {
            onClick()
        }
        btnCustomRight.isVisible = true
    }

    // replaces the custom button's action with nothing
    private fun onCustomRightClick(view: View) {}

    /**
     * While editing, a blank field (spaces only counts as blank) shows the mic, and any other text
     * shows delete. In display mode both are hidden.
     */
    private fun updateButtons() {
        if (binding.etInput.isVisible) {
            val textEmpty = binding.etInput.text.isBlank()
            binding.btnMic.isVisible = textEmpty
            binding.btnDelete.isVisible = !textEmpty
        } else {
            binding.btnMic.isGone = true
            binding.btnDelete.isGone = true
        }
    }

    /**
     * isInvisible is used rather than gone, so both views keep their layout space and the box does
     * not resize when switching. The early return keeps editStateChangeListener from firing twice
     * for the same state, and isActivated mirrors the mode.
     */
    private fun updateEditingVisibility(showInput: Boolean) {
        if (showInput == binding.etInput.isVisible) {
            return
        }
        binding.etInput.isInvisible = !showInput
        binding.tvInput.isInvisible = showInput
        editStateChangeListener?.invoke(showInput)
        isActivated = showInput

        updateButtons()
    }

    companion object
}
