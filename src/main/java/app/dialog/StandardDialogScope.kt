/*
 * Collects changes to an OptionDialog and writes them back in one step. When created, the scope
 * copies the dialog's current values into private fields. The setter methods change only those
 * fields, and applyToDialog copies them onto the dialog, so the updater must run before
 * applyToDialog. The one exception is positiveButtonEnabled, which also pushes the button specs at
 * once. Buttons are changed through ButtonSpecBuilder, which starts from the button's existing
 * spec and returns a new ButtonSpec.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible

class StandardDialogScope internal constructor(val dialog: OptionDialog) {
    // Initialize building with existing dialog values
    private val context = dialog.context
    private val inflater = dialog.inflater
    /**
     * Null means cancelable was never called, and applyToDialog then leaves the dialog's own
     * setting unchanged.
     */
    private var cancelableFlag: Boolean? = null
    private var customViewValue = dialog.customView
    private var icon: ImageSource? = dialog.icon
    /**
     * Null keeps whatever list the dialog already has; a block goes to setList only when list was
     * called.
     */
    private var listSetup: (OptionDialog.ListBuilder.() -> Unit)? = null
    private var listTopDividerFlag = dialog.showListTopDivider
    private var messageText: CharSequence? = dialog.message
    private var messageGravity = dialog.messageGravity
    private var negativeButtonSpec = dialog.negativeButtonSpec
    private var neutralButtonSpec = dialog.neutralButtonSpec
    private var positiveButtonSpec = dialog.positiveButtonSpec
    private var titleSpec = dialog.title
    private var backPressedHandler = dialog.backPressedCallback

    fun applyToDialog() {
        dialog.icon = icon
        dialog.title = titleSpec
        dialog.message = messageText
        dialog.messageGravity = messageGravity
        dialog.showListTopDivider = listTopDividerFlag
        dialog.customView = customViewValue
        dialog.backPressedCallback = backPressedHandler
        listSetup?.let { dialog.setList(it) }

        // This is read after message and list are applied, so it sees this update's values. A
        // message above a visible list calls showListTopDivider(show = true) even when
        // listTopDivider(false) was set.
        if (dialog.message != null && dialog.binding.vwList.isVisible)
            dialog.showListTopDivider(show = true)

        cancelableFlag?.let { dialog.setCancelable(it) }

        dialog.setButton(
            negativeButton = negativeButtonSpec,
            neutralButton = neutralButtonSpec,
            positiveButton = positiveButtonSpec
        )
        // Runs last, once every value and all three buttons are on the dialog.
        dialog.validateRules()
    }

    // region Dialog Modification Functions ******************0***********************************************

    fun cancelable(cancelable: Boolean) {
        this.cancelableFlag = cancelable
    }

    fun customView(view: View?) {
        customViewValue = view
    }

    fun customView(@LayoutRes viewId: Int) {
        // Inflated at once with no parent view, so a later customView call throws this view away.
        customViewValue = inflater.inflate(viewId, null)
    }

    fun icon(icon: ImageSource?) {
        this.icon = icon
    }

    fun list(listSetup: OptionDialog.ListBuilder.() -> Unit) {
        this.listSetup = listSetup
    }

    fun listTopDivider(show: Boolean) {
        listTopDividerFlag = show
    }

    /**
     * Gravity resets to center on every call that leaves it out: message("A", Gravity.START)
     * followed by message("B") leaves B centered.
     */
    fun message(message: CharSequence?, gravity: Int = Gravity.CENTER) {
        messageText = message
        messageGravity = gravity
    }

    fun message(@StringRes messageResId: Int, gravity: Int = Gravity.CENTER) =
        message(message = context.getText(messageResId), gravity = gravity)

    fun negativeButton(newSpec: ButtonSpecBuilder.() -> Unit) {
        // Seeded from the current spec, so the block changes only what it sets: negativeButton {
        // text("No") } keeps the old listener and enabled flag.
        negativeButtonSpec = ButtonSpecBuilder(context, negativeButtonSpec).apply(newSpec).toButtonSpec()
    }

    fun neutralButton(newSpec: ButtonSpecBuilder.() -> Unit) {
        neutralButtonSpec = ButtonSpecBuilder(context, neutralButtonSpec).apply(newSpec).toButtonSpec()
    }

    fun noTitle() {
        titleSpec = DialogTitle.NoTitle
    }

    fun onBackPress(onBackPressed: Dialog.() -> Boolean) {
        backPressedHandler = onBackPressed
    }

    fun positiveButton(newSpec: ButtonSpecBuilder.() -> Unit) {
        positiveButtonSpec = ButtonSpecBuilder(context, positiveButtonSpec).apply(newSpec).toButtonSpec()
    }

    /** Enables or disables the positive button of the dialog at once (also after it is shown). */
    fun positiveButtonEnabled(enabled: Boolean) {
        positiveButton { enabled(enabled) }
        // Sends all three specs to the dialog now, so the change shows without applyToDialog;
        // applyToDialog sets them again later.
        dialog.setButton(negativeButton = negativeButtonSpec, neutralButton = neutralButtonSpec, positiveButton = positiveButtonSpec)
    }

    fun title(titleText: CharSequence, descriptive: Boolean = false) {
        titleSpec = if (descriptive)
            DialogTitle.DescriptiveTitle(text = titleText)
        else
            DialogTitle.NormalTitle(text = titleText)
    }

    fun title(@StringRes titleResId: Int, descriptive: Boolean = false) {
        title(titleText = context.getText(titleResId), descriptive = descriptive)
    }

    // endregion Dialog Modification Functions ****************0***************************************

    class ButtonSpecBuilder(private val context: Context, existingSpec: ButtonSpec) {
        private var destructive = existingSpec.destructive
        private var enabled = existingSpec.enabled
        private var listener = existingSpec.listener
        private var text = existingSpec.text
        private var visible = existingSpec.visible
        private var dismissOnClick = existingSpec.dismissOnClick

        fun destructive(destructive: Boolean) {
            this.destructive = destructive
        }

        fun dismissOnClick(dismissOnClick: Boolean) {
            this.dismissOnClick = dismissOnClick
        }

        fun enabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun onClick(listener: DialogInterface.() -> Unit) {
            this.listener = listener
        }

        fun text(text: CharSequence, visible: Boolean? = null) {
            this.text = text
            // Setting text makes the button visible unless visible = false is passed.
            this.visible = visible ?: true
        }

        fun text(@StringRes text: Int, visible: Boolean? = null) {
            text(text = context.getText(text), visible = visible)
        }

        fun visible(visible: Boolean) {
            this.visible = visible
        }

        /**
         * Takes the builder's current values; later calls on the builder do not change the
         * returned spec.
         */
        internal fun toButtonSpec(): ButtonSpec {
            return ButtonSpec(
                text = text,
                visible = visible,
                destructive = destructive,
                enabled = enabled,
                listener = listener,
                dismissOnClick = dismissOnClick
            )
        }
    }

}
