/*
 * Collects changes for a SystemAlertDialogBuilder the same way StandardDialogScope does for an
 * OptionDialog. Values are copied from the builder on creation, and the setters change only local
 * fields. applyToDialog then writes all of them back to the builder, which must happen before
 * build() is called. Buttons are edited with StandardDialogScope.ButtonSpecBuilder.
 */
package app.dialog

import android.content.DialogInterface
import androidx.annotation.StringRes

class SystemAlertDialogScope(private val builder: SystemAlertDialogBuilder) {
    private val context = builder.context
    /**
     * Starts at true instead of reading builder.cancelable, so applyToDialog writes true unless
     * cancelable(false) was called on this scope.
     */
    private var cancelableFlag = true
    private var dismissListener = builder.dismissListener
    private var messageText = builder.message
    private var negativeButtonSpec = builder.negativeButtonSpec
    private var neutralButtonSpec = builder.neutralButtonSpec
    private var positiveButtonSpec = builder.positiveButtonSpec
    private var titleSpec = builder.titleSpec

    fun applyToDialog() {
        builder.apply {
            titleSpec = this@SystemAlertDialogScope.titleSpec
            message = this@SystemAlertDialogScope.messageText
            negativeButtonSpec = this@SystemAlertDialogScope.negativeButtonSpec
            neutralButtonSpec = this@SystemAlertDialogScope.neutralButtonSpec
            positiveButtonSpec = this@SystemAlertDialogScope.positiveButtonSpec
            cancelable = this@SystemAlertDialogScope.cancelableFlag
            dismissListener = this@SystemAlertDialogScope.dismissListener
        }
    }

    // region Dialog Modification Functions ******************0***********************************************

    fun cancelable(cancelable: Boolean) {
        cancelableFlag = cancelable
    }

    fun message(message: CharSequence?) {
        messageText = message
    }

    fun message(@StringRes messageResId: Int) = message(message = context.getText(messageResId))

    fun negativeButton(newSpec: StandardDialogScope.ButtonSpecBuilder.() -> Unit) {
        // A button not set yet starts from a default ButtonSpec(), so the block only sets what
        // differs from it; the builder adds only buttons whose spec is non-null and visible.
        negativeButtonSpec = (negativeButtonSpec ?: ButtonSpec())
            .let { spec -> StandardDialogScope.ButtonSpecBuilder(context, spec).apply(newSpec).toButtonSpec() }
    }

    fun neutralButton(newSpec: StandardDialogScope.ButtonSpecBuilder.() -> Unit) {
        neutralButtonSpec = (neutralButtonSpec ?: ButtonSpec())
            .let { spec -> StandardDialogScope.ButtonSpecBuilder(context, spec).apply(newSpec).toButtonSpec() }
    }

    fun noTitle() {
        titleSpec = DialogTitle.NoTitle
    }

    /**
     * Replaces any earlier listener; only the last one given reaches the builder.
     */
    fun onDismiss(listener: DialogInterface.() -> Unit) {
        dismissListener = listener
    }

    fun positiveButton(newSpec: StandardDialogScope.ButtonSpecBuilder.() -> Unit) {
        positiveButtonSpec = (positiveButtonSpec ?: ButtonSpec())
            .let { spec -> StandardDialogScope.ButtonSpecBuilder(context, spec).apply(newSpec).toButtonSpec() }
    }

    fun title(titleText: CharSequence) {
        titleSpec = DialogTitle.NormalTitle(text = titleText)
    }

    fun title(@StringRes titleResId: Int) {
        // Uses getString, so any styling in the resource is dropped, unlike the title overload in
        // StandardDialogScope, which uses getText.
        title(titleText = context.getString(titleResId))
    }

    // endregion Dialog Modification Functions ****************0***************************************
}
