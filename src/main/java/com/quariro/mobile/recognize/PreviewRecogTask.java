/*
 * Runs one recognition pass off the UI thread on a single NV21 camera frame and reports the
 * outcome through a callback. Corner points come from the caller, from reader.findEdgePoints, or
 * from a guide rectangle mapped onto the frame. The frame is then warped to an RGB crop,
 * recognized, and written into the shared RecognizeResult singleton. Callers must call
 * setCallback, and setGuideRect when edge detection is off, before execute. The background pass
 * writes success and resultCode, and onPostExecute reads them to pass to the callback.
 */
package com.quariro.mobile.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quariro.izmobilereader.IZMobileReaderJNI;
import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.data.CreditCardRecognizeResult;
import com.quariro.mobile.data.IDCardRecognizeResult;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;

public class PreviewRecogTask extends AsyncTask<Void, Void, Void> {

    private Activity activity;
    private IZMobileReaderJNI reader;

    /**
     * Receives the final success flag and code in onPostExecute. It must be set before execute,
     * because onPostExecute calls it without a null check.
     */
    private PassportPreviewRecogTask.RecognitionCallback callback;

    /**
     * Written only by runRecognition on the background thread and read afterwards in
     * onPostExecute. resultCode is 0 on success; each failure exit sets its own nonzero code.
     */
    private boolean success;
    private int resultCode;
    private boolean useEdgeDetect;

    private byte[] imageData;
    private int width;
    private int height;
    /**
     * Used only when useEdgeDetect is false. It is in preview-surface coordinates, and screenRect
     * gives the surface size that the mapping divides by.
     */
    private Rect guideRect;
    private Rect screenRect;

    private boolean isPreview;

    /**
     * edgePoints may be null; when edge detection is on, that makes runRecognition locate the
     * corners itself.
     */
    public PreviewRecogTask(Activity activity, byte[] imageData, int width, int height,
                            IZMobileReaderJNI reader, boolean useEdgeDetect, Point[] edgePoints, boolean isPreview) {
        this.reader = reader;
        this.activity = activity;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.useEdgeDetect = useEdgeDetect;
        this.edgePoints = edgePoints;
        this.isPreview = isPreview;
    }

