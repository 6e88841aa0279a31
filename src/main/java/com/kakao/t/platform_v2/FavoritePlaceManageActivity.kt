/*
 * Manages the saved favorite places: one RecyclerView shows a fixed header (home, office and an
 * add row) joined by a ConcatAdapter to a diffed list of the other places. The view model's list
 * state decides whether the loading, retry or content view is shown, and a Success hands the same
 * container to both adapters. Row clicks come back to the activity, which opens the edit contract
 * for an existing place or the register contract for a new one. A positive result from either
 * screen reloads the list and sets RESULT_OK, so the screen that opened this one learns that
 * something changed.
 */
package com.kakao.t.platform_v2

import analytics2.ScreenTrackable
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.toSpanned
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import base.ui.BaseActivity
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.google.android.material.appbar.AppBarLayout
import app.databinding2.FavoritePlaceBinding
import app.databinding2.FavoritePlaceItemBinding
import databinding.ItemInfoWrapperBinding
import app.koin.KoinHost
import app.error.getDefaultMessage
import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.favoriteplace.FavoritePlaceManageViewModel
import kotlin.math.abs
import kotlin.properties.Delegates
import app.navigation.FavoriteRegisterContract
import app.resources8.StringIds
import timber.log.Timber
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setA11YButtonType
import app.ui.util.toast
import app.keyboard.setBindingAdapterPositionAwareOnclickListener

/**
 * 즐겨찾는 장소 설정 화면
 */
class FavoritePlaceManageActivity : BaseActivity(), MavericksView, ScreenTrackable, KoinHost {
    private val binding: FavoritePlaceBinding by lazy { FavoritePlaceBinding.inflate(layoutInflater) }
    private val viewModel: FavoritePlaceManageViewModel by viewModel()
    /**
     * A true result means the edit screen changed something, so the list is fetched again and
     * RESULT_OK is recorded; a false result leaves both untouched.
     */
    private val editLauncher = registerForActivityResult(FavoritePlaceEditContract()) { result ->
        if (result) {
            viewModel.fetch()
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Only ParseResult.Success counts; a null or any other result leaves the list and the activity
     * result as they were.
     */
    private val presetLauncher = registerForActivityResult(FavoriteRegisterContract()) { result: FavoriteRegisterContract.ParseResult? ->
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            viewModel.fetchSilently()
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Preset taps go to editPreset. The add row passes canAddItem, and false shows the max-count
     * toast instead of opening registration.
     */
    private val presetAdapter by lazy {
        PresetAdapter(this::editPreset) { canAddItem ->
            if (canAddItem) {
                editItem(null)
            } else {
                toast(StringIds.favorite_place_warn_max_count)
            }
        }
    }
    private val listAdapter by lazy { PlaceListAdapter(this::editItem) }
    /**
     * The header adapter comes first, so position 0 is always the header and the place rows follow
     * it.
     */
    private val concatAdapter by lazy { ConcatAdapter(presetAdapter, listAdapter) }

    override val screenName: String get() = "즐겨찾는장소설정"

    /**
     * Left empty because rendering runs through the onEach and onAsync subscriptions set up in
     * initObserver.
     */
    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pads the root by the system bar and IME insets and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarAndImeInsets = insets.getSystemBarAndImeInsets()
            val top = systemBarAndImeInsets.top
            val bottom = systemBarAndImeInsets.bottom
            v.updatePadding(top = top, bottom = bottom)
            insets
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        // verticalOffset is 0 when the app bar is expanded and -totalScrollRange when it is fully
        // collapsed. With a range of 200, an offset of -200 gives 0 and shows the divider, while
        // -150 gives -50 and hides it.
        binding.vwAppbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            binding.vwToolbarBottom.isVisible = (abs(verticalOffset) - appBarLayout.totalScrollRange) == 0
        })
        // The adapter is attached before initObserver, so the first Success already has somewhere
        // to render.
        binding.rvContent.adapter = concatAdapter
        setupRetry()
        initObserver()
    }

    private fun setupRetry() {
        binding.vwRetry.tvRetry.setOnClickListener { viewModel.fetch() }
    }

