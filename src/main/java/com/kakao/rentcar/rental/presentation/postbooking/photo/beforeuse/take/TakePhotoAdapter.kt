/*
 * Shows taken photos and an add-photo tile in a RecyclerView, with a different layout for each
 * kind of row. getItemViewType maps each TakePhotoItem subtype to an ItemType value, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder wires clicks to the optional
 * listener: a photo's clear button reports that photo for removal, and the add tile asks for a new
 * photo.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.databinding.PostbookingBeforeUsePhotoAddItemBinding
import app.databinding.PostbookingBeforeUsePhotoItemBinding

class TakePhotoAdapter(private val listener: OnEventListener? = null) : ListAdapter<TakePhotoItem, RecyclerView.ViewHolder>(
  TakePhotoDiffCallback()
) {

  enum class ItemType(val value: Int) {
    PHOTO(0),
    ADD(1)
  }

  interface OnEventListener {
    fun onClickTakePhoto()
    fun onClickRemove(photoItem: TakePhotoItem.PhotoItem)
  }

  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is TakePhotoItem.PhotoItem -> ItemType.PHOTO.value
      is TakePhotoItem.AddItem -> ItemType.ADD.value
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is PhotoViewHolder -> holder.bind(getItem(position) as TakePhotoItem.PhotoItem) {
        listener?.onClickRemove(it)
      }
      is AddPhotoViewHolder -> holder.bind {
        listener?.onClickTakePhoto()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      ItemType.PHOTO.value -> {
        val binding = PostbookingBeforeUsePhotoItemBinding.inflate(inflater, parent, false)
        PhotoViewHolder(binding)
      }
      ItemType.ADD.value -> {
        val binding = PostbookingBeforeUsePhotoAddItemBinding.inflate(inflater, parent, false)
        AddPhotoViewHolder(binding)
      }
      else -> error("viewType: $viewType is not support")
    }
  }

  class PhotoViewHolder(private val binding: PostbookingBeforeUsePhotoItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(photoItem: TakePhotoItem.PhotoItem, onClick: (TakePhotoItem.PhotoItem) -> Unit) {
      with(binding) {
        buttonClear.setOnClickListener {
          onClick(photoItem)
        }

        imagePhoto.apply {
          // Coil loads the URI into the view asynchronously.
          load(photoItem.uri)
        }
      }
    }
  }

  class AddPhotoViewHolder(private val binding: PostbookingBeforeUsePhotoAddItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(onClick: () -> Unit) {
      binding.imagePlus.setOnClickListener {
        onClick()
      }
    }
  }

  class TakePhotoDiffCallback : DiffUtil.ItemCallback<TakePhotoItem>() {
    /**
     * Both checks use equals. PhotoItem is a plain class, so two items match only if they are the
     * same instance, while AddItem, being an object, always matches itself.
     */
    override fun areItemsTheSame(oldItem: TakePhotoItem, newItem: TakePhotoItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: TakePhotoItem, newItem: TakePhotoItem) = oldItem == newItem
  }
}
