/*
 * Drives a screen for reporting a broken bike: the user supplies a bike code, checks one or more
 * broken-part categories, writes a description and attaches photos, then submits everything
 * through the presenter. Views are wired with Rx streams for clicks, text changes and checkbox
 * changes. Results from the photo picker and the bike ID screen come back through
 * onActivityResult. The submit button is re-evaluated by checkReportEnable whenever the text, the
 * part checks or the bike code change. The presenter is attached in onCreate before setupViews and
 * detached in onDestroy, and it calls back reportFinish, setDeviceCodeFromTrip and setDeviceParts.
 */
package com.kakao.bike.presentation.screen.report.reportbroken

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.kakao.taxi.R
import com.kakao.bike.common.media.photo.DevicePhotoPicker
import com.kakao.bike.common.model.DevicePartItem
import app.feature.bike.databinding.BikeActivityReportBrokenBinding
import com.kakao.bike.model.api.DevicePart
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.report.reportid.ReportIDActivity
import com.kakao.bike.presentation.widget.BikeReportPhoto
import app.util2.dpToPx
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import app.rx.disable
import app.rx.enable
import app.rx.throttleSec
import app.rx.toast
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("SetTextI18n")
class ReportBrokenActivity : BikeBaseActivity(), ReportBrokenView, KoinScopeComponent {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell a photo result apart from a bike ID
         * result.
         */
        const val REQUEST_IMAGE_CAPTURE = 1
        const val REQUEST_BIKE_QRCODE = 2

        const val EXTRA_TRIP_ID = "extra_trip_id"
        /**
         * Photo cap, shown as the denominator of the "n/3" label; once the count reaches it, the
         * picture button is disabled.
         */
        const val MAX_PHOTOS_COUNT = 3