    /**
     * Every exit path sets success and resultCode, so onPostExecute always has an outcome to
     * report.
     */
    private void runRecognition() {
        long sTime = System.currentTimeMillis();

        int width = 0;
        int height = 0;

        IZMobileReaderResult resOCR = new IZMobileReaderResult();

        Point[] pointsAuto = new Point[4];

        width = this.width;
        height = this.height;

        try {
            Point[] points = pointsAuto;

            if (this.useEdgeDetect) {
                points = this.edgePoints;
                if (points == null) {
                    // Auto-detects the four corners into pointsAuto. A nonzero return stops the
                    // pass with code 17 before any warping is done.
                    int result = reader.findEdgePoints(1, imageData, imageData.length, width, height,
                            new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), pointsAuto);
                    if (result != 0) {
                        this.success = false;
                        this.resultCode = 17;
                        return;
                    }
                    points = pointsAuto;
                }
            } else {
                // Scales the guide rectangle from a portrait surface onto the landscape frame,
                // then rotates it 90 degrees. Example: guide (100,200,900,700) on a 1080x1920
                // surface with a 1920x1080 frame gives originRect (100,200,900,700) and roi90
                // (200,180,700,980).
                CommonUtils.log("v", "mleader guideRect = " + guideRect + " screenRect = " + screenRect);

                // surface view rect -> original size rect
                Rect originRect = new Rect(guideRect.left * height / screenRect.right,
                        guideRect.top * width / screenRect.bottom,
                        guideRect.right * height / screenRect.right,
                        guideRect.bottom * width / screenRect.bottom);

                // rotate 90d
                Rect roi90 = new Rect();
                roi90.left = originRect.top;
                roi90.top = height - originRect.right;
                roi90.right = originRect.bottom;
                roi90.bottom = height - originRect.left;

                // The corners go clockwise from top-left, the same order the edge-detect path
                // passes to transformPerspective.
                pointsAuto[0] = new Point(roi90.left, roi90.top);
                pointsAuto[1] = new Point(roi90.right, roi90.top);
                pointsAuto[2] = new Point(roi90.right, roi90.bottom);
                pointsAuto[3] = new Point(roi90.left, roi90.bottom);

                points = pointsAuto;
            }

            IZMobileReaderResultRgb resultRgb = new IZMobileReaderResultRgb();

            // Warps the quadrilateral out of the NV21 frame into an upright RGB image in
            // resultRgb. A nonzero return fails with code 18.
            int ret = reader.transformPerspective(1/*nv21 format*/, imageData, imageData.length, width, height, points, resultRgb);
            if (ret != 0) {
                this.success = false;
                this.resultCode = 18;
                return;
            }

            int rotation = 0;

            // From here on, width and height describe the warped crop; the original frame size
            // stays in this.width and this.height.
            width = resultRgb.rgbWidth;
            height = resultRgb.rgbHeight;

            // A crop taller than it is wide is passed to recognize with a rotation of 90.
            if (width < height) {
                rotation = 90;
            }

            float aspectRatio = (float) width / (float) height;
            // Normalises the ratio to at most 1, so orientation does not matter. Example: 856x540
            // gives 1.585, which becomes 540/856 ≈ 0.631.
            if (aspectRatio > 1) {
                aspectRatio = (float) height / (float) width;
            }

            CommonUtils.log("e", "mleader aspectRatio = " + aspectRatio);

            // Only auto-detected crops are checked against the profile's ratio bounds; a
            // guide-rect crop is never rejected here.
            if (useEdgeDetect && (aspectRatio > MIDReaderProfile.getInstance().MAX_ASPECT_RATIO || aspectRatio < MIDReaderProfile.getInstance().MIN_ASPECT_RATIO)) {
                CommonUtils.log("e", "mleader AutoCropFailed!");
                this.success = false;
                this.resultCode = 19;
                return;
            }

            RecognizeResult recRes = RecognizeResult.getInstance();

            CommonUtils.log("e", "mleader width / height = " + resultRgb.rgbWidth + " /" + resultRgb.rgbHeight);
            ret = reader.recognize(6, resultRgb.rgbData, resultRgb.rgbDataLen, resultRgb.rgbWidth, resultRgb.rgbHeight,
                    new Rect(0, 0, 0, 0), rotation, resOCR);
            CommonUtils.log("d", "mleader recognize ret = " + ret);
            CommonUtils.log("d", "mleader result = " + resOCR);
            // resultRgb is cleared once recognize has run, so nothing after this point may read
            // its pixel data.
            resultRgb.clear();
            float recTimes = (float) (System.currentTimeMillis() - sTime) / 1000.0f;
            CommonUtils.log("d", "인식, 걸린 시간 : " + (recTimes));

            if (ret != 0) {
                //error
                this.success = false;
                this.resultCode = 20;
                return;
            } else {
                CommonUtils.log("e", "mleader recognize SUCCESS!!!");
                CommonUtils.log("d", "성공, 총 걸린 시간 : " + (recTimes));
                CommonUtils.log("d", "mleader recongnize success, take times : " + recTimes);

                MIDReaderProfile profile = MIDReaderProfile.getInstance();
                // The grayscale check reads resOCR's own RGB output, not the warped crop.
                recRes.setIsGrayScale(CommonUtils.isGrayScaleImageExceptOuter(resOCR.rgbData, 20, profile.ISGRAY_CHECK_PIXEL_SPACING, profile.ISGRAY_DETERMINE_RATIO, resOCR.rgbWidth, resOCR.rgbHeight));
                if (useEdgeDetect) {
                    IDCardRecognizeResult idCardResult = new IDCardRecognizeResult(resOCR, activity);
                    // Stores the full original frame using the constructor's dimensions, not the
                    // crop size.
                    storeOriginImage(recRes, this.width, this.height, this.imageData);
                    recRes.storeEdgePoints(points);
                    recRes.setRecognizeResult(activity, 353637664, resOCR, recTimes);
                    this.success = true;
                    this.resultCode = 0;

                    // 이미지 저장
                    if(MIDReaderProfile.getInstance().SAVE_IMAGE_MODE) {
                        // These writes run only after success has already been set, so an
                        // exception thrown here is caught and overrides the outcome with code 16.
                        CommonUtils.saveOriginRawImage(activity.getApplicationContext());
                        Bitmap recogImg = recRes.getRecogResultImage(false);
                        byte[] rawRgb = CommonUtils.convertBitmapToRgb(recogImg);
                        CommonUtils.saveCropRawImage(activity.getApplicationContext(), rawRgb, recogImg.getWidth(), recogImg.getHeight());
                    }

                } else {
                    CreditCardRecognizeResult creditCardResult = new CreditCardRecognizeResult(resOCR, activity);

                    // A recognize call that returns 0 still counts as a failure, with code 24,
                    // when no card number was extracted.
                    if (TextUtils.isEmpty(creditCardResult.getCardNumber())) {
                        this.success = false;
                        this.resultCode = 24;
                        return;
                    }

                    recRes.setRecognizeResult(activity, 353637664, resOCR, recTimes);
                    this.success = true;
                    this.resultCode = 0;
                }
            }

        } catch (Exception e) {
            // Any exception during the pass, including a null guideRect or a zero-sized
            // screenRect, ends as failure code 16.
            if (MIDReaderProfile.getInstance().DEBUGABLE) e.printStackTrace();
            else {CommonUtils.log("e", "error 1");}
            this.success = false;
            this.resultCode = 16;
            return;
        }

