/*
 * Shows photo URLs as pages, each a full-size ImageView that Coil fills from its URL. setData
 * replaces the whole list and redraws every page.
 */
package com.kakao.parking.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load

/** The pages of a parking lot's photos, one image a page, loaded from their URLs. */
class PhotoPagerAdapter(private val context: Context) : RecyclerView.Adapter<PhotoPagerAdapter.PhotoViewHolder>() {

    /**
     * addAll copies the elements, so later changes to the caller's list reach the pager only
     * through another setData.
     */
    private val photos = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<String>?) {
        photos.clear()
        // A null list leaves the pager empty.
        list?.let { photos.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_CENTER shows the whole photo, letterboxed, on any page size.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return PhotoViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.imageView.load(photos[position])
    }

    override fun getItemCount(): Int = photos.size

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