        /**
         * setupViews treats only a positive trip id as present; otherwise the bike code stays
         * user-selectable.
         */
        fun newIntent(context: Context, tripId: Long? = null): Intent {
            return Intent(context, ReportBrokenActivity::class.java).putExtra(EXTRA_TRIP_ID, tripId)
        }
    }

    /**
     * Koin scope bound to this activity and closed explicitly in onDestroy.
     */
    override val scope: Scope by activityScope()
    private val binding by lazy { BikeActivityReportBrokenBinding.inflate(layoutInflater) }
    private val photoPicker: DevicePhotoPicker by lazy { DevicePhotoPicker(this) }
    private val presenter by lazy { ReportBrokenPresenter() }
    private val photoAdapter by lazy {
        // Called with the new photo count after every add or delete. For example, a third photo
        // gives "3/3" and disables the button, and deleting one gives "2/3" and enables it again.
        PhotoAdapter { size ->
            binding.tvReportBrokenPhotoCount.text = "$size/$MAX_PHOTOS_COUNT"
            if (size >= MAX_PHOTOS_COUNT) {
                binding.btnReportBrokenPicture.setDisable()
            } else {
                binding.btnReportBrokenPicture.setEnable()
            }
        }
    }
    /**
     * Every checkbox change re-runs the submit-enable check.
     */
    private val categoryAdapter by lazy { DevicePartAdapter { checkReportEnable() } }
    /**
     * Set to true by either the ID screen result or the trip's device code, and never cleared
     * afterwards.
     */
    private var bikeIdSet = false

    /**
     * 제보하기 버튼 활성화 판단
     */
    private fun checkReportEnable() {
        // The text is trimmed, so a whitespace-only description counts as length 0, and null text
        // also gives 0.
        val contentLength = binding.editReportBrokenDetailContent.text?.trim()?.length ?: 0

        // 내용, 항목, 자전거 번호 다 채워진 경우
        if (contentLength > 0 && categoryAdapter.getSelectedCategoryCount() > 0 && bikeIdSet) {
            binding.buttonReportBrokenConfirm.enable()
        } else {
            binding.buttonReportBrokenConfirm.disable()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {

        binding.toolbarReportBroken.setNavigationOnClickListener { onBackPressed() }

        //자전거 번호 버튼 처리
        binding
            .btnReportBrokenBikeid
            .clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                // The keyboard is hidden first, and the ID screen result is handled under
                // REQUEST_BIKE_QRCODE.
                startActivityForResult(ReportIDActivity.newIntent(this), REQUEST_BIKE_QRCODE)
            }

        // 사진 찍기, 가져오기 버튼 처리
        binding
            .btnReportBrokenPicture
            .clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                photoPicker.startActivity(REQUEST_IMAGE_CAPTURE)
            }

        // Returns true so the scroll view consumes every touch itself, forwarding each event to
        // its own onTouchEvent so that scrolling still works; on finger release the keyboard is
        // dismissed.
        binding.scrollReportBrokenParent
            .setOnTouchListener { view, event ->
                view.onTouchEvent(event)

                if (event.action == MotionEvent.ACTION_UP) {
                    view.onTouchEvent(event)
                    hideKeyboard()
                }

                true
            }


        binding.editReportBrokenDetailContent
            .setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // On release, scrolls to the bottom of the content container so the
                    // description field is in view, then focuses it.
                    binding.scrollReportBrokenParent.smoothScrollTo(0, binding.nestReportBrokenContent.bottom)
                    binding.editReportBrokenDetailContent.requestFocus()
                }
                // Returning false lets the EditText still process the touch itself.
                false
            }

        // 제보 입력시 활성화 여부 판단
        binding.editReportBrokenDetailContent
            .afterTextChangeEvents()
            .subscribe { checkReportEnable() }

        // 제보하기 버튼 처리
        binding.buttonReportBrokenConfirm
            .clicks()
            .throttleSec(500L)
            .subscribe {
                hideKeyboard()
                // The description is sent untrimmed, every part item is sent with its isChecked
                // flag (not only the checked ones), and photoFiles is a copied list.
                presenter.reportBroken(
                    deviceCode = binding.btnReportBrokenBikeid.getTextContent(),
                    description = "${binding.editReportBrokenDetailContent.text}",
                    devicePart = categoryAdapter.getDeivceParts(),
                    photoFiles = photoAdapter.photoFiles,
                )
            }

        // 결과 전달 받고 설정
        intent.getLongExtra(EXTRA_TRIP_ID, -1L)
            .takeIf { it > 0 }
            ?.let {
                // With a trip id the bike code comes from the trip, so the bike ID button is
                // disabled to stop the user choosing another bike.
                binding.btnReportBrokenBikeid.setDisable()
                presenter.setTripId(it)
            }

        binding.recyclerReportBrokenPhotos.adapter = photoAdapter
        binding.recyclerReportBrokenCategories.adapter = categoryAdapter
        // Initial label, because the photo adapter's listener only fires on add or delete.
        binding.tvReportBrokenPhotoCount.text = "0/$MAX_PHOTOS_COUNT"
    }

    private fun hideKeyboard() {
        // Focus is cleared before the soft keyboard is hidden using the field's window token.
        binding.editReportBrokenDetailContent.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editReportBrokenDetailContent.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker turns the returned intent into a file or null; a null result adds
                    // nothing.
                    val photoFile = photoPicker.onActivityResult(data)

                    if (photoFile != null) {
                        photoAdapter.addPhotoFile(photoFile)
                    }
                }
            }

            REQUEST_BIKE_QRCODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A returned code fills the bike ID button and marks the bike as set. The QR
                    // check flag defaults to true when missing, and both steps are skipped if data
                    // is null.
                    data?.getStringExtra("REPORTID_NUMBER")?.let {
                        binding.btnReportBrokenBikeid.setTextContent(it)
                        binding.btnReportBrokenBikeid.setEditTextVisible(true)
                        bikeIdSet = true
                        checkReportEnable()
                    }
                    data?.getBooleanExtra("REPORTID_QRCHECK", true)?.let { qrcode ->
                        presenter.setQrcode(qrcode)
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Attached before setupViews, which may call presenter.setTripId.
        presenter.onAttach(this)

        setupViews()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDetach()
        photoPicker.onDestroy()
        // Releases the activity Koin scope after the presenter and the photo picker are torn down.
        closeScope()
    }

    override fun reportFinish() {
        toast(R.string.bike_report_after_toast)
        finish()
    }

    override fun setDeviceCodeFromTrip(deviceCode: String) {
        // Locale.ENGLISH keeps the uppercasing free of locale-specific mappings such as the
        // Turkish dotted i.
        binding.btnReportBrokenBikeid.setTextContent(deviceCode.uppercase(Locale.ENGLISH))
        bikeIdSet = true
        checkReportEnable()
    }

    override fun setDeviceParts(deviceParts: List<DevicePart>) {
        categoryAdapter.setDeviceParts(deviceParts)
    }

    class PhotoAdapter(val onItemChangedListener: (Int) -> Unit) :
        RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
        /**
         * Holds the photos in the order they were added; positions map directly to adapter items.
         */
        private val photoList by lazy { LinkedList<File>() }

        class PhotoViewHolder(val bikeReportPhoto: BikeReportPhoto) :
            RecyclerView.ViewHolder(bikeReportPhoto)

        fun addPhotoFile(file: File) {
            photoList.add(file)
            notifyDataSetChanged()
            onItemChangedListener(itemCount)
        }

        /**
         * Returns a snapshot, so later adds or deletes don't change the list already handed to the
         * presenter.
         */
        val photoFiles: List<File>
            get() = photoList.toList()

        override fun getItemCount(): Int {
            return photoList.size
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

            holder.bikeReportPhoto.setImageSource(photoList[position])
            // Deletes the backing file from disk if it exists, removes it from the list, refreshes
            // the whole list and reports the new count.
            holder.bikeReportPhoto.setDeleteAction {
                if (photoList[position].exists()) {
                    photoList[position].delete()
                }

                photoList.removeAt(position)
                notifyDataSetChanged()
                onItemChangedListener(itemCount)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return PhotoViewHolder(BikeReportPhoto(parent.context))
        }

    }

    class DevicePartAdapter(val onItemCheckedChangedListener: () -> Unit) :
        RecyclerView.Adapter<DevicePartAdapter.DevicePartViewHolder>() {
        /**
         * Running count of checked parts, used by the submit check; it is reset to 0 whenever the
         * parts are replaced.
         */
        private val selectedCategoryCount = AtomicInteger(0)
        private val deviceParts = ArrayList<DevicePartItem>()

        class DevicePartViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox) {
            var checkedDisposable: Disposable? = null
        }

        /**
         * Returns the live backing list of all parts, checked or not.
         */
        fun getDeivceParts(): List<DevicePartItem> = deviceParts

        fun getSelectedCategoryCount(): Int = selectedCategoryCount.get()

        override fun getItemCount(): Int {
            return deviceParts.size
        }

        fun setDeviceParts(deviceParts: List<DevicePart>) {
            this.deviceParts.clear()
            selectedCategoryCount.set(0)
            // Parts are sorted by ascending order and all start unchecked; for example, orders 3,
            // 1, 2 are shown as 1, 2, 3.
            for (deviceType in deviceParts.sortedBy { it.order }) {
                this.deviceParts.add(DevicePartItem(deviceType, false))
            }

            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: DevicePartViewHolder, position: Int) {
            val checkBox = holder.checkBox
            // Holders are recycled, so the subscription from the previous bind is disposed to stop
            // it writing into another position's item.
            holder.checkedDisposable?.dispose()
            checkBox.text = deviceParts[position].devicePart.name
            // The stored state is applied before subscribing, and skipInitialValue drops the
            // current-value emission so a rebind doesn't change the count.
            checkBox.isChecked = deviceParts[position].isChecked
            holder.checkedDisposable = checkBox
                .checkedChanges()
                .skipInitialValue()
                .subscribe { isChecked ->
                    deviceParts[position].isChecked = isChecked

                    // Each real toggle moves the counter by one; for example, checking two parts
                    // and unchecking one leaves 1.
                    if (checkBox.isChecked) {
                        selectedCategoryCount.incrementAndGet()
                    } else {
                        // The guard keeps the counter from going below zero.
                        if (selectedCategoryCount.get() > 0) {
                            selectedCategoryCount.decrementAndGet()
                        }
                    }

                    onItemCheckedChangedListener()
                }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePartViewHolder {
            // Builds each row as a themed small checkbox with 16sp text and 10dp vertical padding.
            return DevicePartViewHolder(
                CheckBox(
                    ContextThemeWrapper(
                        parent.context,
                        R.style.Widget_Unicorn_CheckBox_Small
                    ),
                    null,
                    0
                ).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    setPadding(0, context.dpToPx(10), 0, context.dpToPx(10))
                }
            )
        }

    }


}
