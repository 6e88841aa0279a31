/*
 * Shows a swipeable pager of parking lot photos, starting at the page the caller asks for and
 * labelling each page as "current / total". The caller builds the launch intent with getIntent,
 * and onCreate reads the start position and photo list from it and binds them to the pager. Every
 * back navigation returns the page being viewed as the result.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.kakao.parking.databinding.ParkingLotPhotosDetailActivityBinding
import com.kakao.taxi.R
import com.kakao.parking.extension.setOnPageSelectedListener
import com.kakao.parking.ui.adapter.PhotoPagerAdapter
import app.rx.gone

class ParkingLotPhotosDetailActivity : ParkingBaseActivity() {

    lateinit var binding: ParkingLotPhotosDetailActivityBinding
    private var selectedPosition: Int = 0
    /**
     * Lazy, so setPhotos can fill it with data before onCreate attaches it to the pager.
     */
    private val adapter: PhotoPagerAdapter by lazy { PhotoPagerAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParkingLotPhotosDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is read before setPhotos because the first indicator update inside setPhotos uses
        // it.
        selectedPosition = intent.getIntExtra(INTENT_PARKING_LOT_SELECTED_PHOTO_POSITION, 0)
        // Without the list extra, setPhotos is skipped and neither the pager data nor the
        // indicator text is set.
        intent.getStringArrayListExtra(INTENT_PARKING_LOT_PHOTOS)?.let { photos -> setPhotos(photos) }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        title = getString(R.string.parking_lot_detail_show_pictures)
        setTitleColor(ContextCompat.getColor(this, R.color.w1))

        binding.vpPhotos.adapter = adapter
        // This is assigned after the adapter is attached, so the pager has pages to jump to.
        binding.vpPhotos.currentItem = selectedPosition
    }

    override fun onBackPressed() {
        // The result is stored before super so it is delivered when the activity finishes; the
        // toolbar's up button also comes through here.
        Intent().apply { putExtra("position", binding.vpPhotos.currentItem) }.also { result -> setResult(RESULT_CODE_SELECTED_PHOTO, result) }
        super.onBackPressed()
    }

    private fun setPhotos(photos: java.util.ArrayList<String>?) {
        adapter.setData(photos)
        // The indicator is hidden for an empty list but still receives text below.
        if (photos.isNullOrEmpty()) binding.tvPhotoPage.gone()

        binding.vpPhotos.setOnPageSelectedListener { position -> updatePageIndicator(position, photos?.size ?: 0) }
        updatePageIndicator(selectedPosition, photos?.size ?: 0)
    }

    private fun updatePageIndicator(position: Int, size: Int) {
        // Converts the zero-based position to one-based, so page 0 of 5 photos shows "1 / 5".
        binding.tvPhotoPage.text = StringBuilder().append(position + 1).append(" / ").append(size).toString()
    }

    companion object {
        private const val INTENT_PARKING_LOT_PHOTOS = "parking_lot_photos"
        private const val INTENT_PARKING_LOT_SELECTED_PHOTO_POSITION = "parking_lot_selected_photo_position"

        fun getIntent(context: Context, parkingLotPhotos: java.util.ArrayList<String>?, position: Int): Intent =
            Intent(context, ParkingLotPhotosDetailActivity::class.java)
                .putStringArrayListExtra(INTENT_PARKING_LOT_PHOTOS, parkingLotPhotos)
                .putExtra(INTENT_PARKING_LOT_SELECTED_PHOTO_POSITION, position)

        const val RESULT_CODE_SELECTED_PHOTO = 100
    }
}