    /**
     * Each of the three view states hides the other two. The loading animation runs only while its
     * view is shown and is paused whenever that view is hidden.
     */
    private fun showLoading() {
        binding.vwRetry.root.isGone = true
        binding.rvContent.isGone = true
        binding.vwLoading.root.isVisible = true
        binding.vwLoading.ivLoading.resumeAnimation()
    }

    private fun showError() {
        binding.vwLoading.root.isGone = true
        binding.vwLoading.ivLoading.pauseAnimation()
        binding.rvContent.isGone = true
        binding.vwRetry.root.isVisible = true
    }

    private fun showContent(list: FavoritePlaceListContainer) {
        binding.vwLoading.root.isGone = true
        binding.vwLoading.ivLoading.pauseAnimation()
        binding.vwRetry.root.isGone = true
        // Assigning data triggers notifyDataSetChanged through the observable delegate, while
        // submitList diffs the other places against the current list.
        presetAdapter.data = list
        listAdapter.submitList(list.others)
        binding.rvContent.isVisible = true
    }

    private fun initObserver() {
        viewModel.onEach(FavoritePlaceManageState::list) {
            when {
                // Uninitialized is treated like Loading, so the spinner shows before the first
                // fetch result arrives.
                it == Uninitialized || it is Loading -> showLoading()
                it is Success -> showContent((it()))
                it is Fail -> {
                    Timber.w(it.error)
                    showError()
                }
            }
        }
        // uniqueOnly("register") delivers each register outcome once, so a failure toast is not
        // repeated when the subscription restarts. Success only sets the result and does not
        // reload the list.
        viewModel.onAsync(
            FavoritePlaceManageState::register,
            uniqueOnly("register"),
            onFail = {
                toast(it.getDefaultMessage(this, true))
            },
            onSuccess = {
                setResult(Activity.RESULT_OK)
            }
        )
    }

    /**
     * A non-null id opens the edit screen for that place. A null id, which comes from the add row,
     * opens registration with no preset type.
     */
    private fun editItem(id: Long?) {
        id?.let { editLauncher.launch(FavoritePlaceEditContract.EditArg(it, null)) }
                ?: presetLauncher.launch(FavoriteRegisterContract.Arg(null, FavoriteRegisterContract.Arg.Session.DefaultSource))
    }

    /**
     * An existing home or office place is edited with its PlaceType attached. If none exists,
     * registration is launched with that PlaceType.
     */
    private fun editPreset(item: FavoritePlace?, preset: PlaceType) {
        item?.let { editLauncher.launch(FavoritePlaceEditContract.EditArg(it.id, preset)) }
                ?: presetLauncher.launch(FavoriteRegisterContract.Arg(preset, FavoriteRegisterContract.Arg.Session.DefaultSource))
    }

    @SuppressLint("NotifyDataSetChanged")
    class PresetAdapter(private val onPresetClick: (FavoritePlace?, PlaceType) -> Unit, private val onAddItemClick: (Boolean) -> Unit) : RecyclerView.Adapter<HeaderViewHolder>() {

        /**
         * Starts with no home, no office and an empty list. Every assignment, even of an equal
         * value, redraws the single header.
         */
        var data: FavoritePlaceListContainer by Delegates.observable(FavoritePlaceListContainer(null, null, emptyList())) { _, _, _ ->
            notifyDataSetChanged()
        }

        /**
         * The header is always exactly one row, whatever the data holds.
         */
        override fun getItemCount(): Int = 1

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            holder.bind(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            val binding = ItemInfoWrapperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The listeners read data when clicked rather than when created, so they see the
            // latest container without being set again.
            return HeaderViewHolder(binding).apply {
                binding.vwPresetHome.setOnClickListener { onPresetClick(data.home, PlaceType.HOME) }
                binding.vwPresetHome.setA11YButtonType()
                binding.vwPresetOffice.setOnClickListener { onPresetClick(data.office, PlaceType.OFFICE) }
                binding.vwPresetOffice.setA11YButtonType()
                binding.vwAddItem.setOnClickListener { onAddItemClick(data.canAddItem) }
                binding.vwAddItem.setA11YButtonType()
            }
        }
    }

