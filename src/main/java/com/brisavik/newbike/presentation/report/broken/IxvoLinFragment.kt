/*
 * Drives a broken-device report screen where the user identifies a device through a
 * code-recognition activity, picks affected parts, types a detail text, attaches up to three
 * camera photos and submits. onViewCreated binds the views, wires listeners in view() and then
 * subscribes to IxvoLinViewModel state in observe(). User actions call into the view model, and
 * state changes flow back to the adapters, photo counter, device panel and report button. The
 * camera launcher's result is handled by onQrScanResult and the code-scan launcher's by
 * onGalleryResult. The camera output Uri is kept in view-model state between starting a capture
 * and reading its result.
 */
package com.brisavik.newbike.presentation.report.broken

import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.view.clicks
import analytics2.ScreenTrackable
import analytics3.EventTracker
import analytics3.ImageUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.autoCleared
import com.kakao.taxi.R
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.binding4.IxvoLinBinding
import ixvolin.IxvoLinViewModel
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.presentation.BikeRecognizeCodeActivity
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.ReportDeviceInformationView
import app.ui.util.toast
import devicepart.DevicePartAdapter
import app.dialog.standardDialog
import app.ui.util.showSafely
import java.io.File
import photo.PhotoAdapter
import app.rx.disable
import app.rx.enable
import app.rx.throttleSec
import timber.log.Timber
import app.attribution.canScrollVertically
import app.attribution.showFallbackErrorToast
import app.keyboard.dpToPx
import app.keyboard.hideIme

class IxvoLinFragment : BaseFragment(R.layout.bike_fragment_broken_report), ScreenTrackable {
    companion object {
        const val TAG = "IxvoLinFragment"
    }

    override val screenName: String = "바이크_고장제보"
    private var binding: IxvoLinBinding by autoCleared()

    private val viewModel: IxvoLinViewModel by fragmentViewModel()
    private val args: IxvoLinArgs by args()
    /**
     * Taps only forward the part to the view model; the highlighted selection comes back through
     * selectedDevicePartList in observe().
     */
    private val deviceAdapter by lazy {
        DevicePartAdapter(object : DevicePartAdapter.DevicePartClickListener {
            override fun onItemClicked(devicePart: DevicePart) {
                viewModel.onDevicePartClick(devicePart)
            }
        })
    }
    private val photoAdapter = PhotoAdapter()

