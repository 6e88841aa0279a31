/*
 * Provides a code-entry widget that combines a text field holding the typed characters with a
 * RecyclerView that shows one cell per template position. setBrand must be called first. It stores
 * the brand's template, caps the text length to it and rebuilds the cells. Until then the template
 * is empty and no typed character passes validation. Each text change is checked against the
 * template letter at its position: a rejected character is removed, and accepted text is shown
 * uppercased in the cells. The Callback is told on every change whether all positions are filled.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import com.brisavik.newbike.domain.model.Brand
import databinding.ReportCodeBinding
import app.rx.throttleSec
import app.keyboard.showIme
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

/**
 * 기기코드 입력하는 뷰 (신고하기)
 */
class ReportCodeView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    private val binding = ReportCodeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Tapping any cell refocuses the text field, opens the keyboard and switches the keyboard type
     * to suit the next empty position.
     */
    private val adapter = CodeAdapter(object : CodeAdapter.ItemClickListener {
        override fun clickItems() {
            binding.edit.requestFocus()
            binding.edit.showIme()

            updateInputType()
        }
    })

    init {
        if (!this.isInEditMode) {
            setupListeners()
        }
    }

    /**
     * Holds one letter per code position ('C' or 'N'), and its length is the code length.
     */
    private var imeTemplate: String = ""

    /**
     * Clearing the text fires the listener while the adapter still has its old cells, so the cells
     * are rebuilt afterwards. For example, template "CCNNNN" gives a 6-character limit and six
     * blank cells.
     */
    fun setBrand(brand: Brand) {
        imeTemplate = brand.imeTemplate
        binding.edit.filters = arrayOf(InputFilter.LengthFilter(imeTemplate.length))
        binding.edit.setText("")
        adapter.setImeTemplate(imeTemplate)
    }

    private fun setupListeners() {
        binding.recyclerView.adapter = adapter

        binding.edit.afterTextChangeEvents()
            .subscribe {
                // Only the last character is checked, against the template letter at the same
                // index. With template "CCNN", the text "AB1" has '1' at index 2, which is 'N', so
                // it is accepted. The text "ABx" is cut back to "AB".
                val ime = binding.edit.text.lastOrNull()?.toString()

                if (ime != null) {
                    val template = imeTemplate.getOrNull(binding.edit.text.lastIndex)?.toString()?.uppercase()

                    val isValid = when (template) {
                        "C" -> ime.matches("[A-Za-z]".toRegex())
                        "N" -> TextUtils.isDigitsOnly(ime)
                        else -> false
                    }

                    if (isValid) {
                        adapter.setCode(binding.edit.text.toString().uppercase())
                    } else if (binding.edit.text.isNotEmpty()) {
                        // Setting the shortened text fires this listener again, so the new last
                        // character is checked in turn.
                        binding.edit.setText(binding.edit.text.dropLast(1))
                    }

                    // Keeps the cursor at the end so the next character is appended.
                    binding.edit.setSelection(binding.edit.text.length)
                    updateInputType()

                    // The code counts as complete only when every template position is filled.
                    if (binding.edit.text.length == imeTemplate.length && binding.edit.text.isNotEmpty()) {
                        callback?.inputCompleted()
                    } else {
                        callback?.inputInCompleted()
                    }
                } else {
                    // Empty text blanks every cell and reports the code as incomplete.
                    adapter.setCode("")
                    callback?.inputInCompleted()
                }
            }
    }

    // 템플릿 문자: C = 영문 대문자, N = 숫자
    private fun updateInputType() {
        // Looks at the position after the last character. When the text already fills the
        // template, the current input type is kept.
        binding.edit.inputType = when (imeTemplate.getOrNull(binding.edit.text.length)?.toString()?.uppercase()) {
            "C" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            "N" -> InputType.TYPE_CLASS_NUMBER
            else -> binding.edit.inputType
        }
    }

    /**
     * Returns the text as typed, without the uppercasing shown in the cells.
     */
    fun getCode(): String = binding.edit.text.toString()


    interface Callback {
        fun inputCompleted()
        fun inputInCompleted()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    private class CodeAdapter(private val callback: ItemClickListener) : RecyclerView.Adapter<CodeViewHolder>() {
        private var codes: MutableList<String> = mutableListOf()

        fun interface ItemClickListener {
            fun clickItems()
        }

        override fun getItemCount(): Int {
            return codes.size
        }

        /**
         * Cells past the end of the code are set to empty. Only cells whose value changed are
         * notified.
         */
        fun setCode(code: String) {
            for (i in codes.indices) {
                if (codes[i] != (code.getOrNull(i)?.toString() ?: "")) {
                    codes[i] = code.getOrNull(i)?.toString() ?: ""
                    notifyItemChanged(i)
                }
            }
        }

        fun setImeTemplate(imeTemplate: String) {
            codes = MutableList(imeTemplate.length) { " " }
            notifyItemRangeChanged(0, imeTemplate.length)
        }

        override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
            holder.text.text = codes[position]

            // Clicks go through throttleSec before reaching the listener.
            holder.text.clicks()
                .throttleSec(500L)
                .subscribe {
                    callback.clickItems()
                }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
            return CodeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.bike_layout_enter_code_item_code, parent, false)
            )
        }
    }

    private class CodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Fails at once if the item layout lacks a view with id text.
         */
        val text: TextView = checkNotNull(view.findViewById<TextView>(R.id.text))
    }

}
