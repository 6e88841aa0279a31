/*
 * Builds a bottom-sheet dialog on top of one inflated binding, and each observable property pushes
 * its new value straight into those views as soon as it is set. Most setters return early on an
 * equal value; otherwise they toggle the matching view and its spacer, then call shared helpers
 * that recompute spacing and padding from what is visible right now. The content area shows either
 * a custom view in the scroll view or a RecyclerView list, and showing one hides the other and
 * gives it nested scrolling. Button specs flow through updateButtons, which picks a regular or
 * destructive button for each slot and wires its click handling.
 */
package app.dialog

import agreement.ui.DialogStandardBinding
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.setThrottledOnClickListener
import app.util.wrapMaterialTheme
import coil.load
import com.kakao.taxi.R
import coil.size.Scale
import com.google.android.material.bottomsheet.BottomSheetDialog
import timber.log.Timber

/**
 * The theme defaults to the dialog style and is passed through to the bottom-sheet base.
 */
public class OptionDialog(
    context: Context,
    themeRes: Int = R.style.Theme_Dialog,
) : BottomSheetDialog(context, themeRes) {

    /**
     * Inflater from the Material-wrapped dialog theme, so any view inflated with it picks up
     * dialog styling.
     */
    internal val inflater: LayoutInflater

    /**
     * Assigned in init before any setter can touch views, so the property setters below may use it
     * freely.
     */
    public var binding: DialogStandardBinding

    /**
     * The declared default is applied without running the setter, so no button update happens
     * during construction.
     */
    internal var negativeButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            if (field == value) return
            field = value
            updateButtons()
        }
    internal var neutralButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            if (field == value) return
            field = value
            updateButtons()
        }
    internal var positiveButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            if (field == value) return
            field = value
            updateButtons()
        }

    /**
     * Unlike the other setters this has no equality check, so setting the same value still
     * reapplies the divider and top padding.
     */
    internal var showListTopDivider: Boolean = false
        set(value) {
            field = value
            showListTopDivider(value)
        }

    // 제목 스타일
    internal var title: DialogTitle = DialogTitle.NoTitle
        set(value) {
            if (field == value) return
            field = value
            when (value) {
                DialogTitle.NoTitle -> {
                    binding.tvTitleGeneral.isVisible = false
                    binding.tvTitleDescriptive.isVisible = false
                }

                is DialogTitle.NormalTitle -> {
                    binding.tvTitleGeneral.isVisible = true
                    binding.tvTitleGeneral.text = value.text
                    binding.tvTitleDescriptive.isVisible = false
                }

                is DialogTitle.DescriptiveTitle -> {
                    binding.tvTitleGeneral.isVisible = false
                    binding.tvTitleDescriptive.isVisible = true
                    binding.tvTitleDescriptive.text = value.text
                }
            }
            // The top spacer follows whether any title is shown at all.
            binding.spaceTitleTop.isVisible = value != DialogTitle.NoTitle
            updateTitleSpace()
        }

    /**
     * A null message hides the message view and its bottom spacer and clears the text.
     */
    internal var message: CharSequence? = null
        set(value) {
            if (field == value) return
            field = value
            binding.tvMessage.isVisible = value != null
            binding.tvMessage.text = value ?: ""
            binding.spaceMessageBottom.isVisible = binding.tvMessage.isVisible
            updateTitleSpace()
        }

    internal var messageGravity: Int = Gravity.CENTER
        set(value) {
            if (field == value) return
            field = value
            binding.tvMessage.gravity = value
        }

    /**
     * A null icon only hides the image view and its spacer, and a non-null icon is loaded through
     * Coil with a request shaped by the source type.
     */
    internal var icon: ImageSource? = null
        set(value) {
            if (field == value) return
            field = value
            binding.ivIcon.isVisible = field != null
            binding.spaceIconBottom.isVisible = binding.ivIcon.isVisible
            val source = field
            if (source != null) {
                // 아이콘은 스크린리더가 읽지 않도록 함
                binding.ivIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                when (source) {
                    is ImageSource.IconStyle -> binding.ivIcon.load(source.drawableRes)

                    is ImageSource.DrawableSource -> binding.ivIcon.load(source.drawable)

                    is ImageSource.UrlImage -> binding.ivIcon.load(source.url) {
                        // Only URL images take a placeholder, which may be a resource id or a
                        // drawable.
                        source.placeHolder?.let { placeHolder ->
                            when (placeHolder) {
                                is ImageSource.UrlImage.Placeholder.ResourcePlaceholder -> {
                                    placeholder(placeHolder.resId)
                                }

                                is ImageSource.UrlImage.Placeholder.DrawablePlaceholder -> {
                                    placeholder(placeHolder.drawable)
                                }
                            }
                        }
                        // With resize on, the request is sized to the dialog icon dimension and
                        // scaled with FIT.
                        if(source.resize) {
                            size(context.resources.getDimensionPixelSize(R.dimen.lib_dialog_icon_size))
                            scale(Scale.FIT)
                        }
                        source.errorResId?.let { error(it) }
                        source.transformation?.let { transformations(it) }
                    }
                }
            }
        }

    public var customView: View? = null
        set(value) {
            // Setting the same non-null view again skips re-adding it, but it still switches the
            // content area back to the scroll view, hiding any list.
            if (value == field && value != null) {
                showScrollView(this)
                return
            }
            field = value
            if (value == null) {
                binding.vwScrollview.removeAllViews()
                binding.vwScrollview.isVisible = false
            } else {
                // The scroll view holds only the latest custom view, because older children are
                // removed first.
                binding.vwScrollview.removeAllViews()
                binding.vwScrollview.addView(value)
                showScrollView(this)
            }
        }

    // 버튼 스펙에 맞춰 각 버튼의 상태와 버튼 영역을 갱신
    private fun updateButtons() {
        with(binding) {
            // Each slot pairs its spec with a regular and a destructive button. Negative and
            // neutral pass the same button twice, so only the positive slot can swap to
            // positiveDestructive.
            val views = listOf<Pair<ButtonSpec, Pair<Button, Button>>>(
                negativeButtonSpec to (negative to negative),
                neutralButtonSpec to (neutral to neutral),
                positiveButtonSpec to (positive to positiveDestructive),
            )
            views.forEach { (spec, views) ->
                val (regularButton, destructiveButton) = views
                // Example: a positive spec with destructive true and visible true shows
                // positiveDestructive and hides positive.
                val userButton = if (spec.destructive) {
                    destructiveButton
                } else {
                    regularButton
                }
                val unusedButton = if (spec.destructive) {
                    regularButton
                } else {
                    destructiveButton
                }

                // Each call installs a fresh throttled listener on the chosen button, and after
                // the spec's listener runs the dialog is dismissed only when dismissOnClick is
                // set.
                userButton.setThrottledOnClickListener {
                    spec.listener(this@OptionDialog)
                    if (spec.dismissOnClick) {
                        dismiss()
                    }
                }
                userButton.isEnabled = spec.enabled
                userButton.text = spec.text
                if (spec.visible) {
                    userButton.isVisible = true
                    // For negative and neutral both buttons are the same, so this check keeps the
                    // button just shown from being hidden again.
                    if (unusedButton != userButton) {
                        unusedButton.isVisible = false
                    }
                } else {
                    userButton.isVisible = false
                    unusedButton.isVisible = false
                }
            }
            // The container hides only when no spec is visible, and the padding below reads this
            // visibility, so the order matters.
            vwButtonContainer.isVisible = views.any { it.first.visible }

            applyBottomPadding()
            // The spacer above the buttons shows only when neither the scroll view nor the list is
            // visible.
            spaceButtonContainerTop.isVisible = !(
                binding.vwScrollview.isVisible ||
                    binding.vwList.isVisible
                )
        }
    }

    /**
     * Each assignment runs updateButtons only if its spec changed, and the final call refreshes
     * the buttons even when all three specs are equal.
     */
    public fun setButton(
        negativeButton: ButtonSpec = this.negativeButtonSpec,
        neutralButton: ButtonSpec = this.neutralButtonSpec,
        positiveButton: ButtonSpec = this.positiveButtonSpec,
    ) {
        this.negativeButtonSpec = negativeButton
        this.neutralButtonSpec = neutralButton
        this.positiveButtonSpec = positiveButton
        updateButtons()
    }

    public val negativeButton: Button
        get() = binding.negative

    /**
     * Returns whichever positive button the current spec selects, so it changes when the
     * destructive flag changes.
     */
    public val positiveButton: Button
        get() {
            return if(positiveButtonSpec.destructive) {
                binding.positiveDestructive
            } else {
                binding.positive
            }
        }

    /**
     * Moves the content area to the scroll view and turns off nested scrolling on the hidden list.
     */
    private fun showScrollView(dialog: OptionDialog) {
        with(dialog.binding) {
            vwList.isVisible = false
            vwScrollview.isVisible = true
            vwList.isNestedScrollingEnabled = false
        }
    }

    /**
     * Returning true consumes back presses. The default returns false, so the base dialog handles
     * them.
     */
    public var backPressedCallback: (Dialog) -> Boolean = { false }

    init {
        // 넒이 최대로 확장되도록 해버리기
        forceExpanded()
        // 키보드가 올라오면 창 크기를 조절하도록 하기
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The inflater must be set before inflation, because the binding is inflated through it.
        val layoutInflater = LayoutInflater.from(context.wrapMaterialTheme(R.style.Theme_Dialog))
        this.inflater = layoutInflater

        val inflatedBinding = DialogStandardBinding.inflate(inflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)

        // 스크린리더용 창 제목은 비워둠
        ViewCompat.setAccessibilityPaneTitle(binding.root, "")
    }

    /**
     * Example: with the button container visible, the list and scroll view get the
     * scrollable-container bottom padding, and with it hidden they get 0.
     */
    private fun applyBottomPadding() {
        val bottomPadding = if(binding.vwButtonContainer.isVisible) {
            context.resources.getDimensionPixelSize(R.dimen.lib_dialog_scrollable_container_bottom_padding)
        } else {
            0
        }
        binding.vwList.updatePadding(bottom = bottomPadding)
        binding.vwScrollview.updatePadding(bottom = bottomPadding)
    }

    /**
     * Top padding on both content views follows the divider group's visibility, so
     * showListTopDivider sets that visibility before calling this.
     */
    private fun applyTopPadding() {
        val topPadding = if(binding.grpListTopDivider.isVisible) {
            context.resources.getDimensionPixelSize(R.dimen.lib_dialog_scrollable_container_top_padding)
        } else {
            0
        }
        binding.vwList.updatePadding(top = topPadding)
        binding.vwScrollview.updatePadding(top = topPadding)
    }

    /**
     * The spacer between title and message stays visible unless both are absent.
     */
    private fun updateTitleSpace() {
        binding.spaceTitleMessageBetween.isVisible =
            !(message == null && title == DialogTitle.NoTitle)
    }

    /**
     * A null updater or a builder that sets no adapter hides the list. Otherwise the list replaces
     * the scroll view and takes over nested scrolling.
     */
    internal fun setList(recyclerViewUpdater: (ListBuilder.() -> Unit)?) {
        if (recyclerViewUpdater == null) {
            binding.vwList.isVisible = false
        } else {
            val listBuilder = ListBuilder()
            listBuilder.recyclerViewUpdater()
            if (listBuilder.adapter == null) {
                binding.vwList.isVisible = false
            } else {
                binding.vwList.adapter = listBuilder.adapter
                binding.vwScrollview.isVisible = false
                binding.vwScrollview.isNestedScrollingEnabled = false
                binding.vwList.isNestedScrollingEnabled = true
                binding.vwList.isVisible = true
            }
        }
    }

    /**
     * Collects the adapter inside the lambda given to setList, and the last call to adapter wins.
     */
    public class ListBuilder {
        internal var adapter: RecyclerView.Adapter<*>? = null

        public fun adapter(adapter: RecyclerView.Adapter<*>?) {
            this.adapter = adapter
        }
    }

    override fun onBackPressed() {
        if (!backPressedCallback(this)) {
            super.onBackPressed()
        }
    }

    /**
     * A null title maps to NoTitle and any other text to NormalTitle, so this path never produces
     * a DescriptiveTitle.
     */
    override fun setTitle(title: CharSequence?) {
        this.title = when (title) {
            null -> DialogTitle.NoTitle
            else -> DialogTitle.NormalTitle(text = title)
        }
        // This only logs warnings and never blocks showing the dialog.
        validateRules()
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    internal fun showListTopDivider(show: Boolean) {
        binding.grpListTopDivider.isVisible = show
        applyTopPadding()
    }

    /**
     * Warns when neither title nor message is set, and when a descriptive title is combined with a
     * message.
     */
    internal fun validateRules() {
        if (title == DialogTitle.NoTitle && message == null) {
            Timber.w("타이틀이나 메시지 하나는 넣어야함!")
        }
        if (title is DialogTitle.DescriptiveTitle && message != null) {
            Timber.w("문장형 타이틀을 쓸 땐 메시지를 넣지 말아야 함!")
        }
    }
}
