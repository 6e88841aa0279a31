/*
 * Shows the receipt for one Call passed in the launching Intent and lets the user save or share it
 * as a JPEG. onCreate reads the Call once, and each onResume fills the text views from it through
 * bindReceiptData, which also sets fileNameSuffix for later image names. Both buttons disable the
 * save view and pass the root layout to saveReceiptImage. That method renders the layout to a
 * bitmap and writes a file under external storage. It then either opens a share chooser or adds
 * the file to the media store and finishes the activity, while failures go through onSaveFailed,
 * which re-enables the save view.
 */
package com.kakao.taxi.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.OfflinePayment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

public class ReceiptActivity extends BaseToolbarActivity2 {

    @InjectView(R.id.scroll_view) ScrollView scrollView;
    @InjectView(R.id.ll_receipt_root) LinearLayout rootLayout;

    @InjectView(R.id.tv_save_button) View saveBtnView;

    /*** 이용내역 ***/
    @InjectView(R.id.tv_payment_date) TextView paymentDateText;
    @InjectView(R.id.tv_start_time) TextView startTimeText;
    @InjectView(R.id.tv_start_location) TextView startLocationText;
    @InjectView(R.id.tv_end_time) TextView endTimeText;
    @InjectView(R.id.tv_end_location) TextView endLocationText;

    /*** 택시내역 ***/
    @InjectView(R.id.tv_distance) TextView distanceText;
    @InjectView(R.id.tv_company_name) TextView companyNameText;
    @InjectView(R.id.tv_company_number) TextView companyNumberText;
    @InjectView(R.id.tv_leader_name) TextView leaderNameText;
    @InjectView(R.id.tv_taxi_number) TextView taxiNumberText;
    @InjectView(R.id.tv_driver_name) TextView driverNameText;

    /*** 결제 금액 ***/
    @InjectView(R.id.tv_driving_fare) TextView drivingFareText;
    @InjectView(R.id.tv_etc_fare) TextView etcFareText;
    @InjectView(R.id.tv_total_fare) TextView totalFareText;
    @InjectView(R.id.tv_discount_event_fare) TextView discountEventText;
    @InjectView(R.id.tv_discount_coupon_fare) TextView discountCouponText;
    @InjectView(R.id.tv_final_fare) TextView finalFareText;

    /*** 결제 내역 ***/
    @InjectView(R.id.tv_payment_time) TextView paymentTimeText;
    @InjectView(R.id.tv_payment_method) TextView paymentMethodText;

    /**
     * Null whenever no save is running: created on show and set back to null on dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from the "receipt_call" extra; when absent, bindReceiptData leaves every view as laid
     * out.
     */
    Call call;
    /**
     * Set by bindReceiptData, so a save depends on onResume having run first; it falls back to the
     * empty string when created_at cannot be parsed.
     */
    String fileNameSuffix;

    /**
     * The extra key must match the one read in onCreate; the application context is used, so
     * callers need no Activity of their own.
     */
    public static Intent newIntent(Call call) {
        Intent intent = new Intent(GlobalApplication.context, ReceiptActivity.class);
        intent.putExtra("receipt_call", call);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        applyViewType(scrollView, BaseToolbarActivity2.ViewType.SCROLLVIEW);

        // Call is read back as a Parcelable.
        call = getIntent().getParcelableExtra("receipt_call");
        setTitle(getString(R.string.call_info_detail));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on every resume keeps the views and fileNameSuffix set before either button
        // can be pressed.
        bindReceiptData();
    }

    private void bindReceiptData() {
        // Every field that fails to parse or format is shown as this value instead of aborting the
        // whole bind.
        String unknownString = "";
        if (call != null) {
            SimpleDateFormat paymentTimeFormat = new SimpleDateFormat("yyyy.MM.dd. HH:mm");
            SimpleDateFormat paymentDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            SimpleDateFormat boardingTimeFormat = new SimpleDateFormat(" HH:mm");
            // Its leading underscore separates the time stamp from the image name prefix in
            // saveReceiptImage.
            SimpleDateFormat fileFormat = new SimpleDateFormat("_yyyyMMddHHmmss");

            try {
                // created_at is parsed with the shared MoneyUtils parser and re-formatted;
                // catching Exception covers a null string as well as a parse error.
                fileNameSuffix = fileFormat.format(MoneyUtils.format.parse(call.created_at));
            } catch (Exception e) {
                fileNameSuffix = unknownString;
            }

            // 헤더 날짜
            try {
                paymentDateText.setText(paymentDateFormat.format(MoneyUtils.format.parse(call.created_at)));
            } catch (Exception e) {
                paymentDateText.setText(unknownString);
            }
            // 승차지 시간, 주소
            String startTime;
            try {
                // The catch also covers a null driving or a null pickup time, both of which throw
                // here.
                startTime = boardingTimeFormat.format(call.driving.getPickupAt());
            } catch (Exception e) {
                startTime = unknownString;
            }

            // The leading space in boardingTimeFormat separates the label from the time.
            startTimeText.setText(getString(R.string.common_origin) + startTime);
            if (call.origin != null) {
                startLocationText.setText(call.origin.getName());
            }

            //하차지 시간, 주소
            String endTime;
            try {
                endTime = boardingTimeFormat.format(call.driving.getDropoffAt());
            } catch (Exception e) {
                endTime = unknownString;
            }
            endTimeText.setText(getString(R.string.common_destination) + endTime);
            if (call.dest != null) {
                endLocationText.setText(call.dest.getName());
            }

            if (call.payment != null) {
                //이동거리
                distanceText.setText(call.payment.distance / 1000.0 + "km");
            }

            //택시 회사 관련 내용
            if (call.taxi != null) {
                if (call.taxi.company != null) {
                    companyNameText.setText(call.taxi.company.name);
                    companyNumberText.setText(call.taxi.company.business_number);
                    leaderNameText.setText(call.taxi.company.owner);
                }

                taxiNumberText.setText(call.taxi.number);
            }

            if (call.driver != null) {
                driverNameText.setText(call.driver.name);
            }

            //결제 금액 관련
            if (call.payment != null) {
                drivingFareText.setText(MoneyUtils.formatMoney(call.payment.fare) + getString(R.string.common_currency));
                etcFareText.setText(MoneyUtils.formatMoney(call.payment.toll) + getString(R.string.common_currency));

                // Example: fare 12000 plus toll 2000 gives total 14000; coupon 3000 and event 1000
                // bring the final fare to 10000.
                int totalFare = call.payment.fare + call.payment.toll;
                int finalFare = totalFare - call.payment.discount_coupon_amount - call.payment.discount_event_amount;

                totalFareText.setText(MoneyUtils.formatMoney(totalFare) + getString(R.string.common_currency));
                // Discounts are negated so they read as deductions, for instance -1000 next to the
                // currency label.
                discountEventText.setText(MoneyUtils.formatMoney(-call.payment.discount_event_amount) + getString(R.string.common_currency));
                discountCouponText.setText(MoneyUtils.formatMoney(-call.payment.discount_coupon_amount) + getString(R.string.common_currency));

                // 결제 날짜
                String paymentTime;
                try {
                    paymentTime = paymentTimeFormat.format(MoneyUtils.format.parse(call.payment.createdAt));
                } catch (Exception e) {
                    paymentTime = unknownString;
                }
                finalFareText.setText(MoneyUtils.formatMoney(finalFare) + getString(R.string.common_currency));
                paymentTimeText.setText(paymentTime);
                // A null card means offline payment, shown with that type's display name.
                paymentMethodText.setText(call.payment.card == null ? OfflinePayment.getOfflinePayment().getSimpleDisplayName() : call.payment.card.getSimpleDisplayName());
            }
        }
    }

