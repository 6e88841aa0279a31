/*
 * Shows a full-screen gallery of the image URLs passed in as arguments, swiping sideways, with a
 * page counter and a close button. newInstance packs a Destination.PhotoView2 into Mavericks
 * arguments, and args reads it back. onViewCreated builds the pager and then starts observing
 * PhotoViewModel. Each page change is reported to the view model, and its currentPageNum drives
 * the counter text.
 */
package com.kakao.gtrip.presentation.photoview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import app.databinding4.PhotoViewBinding
import app.model3.Destination
import com.kakao.galnemex.presentation.core.BaseFragment
import photoview.PhotoAdapter
import photoview.PhotoViewModel

class PhotoViewFragment: BaseFragment() {
    private var binding: PhotoViewBinding by autoCleared()
    private val args: Destination.PhotoView2 by args()
    companion object {
        fun newInstance(path: Destination.PhotoView2): PhotoViewFragment = PhotoViewFragment().apply {
            arguments = path.asMavericksArgs()
        }
    }

    val photoViewViewModel: PhotoViewModel by fragmentViewModel()

    /**
     * Left empty because the counter updates through the onEach subscription in
     * collectCurrentPage.
     */
    override fun invalidate() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun collectCurrentPage()  = photoViewViewModel.onEach(PhotoViewState::currentPageNum) {
        // Shows the state value as it is, over the URL count. For example, 2 with five URLs gives
        // "2/5", and the default state of 0 shows "0/5".
        binding.page.text = "${it}/${args.imageUrls.size}"
    }

    private fun onCloseClicked(view: View) {
        popBackStack()
    }

    private fun initView() = with(binding) {
        viewpager.run {
            adapter = PhotoAdapter().apply {
                submitList(args.imageUrls)
            }
            orientation = RecyclerView.HORIZONTAL
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    photoViewViewModel.onPageSelected(position)
                }
            })
            // The callback is registered before this jump, so the starting page can reach the view
            // model. Passing false jumps without animation.
            setCurrentItem(args.initialIndex, false)
        }
        close.setOnClickListener(::onCloseClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use the binding inflated in onCreateView, so they run here.
        initView()
        collectCurrentPage()
    }
}
