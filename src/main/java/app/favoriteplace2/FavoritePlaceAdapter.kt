/*
 * Shows a fixed three-row favorite-place list: a home preset, an office preset, and an "others"
 * row holding up to three more places. update builds these rows from a FavoritePlaceListContainer
 * and hands them to ListAdapter for diffing. Each row's view type is its ItemType ordinal, which
 * onCreateViewHolder maps back to a PresetViewHolder or an OthersViewHolder. Each holder stores
 * the last item it was bound to, so its click listeners, set once in init, act on current data. A
 * filled place goes to onClickFavoritePlace, an empty slot goes to registerFavorite, and the arrow
 * opens the list screen.
 */
package app.favoriteplace2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ItemBelveRoFavoriteOthersBinding
import app.calendar.ItemBelveRoFavoriteOthersChildBinding
import app.calendar.ItemBelveRoFavoritePresetBinding
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.resource3.ResourceHelper
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility

class FavoritePlaceAdapter(
    private val onClickFavoritePlace: (position: Int?, favoritePlace: FavoritePlace) -> Unit,
    private val registerFavorite: (presetType: PlaceType?) -> Unit,
    private val openFavoritePlaceListScreen: () -> Unit,
) : ListAdapter<FavoritePlaceAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is the row type alone, so the home and office rows share identity (both
         * PRESET), and only the Others row has an identity of its own.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.itemType == newItem.itemType
        }

        /**
         * Data-class equality compares presetType and favoritePlace for presets, and the whole
         * place list for Others, so any change there triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    },
) {
    companion object {}

    // itemType is fixed by each subclass and doubles as the diff identity and, through its
    // ordinal, the view type.
    sealed class Item(val itemType: ItemType) {
        enum class ItemType {
            PRESET, OTHERS;
        }

        /**
         * A null favoritePlace means the slot is not registered yet; the holder then shows the
         * unactivated state and a tap starts registration.
         */
        data class Preset(val presetType: PlaceType, val favoritePlace: FavoritePlace? = null) :
            Item(
                ItemType.PRESET
            )

        data class Others(val favoritePlaceList: List<FavoritePlace>) : Item(ItemType.OTHERS)
    }

    // The ordinal must match the branches in onCreateViewHolder; reordering ItemType changes the
    // numbers on both sides together.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe casts mean a holder of the wrong type is left unbound rather than throwing.
        when (val item = getItem(position)) {
            is Item.Preset -> {
                (holder as? PresetViewHolder)?.onBind(item)
            }

            is Item.Others -> {
                (holder as? OthersViewHolder)?.onBind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Item.ItemType.PRESET.ordinal -> {
                PresetViewHolder(
                    binding = ItemBelveRoFavoritePresetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    onClickFavoritePlace = onClickFavoritePlace,
                    registerFavoritePlace = registerFavorite,
                )
            }

            Item.ItemType.OTHERS.ordinal -> {
                OthersViewHolder(
                    binding = ItemBelveRoFavoriteOthersBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    onClickFavoritePlace = onClickFavoritePlace,
                    registerFavorite = registerFavorite,
                    openFavoritePlaceListScreen = openFavoritePlaceListScreen,
                )
            }

            else -> {
                // Any view type other than the two ordinals throws IllegalStateException.
                error("ViewType not supported by BelveRoFavoritePlaceAdapter is used")
            }
        }
    }

    // Always submits exactly three rows in this order: an Others row is added even when the list
    // is empty. For example, five other places yields an Others row with only the first three.
    fun update(container: FavoritePlaceListContainer) {
        val items = mutableListOf<Item>().apply {
            add(Item.Preset(PlaceType.HOME, container.home))
            add(Item.Preset(PlaceType.OFFICE, container.office))
            add(Item.Others(container.others.take(3)))
        }
        submitList(items)
    }

    class PresetViewHolder(
        val binding: ItemBelveRoFavoritePresetBinding,
        val onClickFavoritePlace: (position: Int?, favoritePlace: FavoritePlace) -> Unit,
        val registerFavoritePlace: (presetType: PlaceType?) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context get() = itemView.context

        /**
         * Stays null until the first onBind, so a click before binding does nothing.
         */
        private var boundItem: Item.Preset? = null

        /**
         * The listener is registered once per holder and reads boundItem at click time, so a
         * recycled holder acts on whatever item it currently shows.
         */
        init {
            binding.root.setThrottledOnClickListener {
                boundItem?.let { item ->
                    if (item.favoritePlace != null) {
                        // Presets report a null position, while rows in the others list report
                        // index + 1.
                        onClickFavoritePlace(null, item.favoritePlace)
                    } else {
                        registerFavoritePlace(item.presetType)
                    }
                }
            }
        }

        fun onBind(item: Item.Preset) {
            boundItem = item

            binding.root.apply {
                // Activated means a place is registered for this preset; the same flag then
                // decides the content description suffix.
                isActivated = item.favoritePlace != null
                text = labelFor(item.presetType)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceHelper.getDrawable(context, drawableResIdFor(item.presetType)),
                    null,
                    null,
                    null,
                )
                contentDescription = contentDescriptionFor(item.presetType, isActivated)
            }

            // Applied after the content description so the root is announced as a button.
            binding.root.setA11YButtonType()
        }

        /**
         * Builds the spoken label from a fixed per-preset name, appending a registration suffix
         * only when the slot is empty.
         */
        private fun contentDescriptionFor(preset: PlaceType, isActivated: Boolean): String {
            return buildString {
                val presetName = when (preset) {
                    PlaceType.HOME -> "집"
                    PlaceType.OFFICE -> "회사"
                }
                append(presetName)

                if (!isActivated) {
                    append(" 등록하기")
                }
            }
        }

        private fun labelFor(preset: PlaceType): String {
            return when (preset) {
                PlaceType.HOME -> context.getString(StringIds.home_favorite_place_home)
                PlaceType.OFFICE -> context.getString(StringIds.home_favorite_place_work)
            }
        }

        @DrawableRes
        private fun drawableResIdFor(preset: PlaceType): Int {
            return when (preset) {
                PlaceType.HOME -> DrawableResources.ic_24_favorite_home
                PlaceType.OFFICE -> DrawableResources.ic_24_favorite_work
            }
        }
    }

    class OthersViewHolder(
        val binding: ItemBelveRoFavoriteOthersBinding,
        private val onClickFavoritePlace: (position: Int?, favoritePlace: FavoritePlace) -> Unit,
        private val registerFavorite: (presetType: PlaceType?) -> Unit,
        private val openFavoritePlaceListScreen: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the current Others item for the root click listener set in init.
         */
        private var boundItem: Item.Others? = null

        init {
            binding.root.setThrottledOnClickListener {
                boundItem?.let { item ->
                    if (item.favoritePlaceList.isNullOrEmpty()) {
                        registerFavorite(null)
                    }
                }
            }
            // The arrow is only visible when the list is non-empty (see updateRightArrow), so this
            // path is reachable only with places shown.
            binding.rightArrow.setThrottledOnClickListener {
                openFavoritePlaceListScreen()
            }
        }

        /**
         * A blank or whitespace-only nickname is ignored, so it falls back to the place name.
         */
        private fun displayText(favoritePlace: FavoritePlace): String? {
            val nickname = favoritePlace.nickname?.takeIf { it.isNotBlank() }
            return nickname ?: favoritePlace.name
        }

        private fun bindFavoritePlaces(favoritePlaceList: List<FavoritePlace>) {
            binding.listContainer.apply {
                // Children are rebuilt on every bind; clearing first keeps rebinds from stacking
                // duplicate rows.
                removeAllViews()
                // An empty list shows one placeholder row with the title text in the dimmer
                // neutral2 color and no divider.
                if (favoritePlaceList.isNullOrEmpty()) {
                    ItemBelveRoFavoriteOthersChildBinding.inflate(
                        LayoutInflater.from(context),
                    ).apply {
                        name.text = context.getString(StringIds.favorite_place_title)
                        name.setTextColor(context.getColor(ColorResources.neutral2))
                        divider.isGone = true
                    }.also {
                        addView(it.root)
                    }
                } else {
                    val lastIndex = favoritePlaceList.lastIndex
                    favoritePlaceList.mapIndexed { index, favoritePlace ->
                        ItemBelveRoFavoriteOthersChildBinding.inflate(
                            LayoutInflater.from(context),
                        ).apply {
                            name.text = displayText(favoritePlace)
                            name.setTextColor(context.getColor(ColorResources.neutral1))
                            // Dividers go only between rows: with three places, indexes 0 and 1
                            // show one and index 2 does not.
                            divider.isVisible = index != lastIndex
                            root.setThrottledOnClickListener {
                                // Positions are 1-based, so the first listed place reports 1 and
                                // the third reports 3.
                                onClickFavoritePlace(index + 1, favoritePlace)
                            }
                            // Each row is announced as a button that reads the same text shown on
                            // screen.
                            root.setupAccessibility {
                                it.className = Button::class.java.name
                                it.contentDescription = displayText(favoritePlace)
                            }
                        }.root
                    }.forEach {
                        addView(it)
                    }
                }
            }
        }

        private fun updateFavoriteImage(isEmpty: Boolean) {
            // An empty list shows an add icon, otherwise the favorite icon.
            binding.favoriteImage.setImageResource(if (isEmpty) DrawableResources.ic_24_add_gray else DrawableResources.ic_24_favorite)
        }

        private fun updateRightArrow(isEmpty: Boolean) {
            binding.rightArrow.isVisible = !isEmpty
        }

        /**
         * All three updates derive from the same list, so the icon, the arrow visibility and the
         * rows always agree.
         */
        fun onBind(item: Item.Others) {
            boundItem = item

            updateFavoriteImage(item.favoritePlaceList.isEmpty())
            updateRightArrow(item.favoritePlaceList.isEmpty())
            bindFavoritePlaces(item.favoritePlaceList)
        }
    }
}
