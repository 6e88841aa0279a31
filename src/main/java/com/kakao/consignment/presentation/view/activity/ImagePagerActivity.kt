/*
 * Shows the image strings of an ImageDetail in a horizontal ViewPager2 with a "current/total" page
 * label and a close button. newIntent nests the ImageDetail in a Bundle stored under "bundle", and
 * loadImageList reads it back from the same two keys. onCreate must set the content view before
 * initView fills the adapter and wires the pager.
 */
package com.kakao.consignment.presentation.view.activity

import app.chat2.PhotoListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.consign.binding.ImagePagerBinding
import com.kakao.consignment.vertical.ConsignKoinComponent
import screen.ImageDetail

class ImagePagerActivity : ConsignBaseActivity(), ConsignKoinComponent {
  /**
   * Lazy, so the layoutInflater is only used after the activity is created; the binding property
   * below delegates to this.
   */
  private val bindingLazy = lazy {
    ImagePagerBinding.inflate(layoutInflater)
  }

  private val adapter = PhotoListAdapter()

  @SuppressLint("SetTextI18n")
  private fun initView() {
    adapter.submitList(loadImageList())

    binding.close.setOnClickListener { onCloseClick() }

    binding.viewPager.adapter = adapter
    binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Position is zero-based, so selecting position 2 of 5 images shows "3/5".
        binding.pageNumber.text = "${position + 1}/${adapter.itemCount}"
      }
    })

    // Sets the label for the first page up front; an empty list shows "1/0".
    binding.pageNumber.text = "1/${adapter.itemCount}"
  }

  private val binding: ImagePagerBinding by bindingLazy

  private fun loadImageList(): List<String> {
    val imageDetails = intent.getBundleExtra("bundle")?.getParcelable<ImageDetail>(KEY_IMAGE)
    // 표시할 이미지가 없으면 화면을 닫는다
    if (imageDetails?.imageList?.isEmpty() == true) {
      finish()
      return emptyList()
    }
    return imageDetails?.imageList ?: emptyList()
  }

  private fun onCloseClick() {
    onBackPressedDispatcher.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    initView()
  }

  companion object {
    const val KEY_IMAGE = "key_image"

    /**
     * 이미지 정보를 담아 ImagePagerActivity 를 여는 Intent 를 생성
     * imageDetails : 표시할 이미지 정보
     */
    fun newIntent(
      context: Context,
      imageDetails: ImageDetail,
    ): Intent {
      return Intent(context, ImagePagerActivity::class.java).apply {
        val bundle = Bundle().apply {
          putParcelable(KEY_IMAGE, imageDetails)
        }
        putExtra("bundle", bundle)
      }
    }
  }
}
