/*
 * Collects a code whose allowed characters follow a per-brand template, typed into one edit field
 * and shown as a row of cells in a RecyclerView. setBrand must run first: it stores the template,
 * caps the length, clears the text and builds one cell per template character. Each text change
 * checks the newest character against the template letter at its position ("N" digit, "C" letter
 * or digit). It drops an invalid character, or pushes the uppercased text to the adapter, then
 * refreshInputType picks the keyboard for the next position. The InputCallback hears
 * inputCompleted when the length equals the template length, otherwise inputInCompleted.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brisavik.newbike.domain.model.Brand
import databinding.EnterCodeBinding
import app.rx.throttleSec
import ui.dialog.hideIme
import ui.dialog.showIme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.kakao.taxi.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

class EnterCodeCodeView : ConstraintLayout {

    /**
     * Called after every text change; inputInCompleted is also sent when the field becomes empty.
     */
    interface InputCallback {
        fun inputCompleted()
        fun inputInCompleted()
    }

    private val binding: EnterCodeBinding
    /**
     * Tapping any cell focuses the edit field, opens the keyboard and reapplies the input type for
     * the next position.
     */
    private val adapter = CodeAdapter(object : CodeAdapter.ItemClickListener {
        override fun clickItems() {
            binding.edit.requestFocus()
            binding.edit.showIme()
            refreshInputType()
        }
    })

    private var callback: InputCallback? = null

    /**
     * Keeps hideIme to one call once the code is full, until an "N" or "C" position clears the
     * flag.
     */
    private var imeHidden = false

    /**
     * One letter per position, compared after uppercasing: "N" for a digit, "C" for a letter or
     * digit; empty until setBrand.
     */
    private var imeTemplate: String = ""

    constructor(context: Context) : super(context) {
        binding = EnterCodeBinding.inflate(LayoutInflater.from(context), this, true)
        // The layout preview skips the Rx subscriptions.
        if (!isInEditMode) {
            bindListeners()
        }
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        binding = EnterCodeBinding.inflate(LayoutInflater.from(context), this, true)
        if (!isInEditMode) {
            bindListeners()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        binding = EnterCodeBinding.inflate(LayoutInflater.from(context), this, true)
        if (!isInEditMode) {
            bindListeners()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        binding = EnterCodeBinding.inflate(LayoutInflater.from(context), this, true)
        if (!isInEditMode) {
            bindListeners()
        }
    }

    /**
     * The next character goes at the index equal to the current length. Example: template "CCNN"
     * with "AB" typed gives index 2, "N", so a numeric keyboard. Past the template's end the
     * keyboard is hidden and the input type is left unchanged.
     */
    private fun refreshInputType() {
        val index = binding.edit.text.length
        val imeTemplateChar = imeTemplate.getOrNull(index)?.toString()?.uppercase()
        binding.edit.inputType = when (imeTemplateChar) {
            "N" -> {
                imeHidden = false
                InputType.TYPE_CLASS_NUMBER
            }
            "C" -> {
                imeHidden = false
                (InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            }
            else -> {
                if (!imeHidden) {
                    imeHidden = true
                    binding.edit.hideIme()
                }

                binding.edit.inputType
            }
        }

        // Returning true for Enter consumes the key event; each call sets a new listener in place
        // of the previous one.
        binding.edit.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter is consumed whatever the key action is
                    event.action
                    return true
                }

                return false
            }
        })
    }

    private fun bindListeners() {
        binding.recyclerView.adapter = adapter

        binding.edit.apply {
            afterTextChangeEvents()
                .subscribe {
                    // Only the last character is checked, because the cursor is forced to the end
                    // after each change; an empty field blanks all cells.
                    val lastChar = text.lastOrNull()
                    if (lastChar == null) {
                        adapter.setCode("")
                        callback?.inputInCompleted()
                        return@subscribe
                    }

                    // The template letter at the last character's position picks the rule; a
                    // position outside the template or any other letter rejects the character.
                    val valid = when (imeTemplate.getOrNull(text.lastIndex)?.toString()?.uppercase()) {
                        "C" -> Regex("[A-Za-z0-9]").matches(lastChar.toString())
                        "N" -> TextUtils.isDigitsOnly(lastChar.toString())
                        else -> false
                    }

                    if (valid) {
                        adapter.setCode(text.toString().uppercase())
                    } else {
                        if (text.isNotEmpty()) {
                            // setText fires this subscriber again with the shorter text, which is
                            // then checked on its own.
                            setText(text.dropLast(1))
                        }
                    }

                    // After setText the cursor is put back at the end, so the next character is
                    // appended.
                    setSelection(text.length)

                    refreshInputType()

                    // Example: a 6-letter template fires inputCompleted once 6 characters are
                    // accepted; the LengthFilter from setBrand stops the text growing longer.
                    if (text.isNotEmpty() && text.length == imeTemplate.length) {
                        callback?.inputCompleted()
                    } else {
                        callback?.inputInCompleted()
                    }
                }
        }
    }

    /**
     * The empty text passes through the change subscriber, which blanks the cells and sends
     * inputInCompleted.
     */
    fun clear() {
        binding.edit.setText("")
    }

    override fun onDetachedFromWindow() {
        binding.edit.hideIme()
        super.onDetachedFromWindow()

    }

    /**
     * Without a template every character is rejected, so this must run before typing. After a 300
     * ms delay it focuses the field and opens the keyboard, but only when a lifecycle owner is
     * found.
     */
    fun setBrand(brand: Brand) {
        imeTemplate = brand.imeTemplate
        binding.edit.apply {
            filters = arrayOf(InputFilter.LengthFilter(imeTemplate.length))

            setText("")

            adapter.setImeTemplate(imeTemplate)

            this@EnterCodeCodeView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(300)
                requestFocus()
                this@apply.showIme()
                refreshInputType()
            }
        }
    }

    fun setCallback(callback: InputCallback) {
        this.callback = callback
    }

    /**
     * Same delayed focus and keyboard as setBrand; nothing happens without a lifecycle owner.
     */
    fun showIme() {
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(300)
            binding.edit.requestFocus()
            binding.edit.showIme()
            refreshInputType()
        }
    }

    /**
     * Uppercased, matching what the cells show.
     */
    fun getCode(): String {
        return binding.edit.text.toString().uppercase()
    }

    // Shows one cell per template character and highlights the next one to fill
    private class CodeAdapter(private val clickCallback: ItemClickListener) :
        RecyclerView.Adapter<CodeViewHolder>() {

        /**
         * Index of the next cell to fill, which gets the enabled background; null until the first
         * setCode.
         */
        private var codeLength: Int? = null
        private var chars = mutableListOf<String>()

        override fun getItemCount(): Int {
            return chars.size
        }

        /**
         * Redraws the old and new highlighted cells, then rewrites only the cells whose character
         * changed; positions beyond the code become empty strings. Example: going from "AB" to
         * "ABC" redraws cells 2 and 3 and writes "C" into cell 2.
         */
        fun setCode(code: String) {
            val newCodeLength = code.length
            codeLength?.let {
                if (it < chars.size) {
                    notifyItemChanged(it)
                }
            }
            codeLength = newCodeLength
            notifyItemChanged(newCodeLength)

            chars.indices.map {
                if (chars[it] != code.getOrNull(it)?.toString().orEmpty()) {
                    chars[it] = code.getOrNull(it)?.toString().orEmpty()
                    notifyItemChanged(it)
                }
            }
        }

        fun setImeTemplate(imeTemplate: String) {
            // One blank cell per template character; the item count follows this list.
            chars = imeTemplate.toCharArray().map { " " }.toMutableList()
            notifyItemRangeChanged(0, imeTemplate.length)
        }

        override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
            holder.text.text = chars[position]
            holder.text.clicks()
                .throttleSec(500)
                .subscribe {
                    clickCallback.clickItems()
                }

            // Only the cell at the current code length is highlighted, so no cell is highlighted
            // once the code is full.
            if (position == codeLength) {
                holder.text.setBackgroundResource(R.drawable.bike_enter_code_shape_code_enable)
            } else {
                holder.text.setBackgroundResource(R.drawable.bike_enter_code_shape_code_disable)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bike_layout_enter_code_item_code, parent, false)
            return CodeViewHolder(view)
        }

        interface ItemClickListener {
            fun clickItems()
        }
    }

    private class CodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws at once if the item layout has no TextView with id text.
         */
        val text: TextView = checkNotNull(view.findViewById<TextView>(R.id.text))
    }
}
