package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import app.util.toMaterialContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SystemAlertDialogBuilder(val context: Activity) {
    internal var titleSpec: DialogTitle? = null
    internal var message: CharSequence? = null
    internal var negativeButtonSpec: ButtonSpec? = null
    internal var neutralButtonSpec: ButtonSpec? = null
    internal var positiveButtonSpec: ButtonSpec? = null
    internal var cancelable = true
    internal var dismissListener: (DialogInterface.() -> Unit)? = null

    /**
     * Creates a Dialog for the [context] provided.
     */
    fun build(): Dialog {
        // Only the title and buttons that were set are applied; a null or hidden button spec
        // means that button is not added.
        return MaterialAlertDialogBuilder(context.toMaterialContext()).apply {
            titleSpec?.let { title ->
                when (title) {
                    is DialogTitle.NoTitle -> setTitle(null as CharSequence?)
                    is DialogTitle.NormalTitle -> setTitle(title.text)
                    is DialogTitle.DescriptiveTitle -> setTitle(title.text)
                }
            }
            negativeButtonSpec?.takeIf { it.visible }?.let { negative ->
                setNegativeButton(negative.text) { di, _ -> negative.listener(di) }
            }
            neutralButtonSpec?.takeIf { it.visible }?.let { neutral ->
                setNeutralButton(neutral.text) { di, _ -> neutral.listener(di) }
            }
            positiveButtonSpec?.takeIf { it.visible }?.let { positive ->
                setPositiveButton(positive.text) { di, _ -> positive.listener(di) }
            }
        }.setMessage(message).setCancelable(cancelable).create().apply {
            // Outside touches never cancel, even when cancelable is true; back can still cancel
            // then.
            setCanceledOnTouchOutside(false)
            // A null listener clears any dismiss listener.
            setOnDismissListener(dismissListener?.let { listener ->
                DialogInterface.OnDismissListener { di -> listener(di) }
            })
            // The buttons exist once the dialog shows: each takes its spec's enabled flag, and one
            // that must not dismiss runs only its listener.
            setOnShowListener {
                listOf(
                    DialogInterface.BUTTON_NEGATIVE to negativeButtonSpec,
                    DialogInterface.BUTTON_NEUTRAL to neutralButtonSpec,
                    DialogInterface.BUTTON_POSITIVE to positiveButtonSpec,
                ).forEach { (which, spec) ->
                    val button = getButton(which)
                    if (spec == null || button == null) return@forEach
                    button.isEnabled = spec.enabled
                    if (!spec.dismissOnClick) button.setOnClickListener { spec.listener(this) }
                }
            }
        }
    }
}