    data class HeaderViewHolder(val binding: ItemInfoWrapperBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Inside with(canAddItem), this is the flag. False hides the guide and arrow but keeps
         * their space, since isInvisible does not collapse them, and disables the title.
         */
        private fun bindAddItem(canAddItem: Boolean) = with(binding) {
            with(canAddItem) {
                tvAddGuide.isInvisible = !this
                ivAddArrow.isInvisible = !this
                tvAddTitle.isEnabled = this
            }
            binding.vwAddItem.contentDescription = "즐겨 찾는 장소 추가하기"
        }

        private fun bindHome(home: FavoritePlace?) = with(binding) {
            // Here this is home != null. With no home, the name is hidden, the set label and arrow
            // show, the label is disabled and the icon is not activated, which gives the
            // description "집, 등록하기".
            with(home != null) {
                tvHomeName.isVisible = this
                tvHomeSet.isVisible = !this
                ivHomeSetArrow.isGone = this
                tvHome.isEnabled = this
                ivHome.isActivated = this
            }
            tvHomeName.text = home?.name
            vwPresetHome.contentDescription = buildString {
                append("집, ")
                if (home != null) {
                    // Reads the name text set just above, so an empty name still produces "집, ,
                    // 편집하기".
                    append(tvHomeName.text)
                    append(", 편집하기")
                } else {
                    append("등록하기")
                }
            }
        }

        private fun bindOffice(office: FavoritePlace?) = with(binding) {
            with(office != null) {
                tvOfficeName.isVisible = this
                tvOfficeSet.isVisible = !this
                ivOfficeSetArrow.isGone = this
                tvOffice.isEnabled = this
                ivOffice.isActivated = this
            }
            // Same scheme as bindHome, applied to the office views and the "회사" description
            // prefix.
            tvOfficeName.text = office?.name
            vwPresetOffice.contentDescription = buildString {
                append("회사, ")
                if (office != null) {
                    append(tvOfficeName.text)
                    append(", 편집하기")
                } else {
                    append("등록하기")
                }
            }
        }

        /**
         * All three parts are rebound on every call, because PresetAdapter redraws the whole
         * header on each data change.
         */
        fun bind(data: FavoritePlaceListContainer) {
            bindHome(data.home)
            bindOffice(data.office)
            bindAddItem(data.canAddItem)
        }
    }

    class PlaceListAdapter(val onItemClick: (Long) -> Unit)
        : ListAdapter<FavoritePlace, ListItemHolder>(object : DiffUtil.ItemCallback<FavoritePlace>() {
            override fun areItemsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FavoritePlace, newItem: FavoritePlace): Boolean {
                return oldItem == newItem
            }
        }) {

        override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
            holder.bind(currentList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
            val binding = FavoritePlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ListItemHolder(binding).apply {
                // The listener is given the adapter position at click time, so the currentList
                // lookup still matches after rows have moved since the holder was created.
                binding.root.setBindingAdapterPositionAwareOnclickListener(this) { position, _ ->
                    onItemClick(currentList[position].id)
                }
                binding.root.setA11YButtonType()
            }
        }
    }

    data class ListItemHolder(val binding: FavoritePlaceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FavoritePlace) {
            // A null or blank nickname shows only the name. Otherwise the text is the bold
            // nickname, then " : ", then the name; for example, nickname "Gym" and name "Main St"
            // become "Gym : Main St" with only "Gym" in bold.
            binding.tvName.text = if (item.nickname.isNullOrBlank()) {
                item.name
            } else {
                SpannableStringBuilder().apply {
                    // SPAN_INCLUSIVE_EXCLUSIVE ties the bold span to the nickname, so the
                    // separator and name appended after it stay regular weight.
                    append(item.nickname, StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" : ").append(item.name)
                }.toSpanned()
            }
            // toString drops the bold span, so the description is the plain shown text followed by
            // ", 편집하기".
            binding.root.contentDescription = binding.tvName.text.toString() + ", 편집하기"
        }
    }
}
