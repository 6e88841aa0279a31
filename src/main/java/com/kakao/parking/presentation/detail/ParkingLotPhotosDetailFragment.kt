/*
 * Shows a list of photo strings in a swipeable pager and reports which one was on screen when the
 * user leaves. The photo list and starting index come from the fragment arguments written by
 * newIntent and are pushed into the view model in onCreate. Each page change updates the view
 * model's selected index. A system back press or the view model's back-click event both go through
 * finishWithResult, which finishes the host activity with RESULT_OK and the pager's current
 * position.
 */
package com.kakao.parking.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.viewpager2.widget.ViewPager2
import com.kakao.parking.databinding.ParkingLotPhotosDetailBinding
import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import pageview.PageViewProxy
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.ExtraType
import com.kakao.parking.extension.extraType
import androidx.fragment.app.viewModels
import photoview.PhotoAdapter

class ParkingLotPhotosDetailFragment : ParkingFragment(), PageViewProxyOwner {

    override val pageViewProxy: PageViewProxy = PageViewProxy {
        // Screen name given to the page view proxy for this screen.
        setScreenName("\uc8fc\ucc28_\uc8fc\ucc28\uc7a5_\uc804\uacbd_\uc0c1\uc138")
    }

    lateinit var binding: ParkingLotPhotosDetailBinding
    private val viewModel: ParkingLotPhotosViewModel by viewModels()
    private val photoAdapter by lazy { PhotoAdapter() }

    // Read from the fragment arguments; a missing or mistyped value fails fast
    private val photos: List<String> by ExtraProperty { _, property ->
        arguments?.get(extraPhotos.name) as? List<String>
            ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
    }
    /**
     * Stored with putInt in newIntent, so the boxed value read back casts to Int.
     */
    private val photoIndex: Int by ExtraProperty { _, property ->
        arguments?.get(extraPhotoIndex.name) as? Int
            ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback()
        // Seeding happens here rather than in onViewCreated, so the view model already holds data
        // when the layout binds to it.
        viewModel.setPhotos(photos)
        viewModel.setSelectedPhotoIndex(photoIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingLotPhotosDetailBinding.inflate(inflater, container, false).apply {
            viewModel = this@ParkingLotPhotosDetailFragment.viewModel
            // Lets the layout's bindings observe the view model's LiveData for the life of the
            // view.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupPhotoPager()
    }

    private fun registerBackCallback() {
        // Tied to the fragment's lifecycle, so it only intercepts back while the fragment is at
        // least started, and it replaces the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            finishWithResult()
        }
    }

    private fun setupPhotoPager() {
        binding.photoViewPager.apply {
            adapter = photoAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Keeps the view model's selected index in step with each swipe.
                    viewModel.setSelectedPhotoIndex(position)
                }
            })
        }
        photoAdapter.submitList(photos)
    }

    private fun finishWithResult() {
        val intent = Intent().apply {
            // Returns the pager's position, not the view model's stored index.
            putExtra(CURRENT_PHOTO_INDEX, binding.photoViewPager.currentItem)
        }
        activity?.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle, so it stops when the view is destroyed.
        viewModel.clickBackEvent.observe(viewLifecycleOwner, { finishWithResult() })
    }

    companion object {
        /**
         * The delegate supplies each extra's key, and the same key is used for writing in
         * newIntent and reading in the properties above.
         */
        private val extraPhotos: ExtraType<List<String>> by extraType()
        private val extraPhotoIndex: ExtraType<Int> by extraType()
        /**
         * Result extra key that the launching screen reads.
         */
        const val CURRENT_PHOTO_INDEX = "CURRENT_PHOTO_INDEX"

        fun newIntent(context: Context, photos: List<String>, photoIndex: Int): Intent {
            val bundle = Bundle().apply {
                // Copied into an ArrayList because putStringArrayList takes only that type.
                putStringArrayList(extraPhotos.name, ArrayList(photos))
                putInt(extraPhotoIndex.name, photoIndex)
            }
            return ParkingFragmentActivity.newIntent(context, ParkingLotPhotosDetailFragment::class.java, bundle)
        }
    }
}
