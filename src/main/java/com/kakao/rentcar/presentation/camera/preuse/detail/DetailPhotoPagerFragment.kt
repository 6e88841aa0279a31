/*
 * Shows photo items in a horizontal pager with a "current/total" page label, a back button and a
 * retake button. The view model's state drives the screen: each photoItems list goes to the
 * adapter, and each page number pair becomes the label. Page swipes go the other way, as positions
 * sent to the view model. Retake passes the photo on screen back under RETAKE_PHOTO_ITEM, then
 * navigates up.
 */
package com.kakao.rentcar.presentation.camera.preuse.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.rentcar.databinding.RentcarFragmentDetailPhotoPagerBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.camera.preuse.setNavigationResult
import app.autoclear.autoCleared
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

class DetailPhotoPagerFragment : BaseFragment() {

    companion object {
        const val RETAKE_PHOTO_ITEM = "retake_photo_item"
    }

    private var binding by autoCleared<RentcarFragmentDetailPhotoPagerBinding>()
    private val viewModel: DetailPhotoPagerViewModel by fragmentViewModel()

    private val pagerAdapter = PhotoPagerAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RentcarFragmentDetailPhotoPagerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Left empty because all rendering runs through the onEach subscriptions set up in observe.
     */
    override fun invalidate() {}

    override fun view() {
        // The top spacer view takes the height of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.viewTopInsets.updateLayoutParams {
                this.height = insets.getSystemBarAndImeInsets().top
            }
            // Returning the insets without consuming them lets them keep reaching other views.
            insets
        }

        binding.buttonBack.setThrottledOnClickListener {
            findNavController().navigateUp()
        }

        binding.buttonRetake.setThrottledOnClickListener {
            // Sends the photo now on screen as the navigation result, then navigates up in the
            // next step.
            setNavigationResult(
                RETAKE_PHOTO_ITEM,
                pagerAdapter.currentList[binding.viewPager.currentItem]
            )
            findNavController().navigateUp()
        }

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the zero-based position is forwarded; the page label changes only once the
                // view model updates state.
                viewModel.onPageSelected(position)
            }
        })
    }

    /**
     * The label is built by string interpolation, not from a string resource.
     */
    @SuppressLint("SetTextI18n")
    override fun observe() {
        viewModel.onEach(DetailPhotoPagerState::photoItems) {
            pagerAdapter.submitList(it)
        }
        viewModel.onEach(
            DetailPhotoPagerState::currentPageNum,
            DetailPhotoPagerState::totalPageNum
        ) { currentPage, totalPage ->
            if (currentPage != null && totalPage != null) {
                binding.textPage.text = "$currentPage/$totalPage"
            }
        }
    }
}
