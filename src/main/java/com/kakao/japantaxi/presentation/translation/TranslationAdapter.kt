/*
 * Shows the quick phrases in a RecyclerView below one header row: position 0 is the header and
 * position n shows phrases[n-1]. View types are the layout ids themselves, so onCreateViewHolder
 * inflates the type it is given. A tapped phrase goes to viewModel.translate.
 */
package com.kakao.japantaxi.presentation.translation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.kakao.japantaxi.databinding.TranslationQuickBinding
import com.kakao.taxi.R

/**
 * The quick phrases under their title, the latest first; a phrase tapped is translated again.
 */
class TranslationAdapter(private val viewModel: TranslationViewModel) : RecyclerView.Adapter<TranslationAdapter.Holder>() {

    private var phrases: List<String> = emptyList()

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /** The sentence just translated goes first. */
    operator fun plus(phrase: String?) {
        if (phrase == null) return
        // A repeated phrase moves to the front instead of showing twice, so [a, b] plus b gives
        // [b, a].
        phrases = listOf(phrase) + phrases.filterNot { it == phrase }
        notifyDataSetChanged()
    }

    operator fun plus(saved: List<String>) {
        phrases = saved
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.japantaxi_item_translation_header else R.layout.japantaxi_item_translation_quick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The header's binding is of another type, so it stops here with nothing to bind.
        val binding = holder.binding as? TranslationQuickBinding ?: return
        val phrase = phrases[position - 1]
        binding.message = phrase
        binding.root.setOnClickListener { viewModel.translate(phrase) }
    }

    /**
     * With no phrases the header is hidden too; three phrases make four rows.
     */
    override fun getItemCount(): Int = if (phrases.isEmpty()) 0 else phrases.size + 1
}
