/*
 * Creates the multi-line comment field for the rating screen as a classic Android EditText, styled
 * for the good or bad rating case. When the field gains focus, it launches a coroutine in the
 * given scope that waits and then asks the requester to scroll the field into view. Every text
 * change pushes the trimmed text to the view model.
 */
package app.compose.rating

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import app.keyboard.dpToPx
import app.resource3.ResourceHelper
import app.resources8.ColorResources
import app.resources8.StringIds
import app.wheel.WheelDrawableIds
import app.wheel.call.RatingDriverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hard cap on characters, applied through an InputFilter, so pasted text is also cut to this
 * length.
 */
private const val COMMENT_MAX_LENGTH = 100

/**
 * Factory for the comment AppCompatEditText.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class CommentEditTextFactory(
    private val isGood: Boolean,
    private val scope: CoroutineScope,
    private val requester: BringIntoViewRequester,
    private val viewModel: RatingDriverViewModel
) : (Context) -> AppCompatEditText {
    override fun invoke(context: Context): AppCompatEditText = AppCompatEditText(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The hint is fixed at creation from isGood; CommentHintUpdater sets the same strings on
        // an existing field.
        setHint(
            if (isGood) StringIds.wheel_rating_comment_good else StringIds.wheel_rating_comment_bad
        )
        setHintTextColor(context.getColor(ColorResources.neutral4))
        filters = arrayOf<android.text.InputFilter>(
            android.text.InputFilter.LengthFilter(COMMENT_MAX_LENGTH)
        )
        setTextColor(context.getColor(ColorResources.neutral1))
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = android.view.Gravity.TOP
        setPadding(context.dpToPx(12), context.dpToPx(12), context.dpToPx(12), context.dpToPx(12))
        // The multi-line text type, together with the settings below, makes long text wrap
        // downward instead of scrolling sideways.
        inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isSingleLine = false
        setHorizontallyScrolling(false)
        isHorizontalScrollBarEnabled = false
        background = ResourceHelper.getDrawable(context, WheelDrawableIds.wheel_bg_round_box_4dp)

        // On focus, wait briefly and then scroll the field into view
        onFocusChangeListener = object : android.view.View.OnFocusChangeListener {
            override fun onFocusChange(view: android.view.View, hasFocus: Boolean) {
                if (hasFocus) {
                    scope.launch {
                        // Scrolling waits 300 ms; each focus gain launches its own coroutine, and
                        // these are not cancelled when focus is lost.
                        delay(300L)
                        requester.bringIntoView()
                    }
                }
            }
        }

        addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trims characters at or below a space from both ends, so "  hi\n" reaches the
                // view model as "hi"; a null sequence sends nothing.
                s?.toString()?.trim { it <= ' ' }?.let { viewModel.updateRatingComment(it) }
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }
}