    /**
     * Receives the result of the capture started in startCamera; onQrScanResult turns the captured
     * image into a stored photo file.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onQrScanResult(it)
    }
    /**
     * Launched with a BikeRecognizeCodeActivity intent; onGalleryResult reads the recognized
     * device from the returned data.
     */
    private val qrScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onGalleryResult(it)
    }
    /**
     * A grant calls startCamera again, which now takes the capture branch; a denial shows the
     * explanation dialog.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onCameraPermissionResult(it)
    }

    override fun invalidate() = withState(viewModel) { state ->
        if (state.isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = IxvoLinBinding.bind(view)

        view()
        observe()
    }

    /**
     * Three is the photo cap here: a count of 3 disables the photo button and shows "3/3", while a
     * count of 2 re-enables it and shows "2/3".
     */
    private fun updatePhotoCount(count: Int) {
        if (count >= 3) {
            binding.buttonPhoto.disable()
        } else {
            binding.buttonPhoto.enable()
        }
        binding.textPhotoCount.text = "${count}/3"
    }

    /**
     * Enables reporting only when at least one part is selected, the detail text is not blank and
     * a device has been recognized. It is called from state changes and from text edits, because
     * the text lives in the EditText and not in view-model state.
     */
    private fun updateReportButton() = withState(viewModel) { state ->
        if (state.selectedDevicePartList.isNotEmpty() && binding.edittextSelectPartDetail.text
                .isNotBlank() && state.recognizeCodeResult != null
        ) {
            binding.buttonReport.enable()
        } else {
            binding.buttonReport.disable()
        }
    }

    /**
     * Used when a new device is recognized, so parts and text chosen for the previous device are
     * not submitted with the new one.
     */
    private fun clearPartDetail() {
        binding.edittextSelectPartDetail.setText("")
        viewModel.clearSelectedInfo()
    }

    private fun observe() = with(viewModel) {
        // Failure to load the part list shows an error and closes the screen, since no report can
        // be made without parts to choose from.
        onAsync(
            State::devicePartListAsync,
            uniqueOnly("devicePartListAsync"),
            onFail = {
                Timber.i(it)
                showFallbackErrorToast(it)
                finishActivity()
            }
        )

        onEach(State::devicePartList) {
            deviceAdapter.setDeviceParts(it)
        }

        onEach(State::selectedDevicePartList) {
            deviceAdapter.setSelectedParts(it)
        }

        // A failed report clears the report state so another attempt can be made; a successful one
        // clears the photo list, shows a toast and closes the screen.
        onAsync(
            State::report,
            uniqueOnly("report"),
            onFail = {
                Timber.i(it)
                showFallbackErrorToast(it)
                viewModel.clearReport()
            },
            onSuccess = {
                viewModel.clearPhotoFileList()
                requireContext().toast(R.string.bike_report_broken_neglect_accepted)
                finishActivity()
            }
        )

        onEach(State::photoFileList) {
            photoAdapter.setPhotoFileList(it)
            updatePhotoCount(it.size)
        }

        // A null result leaves the device panel showing whatever it showed before.
        onEach(State::recognizeCodeResult) {
            it?.let {
                binding.deviceInformation.setDeviceInfo(it.device)
            }
        }

        onEach(
            State::recognizeCodeResult,
            State::selectedDevicePartList
        ) { _, _ ->
            updateReportButton()
        }

        // uniqueOnly keeps a repeated delivery of the same value from opening the scanner a second
        // time.
        onEach(
            State::requireRecognizeCode,
            uniqueOnly("requireRecognizeCode")
        ) { required ->
            if (required) {
                binding.deviceInformation.setChangeEnable()
                withState(viewModel) {
                    // The scanner opens on its own only when no device has been recognized yet;
                    // otherwise the user changes the device through the panel's change button.
                    if (it.recognizeCodeResult == null) {
                        qrScanLauncher.launch(
                            BikeRecognizeCodeActivity.getIntent(
                                requireContext(),
                                getString(R.string.bike_broken_report_qr_scan_title),
                                ""
                            )
                        )
                    }
                }
            } else {
                binding.deviceInformation.setChangeDisable()
            }
        }
    }

    private fun hideKeyboard() = binding.edittextSelectPartDetail.run {
        clearFocus()
        hideIme()
    }

    /**
     * Has three outcomes. With the permission granted, it creates a MediaStore image entry, stores
     * its Uri in the view model and launches the capture. If a rationale should be shown, it shows
     * the dialog. Otherwise it requests the permission, and the result comes back through
     * permissionLauncher.
     */
    private fun startCamera() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val contentValues = ContentValues().apply {
                put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    "kakaot_bike_report_" + System.currentTimeMillis()
                )
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            // output file
            val outputUri: Uri? = requireContext().contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                // Stored in state so onQrScanResult can find the captured image after the capture
                // activity returns.
                viewModel.setOutputUri(outputUri)
            }.also {
                cameraLauncher.launch(it)
            }
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showPermissionDialog()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun view() {
        binding.run {
            // Window insets are turned into root padding by applyWindowInsets.
            ViewCompat.setOnApplyWindowInsetsListener(root, ::applyWindowInsets)

            toolbar.setNavigationOnClickListener(::onNavigationClick)

            deviceInformation.setCallback(object :
                ReportDeviceInformationView.ChangeListener {
                override fun onChangeClicked() {
                    qrScanLauncher.launch(
                        BikeRecognizeCodeActivity.getIntent(
                            requireContext(),
                            getString(R.string.bike_broken_report_qr_scan_title),
                            ""
                        )
                    )
                }
            })

            listSelectPart.run {
                // Each part item gets 12dp below it and 6dp to its right.
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        outRect.bottom = requireContext().dpToPx(12)
                        outRect.right = requireContext().dpToPx(6)
                    }
                })
                adapter = deviceAdapter
            }

            listPhoto.run {
                // The cache size matches the three-photo cap.
                setItemViewCacheSize(3)
                photoAdapter.setHasStableIds(true)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        // The leftover width is split into two gaps; for example, a 1080px list
                        // with 300px items gives (1080 - 900) / 2 = 90px.
                        val itemSpace =
                            ((parent.width - requireContext().resources.getDimension(R.dimen.bike_report_photo_item_width) * 3) / 2).toInt()
                        // A negative value means three items do not fit side by side, so no extra
                        // spacing is added.
                        if (itemSpace < 0) {
                            return
                        }
                        // Only the first two photos get a right gap, which leaves the third flush
                        // with the right edge.
                        if (position == 0 || position == 1) {
                            outRect.right = itemSpace
                        }
                    }
                })
                adapter = photoAdapter
                photoAdapter.setCallback(object : PhotoAdapter.RemoveClickListener {
                    override fun onRemoveClicked(position: Int) {
                        viewModel.deletePhotoFileAt(position)
                    }
                })
            }

            // The report sends the trip id from the fragment arguments and the current detail
            // text; the parts and the device are taken from view-model state.
            buttonReport.clicks()
                .throttleSec(500L)
                .subscribe {
                    // deviceType.toString() on a null device yields the text "null" rather than
                    // null.
                    withState(viewModel) { state ->
                        EventTracker.ixvoLinReportButtonClick(
                            state.recognizeCodeResult?.device?.brand?.code,
                            state.recognizeCodeResult?.device?.deviceType.toString()
                        )
                        viewModel.reportBroken(
                            args.tripId,
                            edittextSelectPartDetail.text.toString()
                        )
                    }
                }

            buttonPhoto.clicks()
                .throttleSec(500L)
                .subscribe {
                    startCamera()
                }

            edittextSelectPartDetail.afterTextChangeEvents().subscribe {
                updateReportButton()
            }

            // While the focused field can scroll itself, the scroll view is told not to intercept
            // the gesture on down and is released on up. Returning false leaves normal EditText
            // handling in place.
            edittextSelectPartDetail.setOnTouchListener { view, event ->
                if (view.hasFocus()) {
                    if (view.canScrollVertically()) {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                scroll.requestDisallowInterceptTouchEvent(true)
                            }
                            MotionEvent.ACTION_UP -> {
                                scroll.requestDisallowInterceptTouchEvent(false)
                            }
                            MotionEvent.ACTION_SCROLL -> {
                                scroll.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                    }
                }
                false
            }

            edittextSelectPartDetail.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    // Scrolls so the whole field stays in view once the keyboard appears.
                    scroll.smoothScrollTo(0, edittextSelectPartDetail.bottom)
            }

            // The event is passed to the scroll view by hand, and the listener returns true to
            // consume it. Lifting a finger anywhere on the scroll view hides the keyboard.
            scroll.setOnTouchListener { v, event ->
                v.onTouchEvent(event)
                if (event.action == MotionEvent.ACTION_UP) {
                    hideKeyboard()
                }
                true
            }

            scroll.viewTreeObserver.addOnScrollChangedListener {
                // The toolbar casts a shadow only while the content is scrolled away from the top.
                toolbar.elevation = if (scroll.canScrollVertically(-1)) {
                    5f
                } else {
                    0f
                }
            }

            // The sections are numbered 1 and 2 in front of their localized titles.
            textSelectTitle.text = "1 ${getString(R.string.bike_report_broken_categories_title)}"
            textPhotoTitle.text = "2 ${getString(R.string.bike_report_broken_photo_title)}"
        }
    }

    /**
     * Reads the Uri stored by startCamera, decodes and resizes the image, saves it as a
     * timestamped JPEG in the app's pictures directory and adds that file to the state. A missing
     * Uri or an undecodable image ends the method without adding anything.
     */
    private fun onQrScanResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            withState(viewModel) { state ->
                val uri = state.outputUri ?: return@withState
                val source = ImageUtils.getFromUri(requireContext(), uri) ?: return@withState

                val resize = ImageUtils.resize(source)

                val file = File(
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/" +
                            "kakaot_bike_report_" + System.currentTimeMillis() + ".jpg"
                )
                ImageUtils.saveAsFileFromPath(resize, file.absolutePath)
                // Both bitmaps are released after saving because only the written file is used
                // from here on.
                resize.recycle()
                source.recycle()
                viewModel.addPhotoFile(file)
            }
        }
    }

    /**
     * On success, a RecognizeCodeResult under the "data" extra replaces the device and clears the
     * earlier part selection and text. If the scan is cancelled before any device is known, the
     * screen closes; if a device is already set, it is kept.
     */
    private fun onGalleryResult(result: ActivityResult) {
        withState(viewModel) { state ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@withState
                val recognizeCodeData = data.getParcelableExtra<RecognizeCodeResult?>("data") ?: return@withState
                clearPartDetail()
                viewModel.setRecognizeCodeResult(recognizeCodeData)
            } else {
                if (state.recognizeCodeResult == null) {
                    finishActivity()
                }
            }
        }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startCamera()
        } else {
            showPermissionDialog()
        }
    }

    /**
     * The dialog offers only a confirm button and takes no further action.
     */
    private fun showPermissionDialog() {
        standardDialog {
            message(R.string.bike_report_photo_permission)
            positiveButton {
                text(R.string.base_confirm)
            }
        }.showSafely()
    }

    /**
     * Logs the close with the same device fields as the report click, then hides the keyboard and
     * finishes.
     */
    private fun onNavigationClick(view: View) = withState(viewModel) { state ->
        EventTracker.ixvoLinCloseButtonClick(
            state.recognizeCodeResult?.device?.brand?.code,
            state.recognizeCodeResult?.device?.deviceType.toString()
        )
        hideKeyboard()
        finishActivity()
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )

        // With the two types combined, each side takes the larger of the keyboard and gesture
        // insets, so the bottom padding covers whichever is taller.
        val imeInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemGestures()
        )

        view.updatePadding(top = systemBars.top, bottom = imeInsets.bottom)

        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}
