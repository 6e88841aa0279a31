/*
 * Shows one History record received through the intent and lets the user save or share a JPEG
 * snapshot of the full scrolled content. onCreate inflates the layout, wires the toolbar and the
 * two throttled buttons, then fills the text views, and finishes the activity when the record
 * extra is absent. Save and share both run through captureAndSave, which renders the scroll
 * content to a bitmap and writes it under app-specific external storage. It then either hands a
 * FileProvider URI to a share chooser or puts the image into the MediaStore. A lazily built
 * progress dialog is shown first and dismissed on each path that follows.
 */
package com.kakao.navi.presentation.screen.historydetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView

import base.ui.BaseActivity
import app.listdialog.UnicornDialog.Builder as AlertDialogBuilder

import com.jakewharton.rxbinding3.view.clicks

import com.kakao.taxi.R.id as HistoryIds
import com.kakao.taxi.R.layout as LayoutIds
import com.kakao.taxi.R.string as NaviStringIds
import com.kakao.navi.data.remote.model.History

import app.ui.util.progressDialog
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toKoreanWonString

import app.rx.throttleSec

import java.io.File
import java.io.FileOutputStream

class HistoryDetailActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one populateHistory reads, and History must be Parcelable
         * for getParcelableExtra to return it.
         */
        fun getIntent(context: Context, history: History): Intent {
            return Intent(context, HistoryDetailActivity::class.java).putExtra("extra_history", history)
        }
    }

    /**
     * Built on the first showLoading, so hideLoading, which is only reached after showLoading,
     * always finds it created.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this) }

    @SuppressLint("SetTextI18n")
    private fun populateHistory() {
        // The result of let is Unit when the record exists, so finish runs only when the intent or
        // its extra is null.
        intent?.getParcelableExtra<History>("extra_history")?.let { item ->
            with(item) {
                // A formatting failure leaves the field blank instead of crashing the screen.
                findViewById<TextView>(HistoryIds.date)!!.text = try {
                    item.departure_time.format("yy/MM/dd")
                } catch (e: Exception) {
                    ""
                }

                findViewById<TextView>(HistoryIds.departure_content)!!.text = departure_point ?: ""
                findViewById<TextView>(HistoryIds.destination_content)!!.text = arrival_point ?: ""

                // Both times sit in one try, so if either fails the whole range is blank;
                // otherwise it reads like "08:30 - 09:15".
                findViewById<TextView>(HistoryIds.time_content)!!.text = try {
                    "${item.departure_time.format("HH:mm")} - ${
                        item.arrival_time.format(
                            "HH:mm"
                        )
                    }"
                } catch (e: Exception) {
                    ""
                }

                findViewById<TextView>(HistoryIds.distance_content)!!.text = total_distance ?: "0km"

                // The fare strings are shown as given; only the zero fallback goes through
                // toKoreanWonString.
                findViewById<TextView>(HistoryIds.oiling_content)!!.text =
                    service_fare ?: 0.toKoreanWonString(this@HistoryDetailActivity)

                findViewById<TextView>(HistoryIds.toll_content)!!.text =
                    toll_fare ?: 0.toKoreanWonString(this@HistoryDetailActivity)

                findViewById<TextView>(HistoryIds.total_content)!!.text =
                    total_fare ?: 0.toKoreanWonString(this@HistoryDetailActivity)

            }
        } ?: finish()
    }

    private fun captureAndSave(view: NestedScrollView, needShare: Boolean) {
        showLoading()
        val capture = captureView(view)
        if (capture == null) {
            hideLoading()
            showErrorDialog()
            return
        }
        try {
            // A millisecond timestamp gives each press its own file name.
            val name = "${System.currentTimeMillis()}.jpg"
            val path = "${getExternalFilesDir(null)}/acmeapp"
            val outputFile = File("$path/", name)
            // The folder must exist before FileOutputStream opens the file inside it.
            ensureDirectory(path)

            FileOutputStream(outputFile).use {
                // use closes the stream even when compress throws, and the catch below then shows
                // the error dialog.
                capture.compress(Bitmap.CompressFormat.JPEG, 50, it)
            }

            hideLoading()
            if (needShare) {
                // The authority must match a FileProvider declared for this package whose paths
                // cover this folder; otherwise getUriForFile throws and the error dialog is shown.
                val uri = FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".fileprovider",
                    File("${outputFile.absolutePath}")
                )
                shareImage(uri)
            } else {
                saveImageToGallery(outputFile.absolutePath, this)
                showSuccessDialog()
            }
        } catch (e: Exception) {
            hideLoading()
            showErrorDialog()
        }


    }

    /**
     * The private JPEG stays where it is; this only makes a copy or an entry visible in the shared
     * image collection.
     */
    private fun saveImageToGallery(filePath: String, context: Context) {
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the bytes are copied through the resolver into the shared Pictures folder.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, File(filePath).name)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // On this path, a null insert result returns without writing any bytes.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            context.contentResolver.openOutputStream(uri)?.use { out ->
                File(filePath).inputStream().use { it.copyTo(out) }
            }
            return
        }
        // Before Android Q, registers the JPEG already written at this path rather than writing
        // its bytes through the resolver.
        values.put(MediaStore.Images.Media.DATA, filePath)

        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    private fun ensureDirectory(path: String) {
        File(path).run {
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            if (!exists()) File("$path/").mkdirs()
        }
    }

    // Draws the whole scroll content, not only the visible part, into a bitmap.
    private fun captureView(v: NestedScrollView): Bitmap? {
        val width = v.width
        // Uses the first child's height, the full content height, so the image is not cut to the
        // visible viewport.
        val height = v.getChildAt(0).height
        // Before the first layout pass the width is zero, which yields null and the error dialog.
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Lays the scroll view out at full content height so draw covers the parts that are
            // scrolled off screen.
            v.layout(0, 0, width, height)
            v.draw(canvas)
            return bitmap
        }
        return null

    }

    private fun setupListeners() {
        val scroll: NestedScrollView = findViewById<NestedScrollView>(HistoryIds.scroll_history)!!
        val abActionClose: Toolbar = findViewById<Toolbar>(HistoryIds.toolbar)!!
        val buttonLost: Button = findViewById<Button>(HistoryIds.button_save)!!
        val buttonShare: Button = findViewById<Button>(HistoryIds.button_share)!!
        abActionClose.setNavigationOnClickListener { finish() }
        // Throttling drops rapid repeat clicks so one burst of taps does not write several files.
        buttonLost.clicks().throttleSec(500).subscribe { captureAndSave(scroll, false) }
        buttonShare.clicks().throttleSec(500).subscribe { captureAndSave(scroll, true) }
    }

    private fun shareImage(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the chosen app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Share Image"))
        // The activity closes as soon as the chooser is started.
        finish()
    }

    /**
     * Both the confirm button and any other dismissal finish the activity after a save.
     */
    private fun showSuccessDialog() {
        AlertDialogBuilder(this)
            .setMessage(NaviStringIds.base_history_detail_success_msg)
            .setPositiveButton(NaviStringIds.base_confirm) {
                it.dismiss()
                finish()
            }
            .setOnDismissListener {
                it.dismiss()
                finish()
            }.show()
    }

    /**
     * Unlike the success dialog, this only closes itself, so the user stays on the screen and can
     * retry.
     */
    private fun showErrorDialog() {
        AlertDialogBuilder(this)
            .setMessage(NaviStringIds.base_error_common)
            .setPositiveButton(NaviStringIds.base_confirm) { it.dismiss() }
            .show()
    }

    private fun showLoading() {
        showSafely(progressDialog)
    }

    private fun hideLoading() {
        progressDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.navi_activity_history_detail)
        // Listeners are wired before populating, and populateHistory may finish the activity right
        // away.
        setupListeners()
        populateHistory()
    }
}
