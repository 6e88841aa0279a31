/*
 * Shows in-use calls as rows with a title, a status, a route line with connector icons, an
 * optional extras line with coloured separators, and up to two tags. Assigning calls goes through
 * the diffObservable delegate. Each bind rebuilds every text and all tag views from the
 * CachedCall, so no state carries over between binds. The context passed to the constructor is
 * used for the route icon spans, while the separator colour is resolved from the item view's
 * context.
 */
package app.home3

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.call2.CachedCall
import app.databinding3.HomeTabMainInUseItemBinding
import app.databinding3.InUseCallTagItemBinding
import app.map.marker.ConnectIconSpan
import app.res2.DrawableResources
import app.resources8.ColorResources
import app.rx.diffObservable
import app.ui.util.setThrottledOnClickListener

internal class CallsAdapter(
    private val context: Context,
    private val onItemClickListener: (CachedCall) -> Unit,
) : RecyclerView.Adapter<CallsAdapter.CallViewHolder>() {

    var calls by diffObservable(emptyList<CachedCall>())

    override fun getItemCount(): Int = calls.size

    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        // getOrNull skips binding when the position has no matching call.
        calls.getOrNull(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder {
        val binding: HomeTabMainInUseItemBinding = HomeTabMainInUseItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return CallViewHolder(binding)
    }

    inner class CallViewHolder(
        private val binding: HomeTabMainInUseItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        // String 사이의 구분자 부분만 Text 색상을 바꾼 SpannableString 생산하기
        // 구분자의 시작 Index, 끝 Index
        private fun buildColoredText(
            contentArray: List<String>,
            separator: String,
            color: Int,
        ): SpannableString {
            // Walks contentArray and records, for each separator, the start and end range it will
            // occupy before appending it. For example, ["A","BC"] with "  |  " gives the text "A
            // |  BC" and one range (1, 6).
            var spannableStringBuilder = StringBuilder()
            val colorPositions = mutableListOf<Pair<Int, Int>>()
            contentArray.forEachIndexed { index, value ->
                spannableStringBuilder.append(value)
                // No separator follows the last item, so an empty or single-element list yields no
                // spans.
                if (index != contentArray.lastIndex) {
                    colorPositions.add(spannableStringBuilder.length to (spannableStringBuilder.length + separator.length))
                    spannableStringBuilder.append(separator)
                }
            }

            return spannableStringBuilder.toString().let { text ->
                SpannableString(text).apply {
                    colorPositions.forEach { range ->
                        setSpan(
                            ForegroundColorSpan(color),
                            range.first,
                            range.second,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }
        }

        // "::" 자리를 공백으로 바꾸고 그 위치에 연결 아이콘을 넣는다
        private fun buildRouteText(call: CachedCall): SpannableString {
            val contents = mutableListOf<String>()
            val origin = call.origin
            if (!origin.isNullOrBlank()) contents.add(origin)
            contents.addAll(call.stops)
            val destination = call.destination
            if (!destination.isNullOrBlank()) contents.add(destination)
            // Example: origin "X", one stop "Y" and destination "Z" give "X :: Y :: Z". The "::"
            // found at index 2 is replaced by two spaces, then the next one is found at 7. The
            // length never changes, so each recorded index stays valid.
            var location = contents.joinToString(" :: ")
            val indexList = mutableListOf<Int>()
            var index = location.indexOf("::")
            while (index >= 0) {
                indexList.add(index)
                location = location.replaceFirst("::", "  ")
                index = location.indexOf("::")
            }
            // Each two-space gap left by the loop gets a ConnectIconSpan covering exactly those
            // two characters.
            return SpannableString(location).apply {
                indexList.forEach {
                    setSpan(
                        ConnectIconSpan(context, DrawableResources.ic_08_connect_horizon),
                        it,
                        it + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
        }


        private fun addTagViews(
            parent: LinearLayout,
            tags: List<String>,
            hasBusiness: Boolean,
        ) {
            // Old tag views are removed first because holders are recycled. Business calls show
            // the first two tags and other calls only the first.
            parent.removeAllViews()
            tags
                .take(if (hasBusiness) 2 else 1)
                .forEach { tag ->
                InUseCallTagItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ).apply {
                    tvTagName.text = tag
                }.also { view ->
                    parent.addView(view.root)
                }
            }
        }

        fun bind(call: CachedCall) {
            binding.run {
                textMainInUseTitle.text = call.title
                textMainInUseStatus.text = call.status.message
                textMainInUseRoutes.text = buildRouteText(call)
                // isInvisible keeps the line's space when there are no extras. Only the second
                // element of the first extras pair is shown, joined with "  |  " separators
                // coloured neutral4.
                textMainInUseContents.isInvisible = call.extras.isEmpty()
                if (call.extras.isNotEmpty()) {
                    val contents = call.extras.first().second
                    textMainInUseContents.text = buildColoredText(
                        contents,
                        "  |  ",
                        ContextCompat.getColor(itemView.context, ColorResources.neutral4),
                    )
                }
                textMainInUseBusiness.isVisible = call.bizCall
                // The tag layout is hidden when there are no tags, but addTagViews still clears
                // its old children.
                layoutMainInUseTags.isVisible = call.tags.isNotEmpty()
                addTagViews(layoutMainInUseTags, call.tags, call.bizCall)
                root.setThrottledOnClickListener {
                    onItemClickListener(call)
                }
            }
        }
    }
}