    /**
     * Renders view to a JPEG and either shares it or saves it to the gallery; the caller has
     * already disabled the save view, and every failure path ends in onSaveFailed.
     */
    private void saveReceiptImage(final View view, final boolean needShare) {
        showProgressDialog();

        view.buildDrawingCache();
        // The drawing cache can be null, for example when the view is too large to cache, so
        // captureView draws the view manually as a second attempt.
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap == null) {
            bitmap = captureView(view);
        }

        // Still null only when captureView found a zero width or height.
        if (bitmap == null) {
            onSaveFailed();
            return;
        }

        FileOutputStream fos;

        try {
            // The name depends only on the call's creation time, so saving the same receipt twice
            // writes to the same file name.
            final String imageName = getString(R.string.call_info_black_detail) + fileNameSuffix + ".jpeg";

            String imagePath = Environment.getExternalStorageDirectory().toString() + "/ExampleRide";
            // The directory is created if missing; if that fails, the stream below throws and is
            // handled by the catch blocks.
            ensureDirectory(imagePath);
            File file = new File(imagePath + "/", imageName);

            fos = new FileOutputStream(file);
            try {
                // Quality 50 on the 0–100 scale; the finally closes the stream even when compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            } finally {
                fos.close();
            }

            if (needShare) {
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider registered under that name for the content URI to be issued.
                Uri piqUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                shareImage(piqUri);
            } else {
                addImageToGallery(file.getAbsolutePath(), this);
                ToastUtil.toast(String.format(getString(R.string.call_info_save_msg), imageName));
            }

            // These steps run only after a successful write; the activity closes once the share
            // chooser is opened or the save message is shown.
            view.destroyDrawingCache();
            dismissProgressDialog();
            finish();
        } catch (FileNotFoundException e) {
            Logger.e(this, e);
            onSaveFailed();
        } catch (Exception e) {
            Logger.e(this, e);
            onSaveFailed();
        }
    }

    /**
     * mkdirs creates any missing parent folders; its result is not checked.
     */
    private static void ensureDirectory(String dir) {
        if (!new File(dir).exists()) {
            new File(dir + "/").mkdirs();
        }
    }

    /**
     * Inserts a media store row pointing at the file path so gallery apps can list the saved
     * image.
     */
    private static void addImageToGallery(String filePath, Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void shareImage(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick any app that accepts an image/jpeg stream.
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Undoes the click handlers' disabling so the user can try again after a failed save.
     */
    private void onSaveFailed() {
        dismissProgressDialog();
        ToastUtil.toast(getString(R.string.call_info_save_fail));
        saveBtnView.setEnabled(true);
    }

    /**
     * Returns null when the view has not been measured, that is when width or height is 0.
     * Otherwise it lays the view out at its current size from the origin and draws it into an
     * ARGB_8888 bitmap, at 4 bytes per pixel, so 1080 by 4000 needs about 17 MB.
     */
    static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap captureBitmap = null;

        if (width > 0 && height > 0) {
            captureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureBitmap);
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }

        return captureBitmap;
    }

    private void showProgressDialog() {
        // Created lazily, because dismissProgressDialog drops the instance after each save.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.common_loading_msg));
        }

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OnClick(R.id.tv_share_button)
    public void onShareBtnClicked() {
        // Only the save view is disabled; the share button has no field and stays clickable.
        saveBtnView.setEnabled(false);
        saveReceiptImage(rootLayout, true);
    }

    @OnClick(R.id.tv_save_button)
    public void onSaveBtnClicked() {
        saveBtnView.setEnabled(false);
        saveReceiptImage(rootLayout, false);
    }
}
