/*
 * Fills a ViewPager with the image URLs from the intent, one zoomable view per page loaded by
 * Picasso, and keeps an "n/total" counter in step with the page shown. The counter is set by the
 * page listener on each change and once by hand after the start page is chosen.
 */
package com.brisavik.lanririo.presentation.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import chat.ui.databinding.ChatImageActivityBinding
import com.brisavik.lanririo.presentation.component.TouchImageView
import com.squareup.picasso.Picasso

/**
 * Shows the chat's images full screen, opened from the chat list at the image that was tapped
 * (extras "extraDataImageUrlList" and "extraDataSelectedImageIndex").
 */
class ChatImageActivity : AppCompatActivity() {

    private val binding: ChatImageActivityBinding by lazy { ChatImageActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val urls = intent.getStringArrayListExtra("extraDataImageUrlList").orEmpty()
        val selected = intent.getIntExtra("extraDataSelectedImageIndex", 0)

        binding.backButton.setOnClickListener { finish() }
        with(binding.imagePager) {
            adapter = ImagePagerAdapter(urls)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = showCounter(position, urls.size)
            })
            // Set after the listener is added, so a jump to another page already updates the
            // counter; ViewPager clamps an index past the end to the last page.
            currentItem = selected
        }
        // Needed because onPageSelected fires only when the page changes, so starting on page 0
        // would leave the counter empty; with index 3 of 5 it shows "4/5".
        showCounter(binding.imagePager.currentItem, urls.size)
    }

    /**
     * Position is zero-based, so the first of 5 images reads "1/5".
     */
    private fun showCounter(position: Int, count: Int) {
        binding.imageCounter.text = "${position + 1}/$count"
    }

    private class ImagePagerAdapter(private val urls: List<String>) : PagerAdapter() {
        override fun getCount(): Int = urls.size

        /**
         * Each page's key object is its own view, since instantiateItem returns the view it adds.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = TouchImageView(container.context)
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Picasso loads the image in the background and sets it into the view once it arrives.
            Picasso.get().load(urls[position]).into(imageView)
            return imageView
        }

        /**
         * Removes the view of a page the pager drops outside its offscreen range; it is created
         * again by instantiateItem if the user returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }
}
