package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.taxi.R
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event banners of the older business tab. The pages loop: the adapter offers LOOPS_COUNT pages
 * per banner, and page n shows banner n % size. A tapped banner is emitted on eventClicks.
 */
class PromotionPagerAdapter : PagerAdapter() {

    var eventBanners: List<EventBanner> = emptyList()
        private set

    private val clicks = PublishSubject.create<EventBanner>()
    val eventClicks: Observable<EventBanner> = clicks

    fun setEventBanners(banners: List<EventBanner>) {
        eventBanners = banners
        notifyDataSetChanged()
    }

    /** Ends the click stream; called when the screen is destroyed. */
    fun release() {
        clicks.onComplete()
    }

    override fun getCount(): Int = if (eventBanners.size <= 1) eventBanners.size else eventBanners.size * LOOPS_COUNT

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = eventBanners[position % eventBanners.size]
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.home_biz_old_promotion_item, container, false) as ImageView
        banner.image_url?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).into(view) }
        view.contentDescription = banner.title
        view.setOnClickListener { clicks.onNext(banner) }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    private companion object {
        const val LOOPS_COUNT = 1000
    }
}
