/*
 * Shows affordance banners in a RecyclerView, each row with a small icon loaded through Coil and a
 * text whose asterisk-marked parts are colored. Setting affordanceBanners diffs the old list
 * against the new one and dispatches the changes, then onBindViewHolder hands each position's
 * banner to the view holder. The holder builds the title with applyHighlight and sends throttled
 * taps to the click callback given at construction.
 */
package app.home3

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeTabAffordanceBannerItemBinding
import app.keyboard.dpToPx
import com.kakao.taxi.R
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import kotlin.properties.Delegates
import java.util.regex.Pattern

class AffordanceBannerAdapter(
    private val onItemClickListener: (AffordanceBanner) -> Unit,
) : RecyclerView.Adapter<AffordanceBannerAdapter.AffordanceBannerViewHolder>() {

    /**
     * The accessibility button type is set once in init, because the same holder is rebound to
     * many banners and bind never resets it.
     */
    inner class AffordanceBannerViewHolder(private val binding: HomeTabAffordanceBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setA11YButtonType()
        }

        // Colors every *marked* part of the text and strips the asterisks around it.
        private fun applyHighlight(context: Context, fullText: String, color: String): SpannableString {
            // The lazy .*? ends each match at the nearest closing asterisk, so "*a* and *b*"
            // yields two marks, a and b, not one span covering the text between them.
            val pattern = Pattern.compile("\\*(.*?)\\*")
            val matcher = pattern.matcher(fullText)
            val ranges = mutableListOf<String>()

            while (matcher.find()) {
                ranges.add("*${matcher.group(1)}*")
            }

            var updatedText = fullText
            val highlightRanges = mutableListOf<Pair<Int, Int>>()

            // Each mark is searched in the already stripped text, so startIndex is its final
            // position. For "a *b* c *d*", *b* is found at 2, giving (2, 1). After stripping, *d*
            // is found at 6 in "a b c *d*", giving (6, 1). A repeated mark also works, because the
            // first copy has lost its asterisks before the second search.
            ranges.forEach {
                val startIndex = updatedText.indexOf(it)
                val endIndex = startIndex + it.length
                highlightRanges.add(startIndex to it.length - 2)
                // The closing asterisk goes first, so startIndex still points at the opening one
                // when it is removed next.
                updatedText = updatedText.replaceRange(endIndex - 1, endIndex, "")
                updatedText = updatedText.replaceRange(startIndex, startIndex + 1, "")
            }

            val spannableString = SpannableString(updatedText)
            // A non-empty color must be a form Color.parseColor accepts, such as #RRGGBB. An empty
            // or null highlightColor falls back to the primary1 resource.
            val colorInt =
                if (color.isNotEmpty()) Color.parseColor(color) else ContextCompat.getColor(context, R.color.primary1)

            highlightRanges.forEach { (start, length) ->
                val foregroundColorSpan = ForegroundColorSpan(colorInt)
                spannableString.setSpan(foregroundColorSpan, start, start + length, 0)
            }

            return spannableString
        }

        fun bind(item: AffordanceBanner) {
            // The icon is hidden when keyImgUrl is empty, but the 24dp request below is still
            // built and enqueued.
            binding.affordanceImg.isVisible = item.keyImgUrl.isNotEmpty()

            val imageRequest = ImageRequest.Builder(binding.affordanceImg.context)
                .data(Uri.parse(item.keyImgUrl))
                .target(binding.affordanceImg)
                .size(binding.root.context.dpToPx(24), binding.root.context.dpToPx(24))
                .scale(Scale.FIT)
                .build()
            Coil.imageLoader(binding.affordanceImg.context).enqueue(imageRequest)

            binding.affordanceTitle.text =
                applyHighlight(
                    context = binding.root.context,
                    fullText = item.contents,
                    color = item.highlightColor ?: ""
                )

            binding.root.setThrottledOnClickListener { onItemClickListener(item) }
        }
    }

    /**
     * Each assignment diffs the previous and new lists on the calling thread and dispatches the
     * resulting notices to this adapter.
     */
    var affordanceBanners: List<AffordanceBanner> by Delegates.observable(emptyList()) { _, oldList, newList ->
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            // Both checks compare by equality, so an edited banner is reported as a removal plus
            // an insertion, not a change in place.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }

        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: AffordanceBannerViewHolder, position: Int) {
        holder.bind(affordanceBanners[position])
    }

    override fun getItemCount(): Int {
        return affordanceBanners.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AffordanceBannerViewHolder {
        val binding =
            HomeTabAffordanceBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AffordanceBannerViewHolder(binding)
    }
}
