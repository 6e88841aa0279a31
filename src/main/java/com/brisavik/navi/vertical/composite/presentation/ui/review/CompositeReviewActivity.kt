/*
 * Shows a paged list of reviews for one package and keeps the toolbar, a progress dialog and
 * messages in sync with ReviewListViewModel, which Koin builds from this screen's intent extras.
 * onCreate inflates the binding, then setupViews creates reviewAdapter and hooks the view model's
 * load-state listener to it, then observeState starts collecting flows and LiveData into that
 * adapter and the toolbar. Paging data is collected only while the screen is at least STARTED.
 * Analytics send a page view on every resume and a usage event on every pause. newIntent builds
 * the extras this screen and its view model read.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.review

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenEventSender
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel.CommonUiEvent
import com.brisavik.navi.vertical.composite.presentation.base.CompositeBaseActivity
import app.binding5.CompositeReviewBinding
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import event.EventObserver
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import review.DividerDecoration
import review.ReviewListViewModel
import reviewlist.ReviewLoadStateAdapter
import reviewlist.ReviewPagingAdapter
import app.resources7.NaviVerticalStringIds
import ui.dialog.showToast
import app.ui.util2.visible

class CompositeReviewActivity : CompositeBaseActivity() {

    private lateinit var binding: CompositeReviewBinding
    private lateinit var reviewAdapter: ReviewPagingAdapter

    /**
     * The whole extras bundle goes to the view model, so every key set in newIntent reaches it; if
     * the intent has no extras, null is passed.
     */
    override val viewModel: ReviewListViewModel by viewModel {
        parametersOf(intent?.extras)
    }

    /**
     * The dialog is created on first access, which can be a hideProgress call when the first
     * progress value is false.
     */
    private val progressDialog: Dialog by lazy {
        progressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompositeReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This order is required: observeState's collectors use the lateinit reviewAdapter, which
        // only setupViews assigns.
        setupViews()
        observeState()
    }

    override fun onDestroy() {
        // Detaches the listener added in setupViews; this relies on onCreate having run setupViews
        // so reviewAdapter is initialized.
        reviewAdapter.removeLoadStateListener(viewModel.loadStateListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Analytics
        val reviewPackageId = intent?.extras?.getString(REVIEW_PACKAGE_ID)
        val reviewPackageName = intent?.extras?.getString(REVIEW_PACKAGE_NAME)
        // The page view is sent only when both extras are present; newIntent always sets both as
        // non-null strings.
        if (reviewPackageId != null && reviewPackageName != null) {
            compositeTracker.sendPageView(
                ScreenEventSender.Screen.REVIEW,
                mapOf("id" to reviewPackageId, "name" to reviewPackageName)
            )
        }
    }

    override fun onPause() {
        // A usage event carrying getElapsedTime() is reported on every pause, with no check on the
        // extras.
        super.onPause()
        // Analytics
        compositeTracker.sendUsageEvent(ScreenEventSender.Screen.REVIEW, getElapsedTime())
    }

    private fun setupViews() {
        binding.apply {
            toolbar.setNavigationOnClickListener(this@CompositeReviewActivity::onNavigateBack)
            reviewAdapter = ReviewPagingAdapter().apply {
                addLoadStateListener(viewModel.loadStateListener)
            }
            rvReviewContents.apply {
                // The footer adapter is stacked after the review rows and shows the append load
                // state.
                adapter = reviewAdapter.withLoadStateFooter(ReviewLoadStateAdapter())
                addItemDecoration(DividerDecoration(this@CompositeReviewActivity))
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv, dx, dy)

                        // reach at bottom of list. (↓ Scroll)
                        if (!rv.canScrollVertically(1) && viewModel.loadState.value?.append is LoadState.Error) {
                            // Retries only when the list cannot scroll further down and the last
                            // append ended in LoadState.Error. Because onScrolled fires
                            // repeatedly, it can call retry again while the user stays at the
                            // bottom.
                            reviewAdapter.retry()
                        }

                        // Shadow visibility
                        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
                        // When the layout manager is not a LinearLayoutManager, the return above
                        // skips the shadow update but not the retry check. The shadow shows
                        // whenever the list has left its resting top position. With paddingTop 8
                        // and item 0 at top 8, the offset is 0 and the shadow hides. With item 0
                        // at top -20, the offset is -28 and it shows. If the first view cannot be
                        // found, top counts as 0, giving -paddingTop.
                        val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                        val firstVisibleItem =
                            layoutManager.findViewByPosition(firstVisibleItemIndex)
                        val listOffset = (firstVisibleItem?.top ?: 0) - rv.paddingTop
                        binding.toolbarShadow.visible(firstVisibleItemIndex != 0 || listOffset != 0)
                    }
                })
            }
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending submitData when newer PagingData arrives.
                // repeatOnLifecycle cancels collection below STARTED and restarts it on the next
                // start.
                viewModel.reviewFlow.collectLatest {
                    reviewAdapter.submitData(it)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted count is turned into a string and formatted into the title
                // resource.
                viewModel.reviewCount.collectLatest { count ->
                    binding.toolbar.title = getString(
                        NaviVerticalStringIds.navi_vertical_composite_review_title,
                        count.toString()
                    )
                }
            }
        }

        // True shows the dialog; false hides it if it is showing.
        viewModel.progress.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.commonUIEvent.observe(this, EventObserver {
            when (it) {
                is CommonUiEvent.ShowToast -> {
                    // The toast payload may be a string resource id or a literal string. Any other
                    // type ends the handler without a toast.
                    val message = when (it.any) {
                        is Int -> {
                            getString(it.any as Int)
                        }
                        is String -> {
                            it.any as String
                        }
                        else -> return@EventObserver
                    }
                    showToast(message)
                }
                is CommonUiEvent.ShowDefaultErrorPopup -> {
                    // The unknown-error text replaces a missing title; the message is passed as
                    // is.
                    val title = it.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error)
                    showDefaultError(title, it.message, {
                        // Only an explicit true leads to the main screen when the popup callback
                        // fires; null and false leave the user here.
                        if (it.isNeedFinish == true) {
                            moveToMainScreen()
                        }
                    })
                }
                else -> {}
            }

        })
    }

    private fun onNavigateBack(v: View) {
        finish()
        // The back event is sent after finish() is requested; finish does not stop the rest of
        // this method.
        compositeTracker.sendEventMeta(ScreenEventSender.CompositeScreenEvent.ReviewEvent.ReviewDetailBackEvent)
    }

    private fun showProgress() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing) return

        // A dialog that is already showing is dismissed first, so repeated true values re-show the
        // same dialog rather than stacking calls.
        if (progressDialog.isShowing) {
            progressDialog.dismissSafely()
        }
        progressDialog.showSafely()
    }

    private fun hideProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismissSafely()
        }
    }

    /**
     * This class reads only the package id and name keys itself. Review count and vertical code
     * reach the view model through the extras bundle.
     */
    companion object {
        const val REVIEW_PACKAGE_ID = "review_package_id"
        const val REVIEW_COUNT = "review_count"
        const val REVIEW_PACKAGE_NAME = "review_package_name"
        const val VERTICAL_CODE = "verticalCode"

        /**
         * Create a new intent for review screen
         * @param context Context of activity
         * @param packageId id of the package whose review list is shown
         * @param packageName name of the package
         * @param reviewCount review count of the package
         */
        fun newIntent(
            context: Context, packageId: String,
            packageName: String, reviewCount: Int, verticalCode: String
        ): Intent {
            val intent = Intent(context, CompositeReviewActivity::class.java)
            intent.apply {
                putExtra(REVIEW_PACKAGE_ID, packageId)
                putExtra(REVIEW_COUNT, reviewCount)
                putExtra(REVIEW_PACKAGE_NAME, packageName)
                putExtra(VERTICAL_CODE, verticalCode)
            }
            return intent
        }
    }


}