        return;
    }

    public void setCallback(PassportPreviewRecogTask.RecognitionCallback callback) {
        this.callback = callback;
    }

    public void setGuideRect(Rect guideRect, Rect screenRect) {
        this.guideRect = guideRect;
        this.screenRect = screenRect;
    }

    /**
     * Only indices that are multiples of 4 do work, and each one fills a whole RGBA pixel with
     * alpha 0xFF. Example: i=8 is pixel 2 and reads rgb[6..8]. The output length must be a
     * multiple of 4 and no more than 4/3 of the input length.
     */
    private void convertRgbToRgba(byte[] rgbData, byte[] rgbaDataOut) {
        for(int i=0; i < rgbaDataOut.length; i++) {
            if (i % 4 == 0) {
                int rgb = i / 4 * 3;
                rgbaDataOut[i] = rgbData[rgb];
                rgbaDataOut[i+1] = rgbData[rgb+1];
                rgbaDataOut[i+2] = rgbData[rgb+2];
                rgbaDataOut[i+3] = (byte)0xFF;
            }
        }
    }

    /**
     * Converts the frame through RGB to RGBA in two full-size buffers of width*height*3 and
     * width*height*4 bytes. Both the stream copy and the raw copy are handed to RecognizeResult.
     */
    private void storeOriginImage(RecognizeResult recRes, int width, int height, byte[] nv21){

        byte[] rgbData = new byte[width * height * 3];
        byte[] rgbaData = new byte[width * height * 4];

        CommonUtils.NV21toRGB(nv21, width, height, rgbData); // nv21 to rgb
        convertRgbToRgba(rgbData, rgbaData); // rgb to rgba

        recRes.storeOrigin(this.activity, new ByteArrayInputStream(rgbaData)); // store origin
        recRes.setOriginWidth(width);
        recRes.setOriginHeight(height);
        recRes.storeRawOrigin(activity, rgbaData);
    }

    /**
     * When it is non-null and edge detection is on, these corners are used as given and
     * findEdgePoints is skipped.
     */
    Point[] edgePoints;

    @Override
    protected Void doInBackground(Void... voids) {
        this.runRecognition();

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // This runs on the UI thread after doInBackground, so the fields written in the background
        // are visible here.
        callback.onComplete(this.success, resultCode, null);
    }
}
