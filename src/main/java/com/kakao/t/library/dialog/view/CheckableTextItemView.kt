/*
 * A ConstraintLayout implementing Checkable that inflates CheckableItemBinding into itself: main
 * text, optional subtext, optional icon and a check mark. The checked and enabled states live in
 * observable delegates, and their callbacks update the child views only when the value really
 * changes. The four-argument constructor reads styled attributes once. The public setters change
 * the views at runtime, and setText and setSubtext rebuild contentDescription from both texts.
 */
package com.kakao.t.library.dialog.view

import app.ui.util.setupAccessibility
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Checkable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resource3.ResourceHelper
import agreement.ui.CheckableItemBinding
import app.dialog.CheckableTextItemViewStyleable
import app.dialog.StyleIds
import kotlin.properties.Delegates

class CheckableTextItemView : ConstraintLayout, Checkable {

    /**
     * Property initializers run before the secondary constructor body, so the attribute loop can
     * already use the child views.
     */
    internal val binding = CheckableItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The equality guard means assigning the current value does nothing, so the views and
     * accessibility state stay as inflated until the first real change.
     */
    private var checkedInternal by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        binding.tv.isChecked = newValue
        binding.ivCheck.visibility = if (newValue) View.VISIBLE else View.INVISIBLE
        setupAccessibility {
            it.isCheckable = true
            it.isChecked = newValue
        }
    }
    /**
     * Calls super.setEnabled because the overridden setEnabled routes here, and calling it again
     * would recurse.
     */
    private var enabledInternal by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue == newValue) return@observable
        binding.tv.isEnabled = newValue
        super.setEnabled(newValue)
    }

    /**
     * There is no (Context) constructor; a caller without XML passes null attrs, which skips all
     * attribute parsing.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        StyleIds.Widget_CheckableTextItemView
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        attrs?.let {
            val array = context.theme.obtainStyledAttributes(it, CheckableTextItemViewStyleable.CheckableTextItemView, defStyleAttr, defStyleRes)
            var icon: Drawable? = null
            // Iterating indexCount visits only the attributes actually set in XML or a style, so
            // the fallback values passed to the getters apply only to those.
            for (i in 0 until array.indexCount) {
                when (val attr = array.getIndex(i)) {
                    CheckableTextItemViewStyleable.CheckableTextItemView_android_text -> {
                        binding.tv.text = array.getString(attr)
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_icon -> {
                        // The icon is only collected here and applied after the loop, so a missing
                        // icon attribute ends with the icon hidden.
                        icon = array.getDrawable(attr)
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_android_checked -> {
                        // Assigning through isChecked goes through setChecked, so the observable
                        // callback updates the views.
                        isChecked = array.getBoolean(attr, false)
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_android_textColor -> {
                        // The resource is tried first as a color state list through
                        // ResourceHelper; when that returns null, it is read as a single color
                        // instead.
                        val attrResId = array.getResourceId(attr, 0)
                        val colorStateList = ResourceHelper.getColorStateList(context, attrResId)
                        colorStateList?.let { binding.tv.setTextColor(colorStateList) } ?: kotlin.run {
                            val color = ContextCompat.getColor(context, attrResId)
                            binding.tv.setTextColor(color)
                        }
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_android_textSize -> {
                        // getDimensionPixelSize already returns pixels, so the PX unit avoids
                        // scaling twice; for example, 15sp at density 2 gives 30px, which is
                        // applied as 30f.
                        binding.tv.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            array.getDimensionPixelSize(attr, 15).toFloat()
                        )
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_android_maxLines -> {
                        binding.tv.maxLines = array.getInt(attr, 2)
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_subtextColor -> {
                        val attrResId = array.getResourceId(attr, 0)
                        val colorStateList = ResourceHelper.getColorStateList(context, attrResId)
                        colorStateList?.let { binding.tvSub.setTextColor(colorStateList) } ?: kotlin.run {
                            val color = ContextCompat.getColor(context, attrResId)
                            binding.tvSub.setTextColor(color)
                        }
                    }

                    CheckableTextItemViewStyleable.CheckableTextItemView_subtext -> {
                        // Setting the subtext from XML makes it visible; unlike setSubtext, this
                        // path does not call updateContentDescription.
                        binding.tvSub.text = array.getString(attr)
                        binding.tvSub.visibility = View.VISIBLE
                    }
                }
            }
            if (icon == null) {
                binding.ivIcon.visibility = View.GONE
            } else {
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivIcon.setImageDrawable(icon)
            }
            // The TypedArray must not be read after recycle, which is why the icon is applied
            // before this call.
            array.recycle()
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Accessibility services see this view as a Button.
        return Button::class.java.name
    }

    override fun isChecked(): Boolean {
        return checkedInternal
    }

    override fun setChecked(checked: Boolean) {
        this.checkedInternal = checked
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabledInternal = enabled
    }

    fun setIcon(@DrawableRes iconResId: Int?) {
        // A null id hides the icon; a non-null id shows the drawable loaded through
        // ResourceHelper.
        if (iconResId != null) {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.setImageDrawable(ResourceHelper.getDrawable(context, iconResId))
        } else {
            binding.ivIcon.visibility = View.GONE
        }
    }

    fun setSubtext(text: CharSequence?) {
        binding.tvSub.text = text
        // Only null hides the subtext; an empty string still leaves it VISIBLE.
        binding.tvSub.visibility = if (text == null) View.GONE else View.VISIBLE

        updateContentDescription()
    }

    fun setSubtextColorResId(@ColorRes colorResId: Int) {
        // The color is resolved with a null theme, so theme attributes are not applied.
        binding.tvSub.setTextColor(ResourcesCompat.getColor(resources, colorResId, null))
    }

    fun setText(text: CharSequence) {
        binding.tv.text = text

        updateContentDescription()
    }

    fun setTextColorResId(@ColorRes colorResId: Int) {
        binding.tv.setTextColor(ResourcesCompat.getColor(resources, colorResId, null))
    }

    override fun toggle() {
        // Goes through the isChecked setter so the delegate callback runs.
        isChecked = !checkedInternal
    }

    /**
     * CheckableItem의 접근성을 구현하기 위해서 내부 문자열들을 하나로 묶음.
     */
    private fun updateContentDescription() {
        // Empty or null texts are dropped and the rest joined with ", ". For example, "Agree" with
        // an empty subtext gives "Agree", while "Agree" with "Required" gives "Agree, Required".
        val joinedDescription =
            listOf<String?>(binding.tv.text?.toString(), binding.tvSub.text.toString())
                .filter { it.isNullOrEmpty().not() }
                .joinToString()

        contentDescription = joinedDescription
    }
}
