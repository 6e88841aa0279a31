/*
 * Finds the place search views when built and keeps the search box and the view model's searchText
 * in step in both directions. A TextWatcher added at construction pushes typed text into
 * searchText. An observer, registered by whichever of the viewModel and lifecycleOwner setters
 * runs second, writes searchText back into the box. Both sides write only when the text differs,
 * which ends the echo between them.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import placesearch.PlaceViewModel

/**
 * The older ride-abroad place search (layout splyt_activity_place): the search toolbar, the result
 * header, the list, its empty view and the manage-history button. Setting the view model wires the
 * back, from-map and manage-history clicks to it and keeps the search box and its searchText in
 * step (once lifecycleOwner is set).
 */
class PlaceBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws IllegalStateException while the binding is built if any of these ids is
     * missing.
     */
    val back: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.back))
    val search: EditText = checkNotNull(rootView.findViewById<EditText>(R.id.search))
    val clear: ImageButton = checkNotNull(rootView.findViewById<ImageButton>(R.id.clear))
    val fromMap: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.from_map))
    val tvSearchResult: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.tv_search_result))
    val list: RecyclerView = checkNotNull(rootView.findViewById<RecyclerView>(R.id.list))
    val empty: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.empty))
    val manageHistory: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.manage_history))

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            val vm = viewModel
            if (vm != null && value != null) {
                // Covers the owner arriving after the view model; the viewModel setter covers the
                // other order.
                vm.searchText.observe(value) { text ->
                    if (search.text.toString() != text) search.setText(text)
                }
            }
        }

    /**
     * Must stay above init, since property initializers and init blocks run in text order and init
     * adds this watcher.
     */
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as the empty string.
            val text = s?.toString().orEmpty()
            // Typing "ab" sets searchText to "ab"; the observer then finds the box already holds
            // "ab" and skips setText, so no loop follows. Before a view model is set, typed text
            // goes nowhere.
            viewModel?.searchText?.let { if (it.value != text) it.value = text }
        }
    }

    init {
        search.addTextChangedListener(searchWatcher)
    }

    var viewModel: PlaceViewModel? = null
        set(value) {
            field = value
            // A null view model passes null listeners, clearing all three clicks.
            back.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onNavigationClick() } })
            fromMap.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onFromMapClick() } })
            manageHistory.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onManageHistoryClick() } })
            val owner = lifecycleOwner
            if (value != null && owner != null) {
                value.searchText.observe(owner) { text ->
                    if (search.text.toString() != text) search.setText(text)
                }
            }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PlaceBinding {
            val root = inflater.inflate(R.layout.splyt_activity_place, parent, false)
            if (attachToParent) parent?.addView(root)
            return PlaceBinding(root)
        }
    }
}
