/*
 * Setting homeBanners rebinds every page. With two or more banners, the pager shows LOOPS_COUNT
 * copies of the list so swiping wraps, and getRealPosition folds any pager position back into the
 * list. Clicks go out through homeBannerClick as the banner itself.
 */
package com.kakao.t.presentation.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.kakao.t.library.pluginimpls.data.model.remote.HomeBanner
import com.kakao.taxi.R
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Content banners of the old home tab (a ViewPager2 adapter). More than one banner loop: the
 * pager position maps to a banner through [getRealPosition]. Each page's tag is its position.
 */
class HomeBannerPagerAdapter : RecyclerView.Adapter<HomeBannerPagerAdapter.ViewHolder>() {

    var homeBanners: List<HomeBanner> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Shows the banners' soft titles (A/B test text) where they have one. */
    var useAbTestTitle: Boolean = false

    private val clicks = PublishSubject.create<HomeBanner>()
    val homeBannerClick: Observable<HomeBanner> = clicks

    /**
     * E.g. with 3 banners, position 1234 maps to 1234 % 3 = 1; with no banners it returns 0.
     */
    fun getRealPosition(position: Int): Int = if (homeBanners.isEmpty()) 0 else position % homeBanners.size

    /**
     * Zero or one banner gives that many pages with no looping; 3 banners give 3000 pages.
     */
    override fun getItemCount(): Int = if (homeBanners.size <= 1) homeBanners.size else homeBanners.size * LOOPS_COUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_home_home_banner_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val banner = homeBanners[getRealPosition(position)]
        // The tag holds the pager position, not the banner index.
        holder.itemView.tag = position
        // The soft text is used only when the flag is on and the text is non-null; otherwise the
        // regular title shows.
        holder.title.text = (if (useAbTestTitle) banner.title_soft else null) ?: banner.title
        holder.subtitle.text = (if (useAbTestTitle) banner.sub_title_soft else null) ?: banner.sub_title
        // Resets to the holder's original colors first, so a highlight from a previously bound
        // banner does not carry over.
        holder.title.setTextColor(holder.defaultTitleColors)
        // parseColor throws on an unparseable color string; the error is logged and the default
        // color stays.
        try {
            if (banner.highlight_color.isNotEmpty()) holder.title.setTextColor(Color.parseColor(banner.highlight_color))
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
        }
        // With no URL, the pending load is cancelled and the image cleared, so a recycled page
        // does not keep the last banner's image.
        if (banner.bg_img_url.isNotEmpty()) Picasso.get().load(banner.bg_img_url).into(holder.background)
        else { Picasso.get().cancelRequest(holder.background); holder.background.setImageDrawable(null) }
        if (banner.key_img_url.isNotEmpty()) Picasso.get().load(banner.key_img_url).into(holder.keyVisual)
        else { Picasso.get().cancelRequest(holder.keyVisual); holder.keyVisual.setImageDrawable(null) }
        if (banner.lottie_img_url.isNotEmpty()) holder.animation.setAnimationFromUrl(banner.lottie_img_url)
        else holder.animation.setImageDrawable(null)
        holder.itemView.setOnClickListener { clicks.onNext(banner) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: ImageView = view.findViewById<ImageView>(R.id.banner_background_image)!!
        val title: TextView = view.findViewById<TextView>(R.id.banner_title)!!
        /**
         * Captured when the holder is created, before any bind changes the color.
         */
        val defaultTitleColors = title.textColors
        val subtitle: TextView = view.findViewById<TextView>(R.id.banner_subtitle)!!
        val keyVisual: ImageView = view.findViewById<ImageView>(R.id.banner_keyvisual_image)!!
        val animation: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.animation_image)!!
    }

    companion object {
        const val LOOPS_COUNT = 1000
    }
}
