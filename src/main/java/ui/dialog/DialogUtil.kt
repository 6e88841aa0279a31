/*
 * Shows and dismisses dialog fragments on an AppCompatActivity: one loading dialog tracked by a
 * fixed fragment tag, bottom-sheet confirm dialogs, date/time and list pickers, and a suspending
 * wrapper around AlertDialog. Loading show and dismiss requests launch coroutines on the
 * activity's lifecycleScope and run under one shared Mutex with a 100 ms timeout, so they are
 * handled strictly one after another. Showing suspends until the fragment transaction commits, and
 * dismissing polls until the tagged fragment is gone. The Fragment extensions forward to the
 * Activity ones, and the confirm and picker helpers return null when the activity is finishing,
 * its state is saved, or showing throws.
 */
package ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.buttons.PickerScreen
import app.resource2.DimenIds
import app.resource2.StyleIds
import java.time.ZonedDateTime
import app.ui3.PickerItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brisavik.navi.component.ui.view.ConfirmDialogFragment
import com.brisavik.navi.component.ui.view.DatePickerDialogFragment
import com.brisavik.navi.component.ui.view.LoadingDialogFragment
import com.brisavik.navi.component.ui.view.PickerDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal object DialogUtil {

    /**
     * Tag shared by every loading dialog; hasDialog matches any fragment under this tag, whatever
     * its type.
     */
    private const val TAG_DIALOG = "tag_dlg"

    // Serialises showing and dismissing of the loading dialog.
    private val dialogMutex = Mutex()

    /**
     * Dismisses only when the tag resolves to a DialogFragment that is currently added;
     * dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss raises after
     * onSaveInstanceState.
     */
    private fun dismissFragmentByTag(fragmentManager: FragmentManager, tag: String) {
        val dialogOnScreen = isDialogAddedByTag(fragmentManager, tag)
        if (dialogOnScreen) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns false both when no fragment has the tag and when the fragment found is not a
     * DialogFragment.
     */
    private fun isDialogAddedByTag(fragmentManager: FragmentManager, tag: String): Boolean {
        val fragment = fragmentManager.findFragmentByTag(tag)
        return if (fragment is DialogFragment) fragment.isAdded else false
    }

    /**
     * Counts any fragment under TAG_DIALOG, added or not, so a dialog whose removal is still
     * pending keeps this true until that transaction runs.
     */
    private fun hasDialog(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag(TAG_DIALOG) != null

    /**
     * Requests dismissal, then checks every 10 ms until the manager no longer finds the tag;
     * callers wrap this in withTimeoutOrNull(100), and because delay is cancellable the loop stops
     * after roughly ten checks if removal has not run.
     */
    private suspend fun waitUntilDialogDismissed(activity: AppCompatActivity) {
        dismissTagDialog(activity)
        while (hasDialog(activity)) {
            delay(10)
        }
    }

    private fun dismissTagDialog(activity: AppCompatActivity) {
        val d = activity.supportFragmentManager.findFragmentByTag(TAG_DIALOG)
        (d as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Suspends until the show transaction commits, so the caller holds the mutex until the
     * fragment is really in the manager; the caller's 100 ms timeout bounds the wait.
     */
    private suspend fun showLoadingSuspend(
        activity: AppCompatActivity,
        cancelOnBackPressed: Boolean,
        msg: String?
    ): Unit = suspendCancellableCoroutine { cont ->
        showLoadingFragment(activity, cancelOnBackPressed, msg) { cont.resume(Unit) }
    }

    private fun showLoadingFragment(
        activity: AppCompatActivity,
        cancelOnBackPressed: Boolean,
        msg: String?,
        doOnCommit: () -> Unit
    ) {
        // runOnCommit fires only after the transaction is committed, which lets a later hasDialog
        // check under the same mutex see the new fragment.
        val ft = activity.supportFragmentManager.beginTransaction().runOnCommit { doOnCommit() }
        val d = LoadingDialogFragment()
        d.arguments = Bundle().apply {
            // The back-press choice and the optional message travel to the fragment as arguments
            // under these keys.
            putBoolean("key_cancel_on_back", cancelOnBackPressed)
            putString("key_msg", msg)
        }
        // Turns off the framework's own back and outside-touch cancellation; back handling is
        // passed separately as the key_cancel_on_back argument.
        d.isCancelable = false
        try {
            d.show(ft, TAG_DIALOG)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the AlertDialog and suspends until a button is pressed: positive resumes with true,
     * negative with false. Cancelling the dialog by back or outside touch cancels the coroutine,
     * so the caller gets a CancellationException, and cancelling the coroutine in turn dismisses
     * the dialog.
     */
    suspend fun AlertDialog.await(positiveText: String, negativeText: String): Boolean =
        suspendCancellableCoroutine { cont ->

            val listener = DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> cont.resume(false) { }
                    DialogInterface.BUTTON_POSITIVE -> cont.resume(true) { }
                }
            }

            setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener)
            setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, listener)
            setOnCancelListener { cont.cancel() }
            cont.invokeOnCancellation { dismiss() }

            show()
        }

    /**
     * Only acts for a live AppCompatActivity. The tag is ConfirmDialogFragment's simple name,
     * which showConfirmDialog and showPickerStyleDialog also use, so this dismisses whichever of
     * those the manager finds first under that tag.
     */
    fun Activity.dismissConfirmDialog() {
        if (this is AppCompatActivity && !isFinishing && !isDestroyed) {
            dismissFragmentByTag(
                supportFragmentManager,
                ConfirmDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * Returns without effect for activities that are not AppCompatActivity. The work runs
     * asynchronously, so this returns before dismissal; the mutex orders it after any pending
     * showLoading, so a show followed at once by a dismiss still removes the dialog.
     */
    fun Activity.dismissLoading() {
        val activity = this as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            dialogMutex.withLock {
                // If the dialog is still present after 100 ms, the wait is abandoned silently and
                // the lock is released.
                withTimeoutOrNull(100) {
                    if (activity.isFinishing || activity.isDestroyed) {
                        // ignore.
                    } else {
                        if (hasDialog(activity)) {
                            waitUntilDialogDismissed(activity)
                        }
                    }
                }

            }
        }
    }

    /**
     * A detached fragment has a null activity, so nothing happens; an IllegalStateException is
     * swallowed.
     */
    fun Fragment.dismissLoading() {
        try {
            activity?.run {
                dismissLoading()
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Resolves the string resource ids against the fragment and forwards to the Activity overload.
     * textAlign, cancelable and the button layouts are not passed, so the Activity defaults apply.
     * Returns null when the fragment is not usable or anything throws.
     */
    fun Fragment.showConfirmDialog(
        isDarkMode: Boolean = false,
        title: String? = null,
        content: @Composable () -> Unit = {},
        msg: String? = null,
        msgColor: Int? = null,
        bgTouchCancelable: Boolean = false,
        @DrawableRes iconRes: Int? = null,
        @DimenRes titleSize: Int = DimenIds.navi_ui_title2,
        @StringRes checkBoxRes: Int? = null,
        @StringRes cancelBtnRes: Int? = null,
        @StringRes okBtnRes: Int? = android.R.string.ok,
        @DrawableRes okBtnBg: Int? = null,
        negativeListener: ((Boolean) -> Unit)? = null,
        positiveListener: ((Boolean) -> Unit)? = null,
        cancelListener: ((Boolean) -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
        leftPadding: Int? = null
    ): BottomSheetDialogFragment? =
        try {
            // A null activity passes the isFinishing check because null != true; requireActivity
            // then throws, and the catch turns that into null.
            if (isAdded && !isDetached && activity?.isFinishing != true) {
                requireActivity().showConfirmDialog(
                    isDarkMode,
                    title,
                    content = content,
                    msg = msg,
                    msgColor = msgColor,
                    bgTouchCancelable = bgTouchCancelable,
                    iconRes = iconRes,
                    titleSize = titleSize,
                    checkBoxString = checkBoxRes?.let(this::getString),
                    cancelBtnString = cancelBtnRes?.let(this::getString),
                    okBtnString = okBtnRes?.let(this::getString),
                    okBtnBgDrawable = okBtnBg,
                    negativeListener = negativeListener,
                    positiveListener = positiveListener,
                    onDismissListener = onDismissListener,
                    cancelListener = cancelListener,
                    leftPadding = leftPadding
                )
            } else null
        } catch (e: Exception) {
            null
        }

    /**
     * Returns the shown fragment, or null when the activity is finishing, when the fragment
     * manager has already saved state (show would throw then), or when the window token is bad.
     */
    fun Activity.showConfirmDialog(
        isDarkMode: Boolean = false,
        title: String? = null,
        content: @Composable () -> Unit = {},
        msg: String? = null,
        textAlign: TextAlign? = null,
        msgColor: Int? = null,
        bgTouchCancelable: Boolean = false,
        cancelable: Boolean = true,
        @DrawableRes iconRes: Int? = null,
        @DimenRes titleSize: Int = DimenIds.navi_ui_title2,
        checkBoxString: String? = null,
        cancelBtnString: String? = null,
        okBtnString: String? = null,
        @DrawableRes okBtnBgDrawable: Int? = null,
        okBtnLayout: (@Composable () -> Unit)? = null,
        cancelBtnLayout: (@Composable () -> Unit)? = null,
        negativeListener: ((Boolean) -> Unit)? = null,
        positiveListener: ((Boolean) -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
        cancelListener: ((Boolean) -> Unit)? = null,
        leftPadding: Int? = null
    ): BottomSheetDialogFragment? =
        try {
            val fm = (this as AppCompatActivity).supportFragmentManager
            if (!isFinishing && !fm.isStateSaved) {
                ConfirmDialogFragment(isDarkMode = isDarkMode, extraScreen = content, okButtonLayout = okBtnLayout, cancelButtonLayout = cancelBtnLayout).apply {
                    // okBtnBgDrawable is handed on as the ok button's background.
                    setData(
                        title = title,
                        msg = msg,
                        textAlign = textAlign,
                        msgColor = msgColor,
                        bgTouchCancelable = bgTouchCancelable,
                        cancelable= cancelable,
                        iconRes = iconRes,
                        titleSizeRes = titleSize,
                        checkBoxTxt = checkBoxString,
                        cancelBtnText = cancelBtnString,
                        okBtnText = okBtnString,
                        okBtnBgLayout = okBtnBgDrawable,
                        leftPadding = leftPadding,
                        negativeListener = negativeListener,
                        positiveListener = positiveListener,
                        dismissListener = onDismissListener,
                        cancelListener = cancelListener,
                    )
                    // Tagged by class simple name so dismissConfirmDialog can find it; nothing
                    // checks for an existing dialog, so two calls add two fragments under one tag.
                    show(fm, ConfirmDialogFragment::class.java.simpleName)
                }
            } else {
                null
            }
        } catch (_: WindowManager.BadTokenException) {
            null
        }

    /**
     * Returns Unit once shown, or null when finishing or on any exception, including the
     * NullPointerException from styleRes!! when styleRes is null. period (default 14) and the
     * 30-minute interval are passed to the fragment unchanged.
     */
    fun Activity.showDateTimePickerDialog(
        title: String,
        period: Int? = 14,
        intervalOfMinute: Int = 30,
        startZonedDateTime: ZonedDateTime = ZonedDateTime.now(),
        selectedZonedDateTime: ZonedDateTime? = null,
        dateOnlyMode: Boolean = false,
        unavailableDates: List<ZonedDateTime> = listOf(),
        hideDates: List<ZonedDateTime> = listOf(),
        unavailableBeforeStartTime: Boolean = false,
        cancelable: Boolean = false,
        @StyleRes styleRes: Int? = StyleIds.RoundBottomSheetDialog,
        cancelBtnString: String? = null,
        okBtnString: String? = null,
        negativeListener: (() -> Unit)? = null,
        positiveListener: ((ZonedDateTime) -> Unit)
    ): Unit? = try {
        if (!isFinishing) {
            DatePickerDialogFragment().apply {
                // The arguments are positional, and unavailableBeforeStartTime comes before
                // hideDates here, the reverse of the parameter order above.
                setData(
                    title,
                    period,
                    intervalOfMinute,
                    startZonedDateTime,
                    selectedZonedDateTime,
                    dateOnlyMode,
                    unavailableDates,
                    unavailableBeforeStartTime,
                    hideDates,
                    cancelable,
                    styleRes!!,
                    cancelBtnString,
                    okBtnString,
                    negativeListener,
                    positiveListener
                )
                // The labelled this is needed because, inside apply, this is the fragment.
                val fm = (this@showDateTimePickerDialog as AppCompatActivity).supportFragmentManager
                show(fm, DatePickerDialogFragment::class.java.simpleName)
            }
            Unit
        } else null
    } catch (e: Exception) {
        null
    }

    /**
     * Forwards without a message, so a loading dialog started from a fragment never shows text.
     */
    fun Fragment.showLoading(cancelOnBackPressed: Boolean = false) {
        try {
            activity?.run {
                showLoading(cancelOnBackPressed = cancelOnBackPressed)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Skips when the activity is finishing, destroyed or has saved state, and when any fragment
     * already holds TAG_DIALOG, so repeated calls show at most one loading dialog. The 100 ms
     * timeout limits how long the lock waits for the commit.
     */
    fun Activity.showLoading(
        cancelOnBackPressed: Boolean = false,
        msg: String? = null
    ) {
        val activity = this as? AppCompatActivity ?: return
        activity.lifecycleScope.launch {
            dialogMutex.withLock {
                withTimeoutOrNull(100) {
                    if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) {
                        // ignore.
                    } else {
                        if (hasDialog(activity)) {
                            // ignore.
                        } else {
                            showLoadingSuspend(activity, cancelOnBackPressed, msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * The fragment is shown under DatePickerDialogFragment's simple name as its tag. Returns Unit
     * once shown, or null when finishing or on any exception.
     */
    fun Activity.showPicker(
        isDarkMode: Boolean = false,
        multiple: Boolean = true,
        title: String? = null,
        btnSubmitTxt: String,
        btnCancelTxt: String? = null,
        options: List<PickerItem>,
        submitListener: (List<PickerItem>) -> Unit,
        cancelListener: (() -> Unit)? = null,
        leftPadding: Int? = null
    ): Unit? =
    try {
        // takeUnless yields null for a finishing activity, so the whole chain evaluates to null
        // and nothing is shown.
        takeUnless { it.isFinishing }?.let { (it as AppCompatActivity).supportFragmentManager }
            ?.let { fm ->
                PickerDialogFragment(
                    isDarkMode =  isDarkMode, leftPadding = leftPadding
                ).apply {
                setData(
                    btnSubmitTxt,
                    btnCancelTxt, title, options, multiple, submitListener, cancelListener
                )
                show(fm, DatePickerDialogFragment::class.java.simpleName)
            }
            Unit
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Reuses ConfirmDialogFragment with a PickerScreen as its extra content. The selection is kept
     * in the local picked variable, which the lambdas capture. For example, with initSelectedIndex
     * 2, scrolling to 5 and pressing ok calls positiveListener(5), while pressing ok without
     * scrolling calls positiveListener(2).
     */
    fun Activity.showPickerStyleDialog(
        isDarkMode: Boolean = false,
        title: String? = null,
        dataList: List<String> = emptyList(),
        initSelectedIndex: Int = 0,
        isCenterPicked: Boolean = false,
        cancelable: Boolean = false,
        cancelBtnString: String? = null,
        okBtnString: String? = null,
        negativeListener: (() -> Unit)? = null,
        positiveListener: ((Int) -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
        onCancelListener: (() -> Unit)? = null,
        leftPadding: Int? = null,
    ): Unit? = try {
        val fm = (this as AppCompatActivity).supportFragmentManager
        var picked = initSelectedIndex
        // These adapters drop the Boolean that ConfirmDialogFragment passes to its listeners and
        // call the simpler callbacks.
        val dismissL: (Boolean) -> Unit = { negativeListener?.invoke() }
        val cancelL: (Boolean) -> Unit = { onCancelListener?.invoke() }
        val okL: (Boolean) -> Unit = { positiveListener?.invoke(picked) }
        // Here cancelable is passed only as bgTouchCancelable; setData's cancelable argument is
        // left unset.
        if (!isFinishing && !fm.isStateSaved) {
            ConfirmDialogFragment(isDarkMode = isDarkMode, extraScreen = {
                PickerScreen(dataList, initSelectedIndex, isCenterPicked) { picked = it }
            }).apply {
                setData(
                    title = title,
                    msg = null,
                    msgColor = null,
                    bgTouchCancelable = cancelable,
                    iconRes = null,
                    titleSizeRes = DimenIds.navi_ui_title2,
                    checkBoxTxt = null,
                    cancelBtnText = cancelBtnString,
                    okBtnText = okBtnString,
                    leftPadding = leftPadding,
                    negativeListener = dismissL,
                    positiveListener = okL,
                    dismissListener = onDismissListener,
                    cancelListener = cancelL,
                )
                show(fm, ConfirmDialogFragment::class.java.simpleName)
            }
            Unit
        } else null
    } catch (e: WindowManager.BadTokenException) {
        null
    }
}
