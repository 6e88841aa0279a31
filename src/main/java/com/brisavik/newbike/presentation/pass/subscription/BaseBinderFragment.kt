package com.brisavik.newbike.presentation.pass.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.dialog.standardDialog
import app.ui.util.showSafely
import com.airbnb.mvrx.MavericksViewModel
import com.brisavik.newbike.presentation.base.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A bike screen drawn from a view binding: the binding is inflated in onCreateView from the
 * factory the screen gives, handed to onViewBound once the view exists, and dropped with the view.
 * The screens draw nothing from state in invalidate; they bind in onViewBound.
 */
abstract class BaseBinderFragment<B : ViewBinding> : BaseFragment() {

    private var _binder: B? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    protected val binder: B
        get() = checkNotNull(_binder) { "The view of ${javaClass.simpleName} is not created" }

    abstract fun getBinderFactory(): (LayoutInflater, ViewGroup?, Boolean) -> B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = getBinderFactory().invoke(inflater, container, false)
        _binder = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewBound(binder)
    }

    open fun onViewBound(binder: B) = Unit

    override fun invalidate() = Unit

    override fun onDestroyView() {
        super.onDestroyView()
        _binder = null
    }

    /**
     * Collects [flow] for the view model's screen while the view is at least started; the
     * collection ends with the view.
     */
    protected fun <T> MavericksViewModel<*>.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }

    /**
     * Shows a standard dialog described by [content]. Nothing is shown once [fragmentManager] has
     * saved its state, as a dialog shown then would be lost.
     */
    protected fun showStandardDialog(fragmentManager: FragmentManager, content: StandardDialogContent.() -> Unit) {
        if (fragmentManager.isStateSaved) return
        val spec = StandardDialogContent().apply(content)
        standardDialog { spec.applyTo(this) }.showSafely()
    }

    /**
     * What a standard dialog shows: an image, a title and a text (resource ids), and its buttons.
     * A value left null is not shown.
     */
    class StandardDialogContent {
        var imageRes: Int? = null
        var title: Int? = null
        var content: Int? = null
        private var positiveButtonSpec: (StandardDialogScope.ButtonSpecBuilder.() -> Unit)? = null
        private var negativeButtonSpec: (StandardDialogScope.ButtonSpecBuilder.() -> Unit)? = null

        fun positiveButton(spec: StandardDialogScope.ButtonSpecBuilder.() -> Unit) {
            positiveButtonSpec = spec
        }

        fun negativeButton(spec: StandardDialogScope.ButtonSpecBuilder.() -> Unit) {
            negativeButtonSpec = spec
        }

        internal fun applyTo(scope: StandardDialogScope) {
            imageRes?.let { resId ->
                scope.dialog.context.getDrawable(resId)?.let { scope.icon(ImageSource.DrawableSource(it)) }
            }
            title?.let { scope.title(it) }
            content?.let { scope.message(it) }
            positiveButtonSpec?.let { scope.positiveButton(it) }
            negativeButtonSpec?.let { scope.negativeButton(it) }
        }
    }
}
