/*
 * Shows each pre-use photo as one full-size page. Every holder wraps a plain ImageView made in
 * code, and binding loads the item's uri into it with Picasso. ListAdapter diffs each submitted
 * list against the last one with DIFF, so the pager rebinds only the pages whose photo changed.
 */
package com.kakao.rentcar.presentation.camera.preuse.detail

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.presentation.camera.preuse.PreUseItem.PhotoItem
import com.squareup.picasso.Picasso

/** The pages of the pre-use photo pager: one photo a page, fitted to the page. */
class PhotoPagerAdapter : ListAdapter<PhotoItem, PhotoPagerAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return ViewHolder(imageView)
    }

    /**
     * Picasso replaces any earlier request on the same ImageView, so a recycled holder shows this
     * position's photo, not a late-arriving older one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get().load(getItem(position).uri).into(holder.imageView)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PhotoItem>() {
            // Two items are the same page when their uris match. PhotoItem holds only the uri, so
            // matching items also have equal contents: moved or removed photos animate, but none
            // rebinds as changed.
            override fun areItemsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem.uri == newItem.uri
            override fun areContentsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem == newItem
        }
    }
}
