/*
 * Shows one content item as a pager page: a title, a message, and either an image drawable or a
 * Lottie-style animation asset. The item and its page index come from the arguments set by
 * newInstance. startAnimation and stopAnimation are called from outside and rewind to the first
 * frame or to zero progress; they use the view binding, so they only work while the view exists.
 * Tapping the page logs a selection event, opens OrderActivity and finishes the current activity.
 */
package com.kakao.logistics.feature.orderdetail

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import app.databinding5.PagerContentItemBinding
import app.order.vo2.PagerContentItemVo
import app.order.vo2.PagerContentItemVo.PagerImage
import com.kakao.logistics.common.base.LogisticsBaseFragment
import com.kakao.logistics.feature.order.OrderActivity
import org.koin.android.ext.android.inject
import timber.log.Timber

class PagerContentFragment : LogisticsBaseFragment() {

    // args
    private val item by lazy { requireArguments().getParcelable<PagerContentItemVo>("key_args_item")!! }
    /**
     * Zero-based page index; it is only used to number the analytics event.
     */
    private val position by lazy { requireArguments().getInt("key_args_position") }

    // view
    private var binding: PagerContentItemBinding by autoCleared()

    // tiara
    private val analytics: AnalyticsAdapter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; the returned root is attached by the fragment
        // manager.
        binding = PagerContentItemBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(item.title)
        binding.message.setText(item.message)

        // Each image kind makes exactly one of the two views visible.
        when (val image = item.image) {
            is PagerImage.WebPImage -> {
                binding.image.visibility = View.VISIBLE
                binding.animation.visibility = View.GONE
                try {
                    binding.image.setImageDrawable(ContextCompat.getDrawable(requireContext(), image.resId))
                } catch (exception: OutOfMemoryError) {
                    // The error is logged and the page still shows its title and message.
                    Timber.e(exception)
                    // OOM 발생 시 이미지를 비운다
                    binding.image.setImageDrawable(null)
                }
                (binding.image.drawable as? AnimationDrawable)?.stop()
            }

            is PagerImage.LottieImage -> {
                binding.image.visibility = View.GONE
                binding.animation.visibility = View.VISIBLE
                // Only loads the asset; playback waits for startAnimation.
                binding.animation.setAnimation(image.asset)
            }
        }

        binding.root.setOnClickListener {
            // Position 0 logs the event with page number 1.
            analytics.logTiara("퀵_주문완료_공유용컨텐츠${position + 1}_선택")

            val intent = OrderActivity.getIntent(requireContext())
            startActivity(intent)
            // Finishing the host after starting OrderActivity removes it from the back stack.
            requireActivity().finish()
        }
    }

    fun startAnimation() {
        when (val image = item.image) {
            is PagerImage.WebPImage -> (binding.image.drawable as? AnimationDrawable)?.apply {
                // Rewinding to frame 0 before starting makes each visit play from the beginning.
                selectDrawable(0)
                start()
            }

            is PagerImage.LottieImage -> {
                binding.animation.playAnimation()
            }
        }
    }

    fun stopAnimation() {
        when (val image = item.image) {
            is PagerImage.WebPImage -> (binding.image.drawable as? AnimationDrawable)?.apply {
                // Stops, then rewinds, so a later start shows frame 0 first.
                stop()
                selectDrawable(0)
            }

            is PagerImage.LottieImage -> {
                binding.animation.pauseAnimation()
                // Setting progress to 0 after pausing puts the animation back on its first frame.
                binding.animation.progress = 0f
            }
        }
    }

    companion object {
        /**
         * Both values go into the arguments bundle, so they survive when the fragment is
         * recreated.
         */
        fun newInstance(item: PagerContentItemVo, position: Int) = PagerContentFragment().apply {
            arguments = Bundle().apply {
                putParcelable("key_args_item", item)
                putInt("key_args_position", position)
            }
        }
    }
}
