/*
 * Runs recognition on images held by the RecognizeResult singleton, using the inherited
 * mIZMobileReader. Each entry point decodes stored encoded bytes into a Bitmap, copies its pixels
 * into a byte array, recycles the Bitmap and passes the array with its width and height to the
 * reader. recognize reads the whole frame inside a region scaled from screen to image coordinates.
 * recognizeRotate first crops the card through cropWithEdgeDetection and then routes the crop by
 * mRecogType to recognizeRawImage, recognizeRgbImage or a direct store. copyCheck crops through
 * cropImage and runs ID identification, and the points each cropping step records in
 * RecognizeResult are what recognizeRgbImage later reads back.
 */
package com.quariro.mobile.recognize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.quariro.izmobilereader.CopyCheckResult;
import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultCopyCheck;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.data.IDCardRecognizeResult;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.edit.ImgUtils;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Relies on inherited state: mRoi, mRecogType, mIsAutoCrop, mContext and mIZMobileReader are not
 * declared here. Each reader call below is guarded against a null mIZMobileReader, either directly
 * or through the crop step returning a non-zero code.
 */
public class MemoryBaseRecognizeTask extends RecognizeAsyncTask {

    /**
     * The constructors only forward their arguments to RecognizeAsyncTask. They differ in whether
     * the scan area arrives as a Rect, as a Rect with inner and outer regions, or as an array of
     * Points.
     */
    public MemoryBaseRecognizeTask(Context context, Rect mRoi, String domainName, String domainPath, String licensePath,
                            int recogType, boolean isAutoCrop) {
        super(context, mRoi, domainName, domainPath, licensePath, recogType, isAutoCrop);
    }

    public MemoryBaseRecognizeTask(Context context, Rect mRoi, String domainName, String domainPath, String licensePath,
                            int recogType, boolean isAutoCrop, Rect innerROI, Rect outerROI) {
        super(context, mRoi, domainName, domainPath, licensePath, recogType, isAutoCrop, innerROI, outerROI);
    }

    public MemoryBaseRecognizeTask(Context context, Point[] mPoints, String domainName, String domainPath, String licensePath,
                            int recogType, boolean isAutoCrop) {
        super(context, mPoints, domainName, domainPath, licensePath, recogType, isAutoCrop);
    }

    // 이미지 인식
    @Override
    protected void recognize(Context context, Rect screenRect, Rect rect) {
        // Whole-frame recognition: decodes the stored origin and recognizes it inside a region
        // scaled from screen to image pixels. On success it may replace the result's image with
        // the guide-rect crop before storing. Each early return before the reader call stores
        // nothing in RecognizeResult.
        RecognizeResult recognizeResult = RecognizeResult.getInstance();

        if (recognizeResult == null) {
            CommonUtils.log("e", "recognizeResult is null!");
            return;
        }

        if (recognizeResult.origin() == null) {
            CommonUtils.log("e", "recognizeResult.origin() is null!");
            return;
        }

        // origin() holds encoded bytes, so decodeByteArray yields null when they cannot be
        // decoded; the check below turns that into a logged return.
        Bitmap originImage = BitmapFactory.decodeByteArray(recognizeResult.origin(), 0, recognizeResult.origin().length);
        if (originImage == null) {
            CommonUtils.log("e", "originImage is null!");
            return;
        }

        // The size is captured before the bitmap is recycled and is the image-space size used by
        // all the scaling below.
        int originImageWidth = originImage.getWidth();
        int originImageHeight = originImage.getHeight();
        CommonUtils.log("d", "mleader originImage " + originImageWidth + " / " + originImageHeight);


        // 이미지 원본 할당
        ByteBuffer byteBuffer = ByteBuffer.allocate(originImage.getRowBytes() * originImage.getHeight());
        // The buffer is sized rowBytes × height, which covers every row including any row padding,
        // so copyPixelsToBuffer has room for the whole pixel array. The reader therefore receives
        // raw pixels in the bitmap's layout, not the encoded bytes.
        originImage.copyPixelsToBuffer( byteBuffer );
        // array() returns the buffer's own backing array, and clearing the buffer afterward only
        // resets its position, so these bytes stay intact. The cast to Buffer binds clear() to the
        // Buffer method rather than the ByteBuffer override that newer JDKs add and older Android
        // runtimes lack.
        byte[] originByteData = byteBuffer.array();
        ((Buffer) byteBuffer).clear();
        // The pixels now live in originByteData, so the bitmap is freed; originImage must not be
        // used after this line.
        originImage.recycle();

        // Filled by the reader call below; its rgb fields may later be replaced by the guide-rect
        // crop.
        IZMobileReaderResult readerResult = new IZMobileReaderResult();

        // Timing starts after decoding and the pixel copy, so takeTime covers only the reader
        // call.
        long startTime = System.currentTimeMillis();

        // When screenRect is null the reader receives this empty rect; otherwise it is replaced
        // below.
        Rect cropROI = new Rect(0, 0, 0, 0);
        int rotateModeCode = 0;
        if (screenRect != null) {
            // Scales mRoi from screen to image pixels per axis, multiplying before dividing so
            // integer truncation happens once. Example: screen right 1000, bottom 2000, image
            // 500×1000, mRoi (100,200,900,1800) gives (50,100,450,900). screenRect.right and
            // bottom serve as the screen size and must be non-zero.
            cropROI = new Rect( mRoi.left * originImageWidth / screenRect.right,
                    mRoi.top * originImageHeight / screenRect.bottom,
                    mRoi.right * originImageWidth / screenRect.right, 
                    mRoi.bottom * originImageHeight / screenRect.bottom);

            // A portrait screen with a landscape image is handled as the image turned by a quarter
            // turn: the ROI is first scaled against the swapped image size, then mapped back into
            // the unturned image.
            if( screenRect.right < screenRect.bottom && originImageWidth > originImageHeight) {
                // 이미지를 회전한 경우 scan rect를 구해주기 위해서
                Rect scanRectRotate = new Rect( mRoi.left * originImageHeight / screenRect.right,
                                                mRoi.top * originImageWidth / screenRect.bottom,
                                                mRoi.right * originImageHeight / screenRect.right,
                                                mRoi.bottom * originImageWidth / screenRect.bottom);

                // Maps back with x = turned y and y = height − turned x, the inverse of a
                // clockwise quarter turn. Taking top from right and bottom from left keeps top
                // above bottom. Example: image 2000×1000, screen 500×1000, mRoi (100,200,400,800)
                // scales to (200,400,800,1600) and maps to (400,200,1600,800), inside the image.
                Rect scanRect = new Rect();
                scanRect.left = scanRectRotate.top;
                scanRect.top = originImageHeight - scanRectRotate.right;
                scanRect.right = scanRectRotate.bottom;
                scanRect.bottom = originImageHeight - scanRectRotate.left;

                cropROI = scanRect;
                // The mapped rect goes to the reader together with rotation 90 in this branch; in
                // the other screenRect case rotation stays 0.
                rotateModeCode = 90;
            }
        }else {
            // With no screenRect the whole frame is read with the empty rect, and the rotation
            // comes only from the profile's portrait setting.
            rotateModeCode = MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT ? 90 : 0;
        }
        if (mIZMobileReader != null) {
            // A return of 0 is treated as success, with readerResult filled in; any other value is
            // handled as a failure code.
            int nRet = mIZMobileReader.recognize(6, originByteData, originByteData.length, originImageWidth,
                    originImageHeight, cropROI, rotateModeCode, readerResult);

            float takeTime = (float) (System.currentTimeMillis() - startTime) / (float) (1000);

            // On failure only the code is stored, through the one-argument setRecognizeResult, and
            // readerResult is cleared before returning.
            if (nRet != 0) {
                CommonUtils.log("d", "passport Recognize Fail.. nRet=" + nRet);

                recognizeResult.setRecognizeResult(nRet);
                readerResult.clear();

                return;
            }

            // 그레이이미지 인식 부가 기능
            MIDReaderProfile midReaderProfile = MIDReaderProfile.getInstance();
            // The grayscale check runs on the reader's own rgb output, before the guide-rect step
            // below can replace rgbData. The fixed 20 and the profile's spacing and ratio are
            // passed through unchanged.
            boolean isGrayScaleImage = CommonUtils.isGrayScaleImageExceptOuter(
                                                    readerResult.rgbData,
                                                    20,
                                                    midReaderProfile.ISGRAY_CHECK_PIXEL_SPACING,
                                                    midReaderProfile.ISGRAY_DETERMINE_RATIO,
                                                    readerResult.rgbWidth, readerResult.rgbHeight);
            recognizeResult.setIsGrayScale(isGrayScaleImage);

            if(MIDReaderProfile.getInstance().SAVE_IMAGE) {
                String fileSuffix = "SUCCESS";
                if (nRet != 0) {
                    fileSuffix = "RecogFail(" + nRet + ")";
                }
                CommonUtils.saveOriginImageForDebug(context, fileSuffix);
            }

            CommonUtils.log("d", "mleader recongnize success and take times:" + takeTime);

            // The stored rgb image becomes a crop of the stored origin bitmap only when both the
            // guide rect and the screen rect are given; otherwise the reader's rgb output is kept.
            if(rect != null && screenRect != null) {
                // orgBitmap comes from getOriginImage, not from the recycled originImage. Its size
                // sets the scale here, while the orientation test below uses the decoded size.
                Bitmap orgBitmap = recognizeResult.getOriginImage();
                Rect guideRect;
                // In portrait mode with a landscape image the guide rect is scaled against the
                // swapped bitmap size, and the bitmap is turned so rect and bitmap share the
                // portrait frame. Example: bitmap 2000×1000, screen 0..500 × 0..1000, rect
                // (50,100,450,900) scales to (100,200,900,1800), which fits the turned 1000×2000
                // bitmap.
                if(MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT
                        && (originImageWidth > originImageHeight)) { // 가로 길이가 길 경우 (회전된 상태)
                    guideRect = new Rect( rect.left
                            * orgBitmap.getHeight() / (screenRect.right - screenRect.left),
                            rect.top * orgBitmap.getWidth()
                                    / (screenRect.bottom - screenRect.top),
                            rect.right * orgBitmap.getHeight()
                                    / (screenRect.right - screenRect.left),
                            rect.bottom * orgBitmap.getWidth()
                                    / (screenRect.bottom - screenRect.top) );

                    Matrix matrix = new Matrix();
                    // postRotate(90) turns clockwise; createBitmap with this matrix returns a new
                    // bitmap whose width and height are swapped.
                    matrix.postRotate(90);
                    orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(),
                            orgBitmap.getHeight(), matrix, true);
                } else {
                    // Unlike the ROI scaling above, this divides by the screen rect's width and
                    // height rather than its right and bottom; the two agree when the screen rect
                    // starts at 0,0.
                    guideRect = new Rect( rect.left
                            * orgBitmap.getWidth() / (screenRect.right - screenRect.left),
                            rect.top * orgBitmap.getHeight()
                                    / (screenRect.bottom - screenRect.top),
                            rect.right * orgBitmap.getWidth()
                                    / (screenRect.right - screenRect.left),
                            rect.bottom * orgBitmap.getHeight()
                                    / (screenRect.bottom - screenRect.top) );
                }

                // guideRect is kept on the result in orgBitmap coordinates.
                readerResult.guideRect = guideRect;
                // createBitmap throws IllegalArgumentException when the rect reaches outside
                // orgBitmap, and recognize has no try block, so guideRect must lie inside the
                // bitmap.
                Bitmap bitmap = Bitmap.createBitmap(orgBitmap,
                                                    guideRect.left,
                                                    guideRect.top,
                                                    guideRect.width(),
                                                    guideRect.height()
                                                    );
                // rgbData becomes whatever bitmapToByteArray produces for the crop. Length, width
                // and height are reset together so later readers of readerResult see one
                // consistent image.
                readerResult.rgbData = CommonUtils.bitmapToByteArray(bitmap);
                readerResult.rgbDataLen = readerResult.rgbData.length;
                readerResult.rgbWidth = guideRect.width();
                readerResult.rgbHeight = guideRect.height();
            }

            // screenRect is attached even when null. The result is then stored with the success
            // code and the time measured around the reader call.
            readerResult.screenRect = screenRect;

            recognizeResult.setRecognizeResult( context, nRet, readerResult, takeTime);
        }
    }

    // 사본판별
    @Override
    protected void copyCheck(Context context) {
        // Copy check on the stored copy-check origin. The origin is decoded and cropped through
        // cropImage, then run through the reader's ID identification. Every failed step stores
        // MICCFAIL. An exception is logged and also stores MICCFAIL.
        RecognizeResult recognizeResult = RecognizeResult.getInstance();
        // Fetched before the try so the catch can still record MICCFAIL; the null guard there
        // covers a null from getIDCardRecognizeResult.
        IDCardRecognizeResult idCardRecognizeResult = recognizeResult.getIDCardRecognizeResult();

        int nRet;

        try {
            if (recognizeResult.copyCheckOrigin() == null) {
                CommonUtils.log("e",  "사본판별 원본이미지가 존재하지 않습니다.");
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                return;
            }

            // copyCheckOrigin is decoded here, not origin(). Its size is what cropImage receives
            // as the width and height of the image to crop.
            Bitmap originImage = BitmapFactory.decodeByteArray(recognizeResult.copyCheckOrigin(), 0, recognizeResult.copyCheckOrigin().length);
            if (originImage == null) {
                CommonUtils.log("e", "사본판별 원본이미지가 존재하지 않습니다.");
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                return;
            }

            int originImageWidth = originImage.getWidth();
            int originImageHeight = originImage.getHeight();
            CommonUtils.log("i", "mleader w/h = " + originImageWidth + "/" + originImageHeight );

            // 이미지 원본 할당
            ByteBuffer byteBuffer = ByteBuffer.allocate(originImage.getRowBytes() * originImage.getHeight());
            // Same pixel copy as in recognize: the buffer covers rowBytes × height, its backing
            // array becomes the reader input, and the bitmap is recycled once copied.
            originImage.copyPixelsToBuffer( byteBuffer );
            byte[] originByteData = byteBuffer.array();
            ((Buffer) byteBuffer).clear();
            originImage.recycle();

            if(originByteData == null ) {
                CommonUtils.log("e", "copycheck rawImageData is null!");
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                return;
            }

            IZMobileReaderResultRgb readerCropResult = new IZMobileReaderResultRgb();
            IZMobileReaderResult readerResult = new IZMobileReaderResult();

            // Fills readerCropResult with the perspective-corrected card. When auto crop rejects
            // the aspect ratio, cropImage also writes its code into recognizeResult, so a
            // copy-check failure can change the stored recognition code.
            nRet = cropImage( context, originByteData, originImageWidth, originImageHeight, recognizeResult,
                                              readerCropResult);
            if (nRet != 0) {
                if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                    CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                return;
            }

            // Timing starts after cropping, so copyCheckTime covers only the identification call.
            IZMobileReaderResultCopyCheck readerResultCopyCheck = new IZMobileReaderResultCopyCheck();
            long startTime = System.currentTimeMillis();

            // With SAVE_IMAGE_MODE on, the cropped rgb data is saved with its width and height
            // before identification.
            if (MIDReaderProfile.getInstance().SAVE_IMAGE_MODE) {
                CommonUtils.saveRawImage( context, readerCropResult.rgbData, readerCropResult.rgbWidth, readerCropResult.rgbHeight);
            }

            // Identification runs on the cropped rgb data, not on the full frame.
            nRet = mIZMobileReader.ProcessIDCardIdentificationWithDataPtr(6,
                    readerCropResult.rgbData, readerCropResult.rgbDataLen, readerCropResult.rgbWidth, readerCropResult.rgbHeight,
                    readerResultCopyCheck);

            long endTime = System.currentTimeMillis();

            if (nRet != 0) {
                CommonUtils.log("e", "CopyCheck RecognizeFailed!");
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
                return;
            }

            float recogIDTime = (float)(endTime - startTime) / (float)(1000);
            CommonUtils.log("e", "mleader CopyCheck SUCCESS!!!");
            CommonUtils.log("d", "사본판별 성공, 총 걸린 시간 : " + recogIDTime);
            CommonUtils.log("d", "mleader CopyCheck success, take times : " + recogIDTime);

            // A copyCheck value of 1 maps to MICCRealCard; every other value, 0 included, maps to
            // MICCFakeCard. The time is set only on this success path.
            idCardRecognizeResult.setCopyCheckResult(
                    readerResultCopyCheck.copyCheck == 1 ? CopyCheckResult.MICCRealCard : CopyCheckResult.MICCFakeCard);
            idCardRecognizeResult.copyCheckTime = recogIDTime;
        } catch (Exception e) {
            // Any exception from decoding, cropping or the reader ends here; MICCFAIL is stored
            // unless idCardRecognizeResult is null.
            CommonUtils.log("e", " " + e.getMessage());
            e.printStackTrace();
            if (idCardRecognizeResult != null)
                idCardRecognizeResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
        }
    }

    // 이미지 크롭
    private int cropImage(Context context, byte[] rawImage, int width, int height, RecognizeResult recogResult,
                          IZMobileReaderResultRgb cropResult) {
        // Crops the copy-check image to the card. With auto crop it runs the perspective transform
        // on the stored edge points and, for mRecogType 1, checks the aspect ratio. Without auto
        // crop it reorders or turns the stored points in portrait mode, uses them unchanged
        // otherwise, or falls back to the whole image. Returns 0 on success, otherwise a failure
        // code.
        int nRet = 0;

        // Points and bitmap come from the singleton rather than recogResult; in copyCheck both
        // refer to RecognizeResult.getInstance().
        Point[] scanedImgPoints = RecognizeResult.getInstance().getEdgePoints();
        // The origin bitmap is used only for its size, which is taken as the frame of the stored
        // points, and is recycled straight away. A null bitmap throws here, which copyCheck's
        // catch turns into MICCFAIL.
        Bitmap bitmap = RecognizeResult.getInstance().getOriginImage();
        int originImageWidth = bitmap.getWidth();
        int originImageHeight = bitmap.getHeight();
        bitmap.recycle();

        if (scanedImgPoints != null) {
            // Called with the stored origin's size and the size of the image being cropped. When
            // no points were stored, scanedImgPoints stays null.
            scanedImgPoints = CommonUtils.convertPointToAnother(new Point(originImageWidth, originImageHeight),
                    new Point(width, height), scanedImgPoints);
        }

        // edgePoints starts as four null entries and receives the stored points only in the
        // non-portrait manual branch. Every other path passes these nulls to setCroppedPoints.
        Point[] edgePoints = new Point[4];
        if(mIZMobileReader != null) {
            // Auto crop passes the converted points straight to the transform, null or not, and
            // skips the portrait handling of the manual branch.
            if (mIsAutoCrop) {
                nRet = mIZMobileReader.transformPerspective(6, rawImage, rawImage.length, width, height,
                                                                scanedImgPoints, cropResult);
                CommonUtils.log("d", "cropimage width = " + cropResult.rgbWidth
                                    + ", cropimage height = " + cropResult.rgbHeight );

                MIDReaderProfile midReaderProfile = MIDReaderProfile.getInstance();
                // For mRecogType 1 the crop's short side over its long side must lie between
                // MIN_ASPECT_RATIO and MAX_ASPECT_RATIO. This branch covers landscape crops and
                // the next one portrait crops; a square crop passes both. Example: 856×540 gives
                // 0.631, accepted only if MIN ≤ 0.631 ≤ MAX. A rejection is stored in recogResult
                // as well as returned.
                if (cropResult.rgbWidth > cropResult.rgbHeight
                        && mRecogType == 1
                        && ( ((float) cropResult.rgbHeight / (float) cropResult.rgbWidth) > midReaderProfile.MAX_ASPECT_RATIO
                        || ((float) cropResult.rgbHeight / (float) cropResult.rgbWidth) < midReaderProfile.MIN_ASPECT_RATIO)) {
                    if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                        CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");

                    float ratio = (float) cropResult.rgbHeight / (float) cropResult.rgbWidth;
                    CommonUtils.log("d", "Fail, ratio = " + ratio);
                    // Both orientation checks here and in cropWithEdgeDetection use this same
                    // rejection code.
                    nRet = -1465865984;
                    recogResult.setRecognizeResult(nRet);
                    return nRet;
                }

                else if (cropResult.rgbWidth < cropResult.rgbHeight
                        && mRecogType == 1
                        && ( ((float) cropResult.rgbWidth / (float) cropResult.rgbHeight) > midReaderProfile.MAX_ASPECT_RATIO
                        || ((float) cropResult.rgbWidth / (float) cropResult.rgbHeight) < midReaderProfile.MIN_ASPECT_RATIO) ) {
                    if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                        CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");

                    float ratio = (float) cropResult.rgbWidth / (float) cropResult.rgbHeight;
                    CommonUtils.log("d", "Fail, ratio = " + ratio);
                    nRet = -1465865984;
                    recogResult.setRecognizeResult(nRet);
                    return nRet;
                }
            } else {
                // for check if point has values
                if(scanedImgPoints != null) {
                    // In portrait mode the points are adapted to the image shape and changed in
                    // place. A landscape image only has its corner labels shifted; a portrait
                    // image has every point moved into a new frame.
                    if(MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
                        if (width > height) {
                            // Shifts labels only: new index 0 takes old index 1, and old index 0
                            // moves to index 3. Coordinates are unchanged.
                            Point firstPoint = scanedImgPoints[0];
                            scanedImgPoints[0] = scanedImgPoints[1];
                            scanedImgPoints[1] = scanedImgPoints[2];
                            scanedImgPoints[2] = scanedImgPoints[3];
                            scanedImgPoints[3] = firstPoint;
                        } else {
                            // Maps each point (x, y) to (width − y, x). Example: width 1000, point
                            // (100, 300) becomes (700, 100).
                            scanedImgPoints[0] = new Point(width - scanedImgPoints[0].y,
                                    scanedImgPoints[0].x);
                            scanedImgPoints[1] = new Point(width - scanedImgPoints[1].y,
                                    scanedImgPoints[1].x);
                            scanedImgPoints[2] = new Point(width - scanedImgPoints[2].y,
                                    scanedImgPoints[2].x);
                            scanedImgPoints[3] = new Point(width - scanedImgPoints[3].y,
                                    scanedImgPoints[3].x);
                        }
                    } else {
                        // Outside portrait mode the converted points are used unchanged and also
                        // recorded as the cropped points.
                        edgePoints = scanedImgPoints;
                    }
                } else {
                    // With no stored points the whole image is cropped, corners listed clockwise
                    // from the top-left, the order the bounds check in cropWithEdgeDetection
                    // relies on.
                    scanedImgPoints = new Point[4];
                    scanedImgPoints[0] = new Point(0, 0);
                    scanedImgPoints[1] = new Point(width, 0);
                    scanedImgPoints[2] = new Point(width, height);
                    scanedImgPoints[3] = new Point(0, height);
                }

                nRet = mIZMobileReader.transformPerspective(6, rawImage, rawImage.length, width, height,
                        scanedImgPoints, cropResult);
            }
        } else {
            nRet = -2130509824; // reader not initialized
        }

        // Both listed reader codes are folded into one value before returning, so callers compare
        // against a single code for either case. The folded value is non-zero, so copyCheck still
        // treats it as a failure.
        if(nRet == -2130509790 || nRet == -2130509789 )
            nRet = 1414550656;
        // Stored on every path that reaches this line, success or failure, so getCroppedPoints may
        // return the four nulls described above.
        recogResult.setCroppedPoints(edgePoints);
        return nRet;
    }

    // 이미지 가공
    private int cropWithEdgeDetection(Context context, byte[] rawImage, int width, int height,
                                      RecognizeResult recogResult, IZMobileReaderResultRgb cropResult) {
        // Finds or gathers the four card corners for recognizeRotate, crops with a perspective
        // transform, and records points, size and raw image in recogResult for later steps.
        // Returns 0 on success. Edge, bounds and aspect failures store their code in recogResult
        // and return early.
        int nRet = 0;
        // Filled by the edge finder under auto crop. In the manual branch this array becomes the
        // target for reordered or fallback points.
        Point scannedImagePoints[] = new Point[4];

        if(mIZMobileReader != null) {
            if (mIsAutoCrop) {
                MIDReaderProfile midReaderProfile = MIDReaderProfile.getInstance();
                // 딥러닝 모서리 검출 사용
                if(MIDReaderProfile.getInstance().USE_DEEP_LEARNING_AUTO_CROP &&
                        (mRecogType == 16 || mRecogType == 1 || mRecogType == 3)) {
                    // The deep-learning finder runs only when the profile enables it and
                    // mRecogType is 16, 1 or 3; every other case uses findEdgePoints. Both receive
                    // mRoi plus two empty rects and write the corners into scannedImagePoints.
                    nRet = mIZMobileReader.findEdgePointsUseDL(6, rawImage, rawImage.length, width, height,
                            mRoi, new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), scannedImagePoints);
                    CommonUtils.log("d", "Auto-Crop used deeplearning");
                }
                else {
                    nRet = mIZMobileReader.findEdgePoints(6, rawImage, rawImage.length, width, height,
                            mRoi, new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), scannedImagePoints);
                }

                // Any non-zero finder result is replaced by this method's own edge-failure code,
                // so the finder's code never reaches recogResult.
                if (nRet != 0) {
                    CommonUtils.log("e", "모서리 추출 실패, 실패 코드 : " + nRet);

                    if(MIDReaderProfile.getInstance().SAVE_IMAGE) {
                        String fileSuffix = "AutoCropFail";
                        CommonUtils.saveOriginImageForDebug(context, fileSuffix);
                    }
                    // The same code is both stored in recogResult and returned, and
                    // recognizeRotate stores it once more.
                    nRet = 707275328;
                    recogResult.setRecognizeResult(nRet);
                    return nRet;
                }

                CommonUtils.log("d", "모서리 추출 성공, 모서리 좌표값="
                        + scannedImagePoints[0] + ", " + scannedImagePoints[1] + ", " + scannedImagePoints[2] + ", " + scannedImagePoints[3]);

                // check that the edge points lie inside the image
                if (mRecogType == 1 ||
                        mRecogType == 2 ||
                        mRecogType == 3 ||
                        mRecogType == 4)
                {
                    // Checks each corner only on the sides it borders, assuming clockwise order
                    // from the top-left: x of corners 0 and 3 against 0, y of 0 and 1 against 0, x
                    // of 1 and 2 against width, y of 2 and 3 against height. A value equal to
                    // width or height passes. Types other than 1 to 4 skip the check.
                    if(scannedImagePoints[0].x < 0 || scannedImagePoints[3].x < 0 ||
                            scannedImagePoints[0].y < 0 || scannedImagePoints[1].y < 0 ||
                            scannedImagePoints[1].x > width||scannedImagePoints[2].x > width||
                            scannedImagePoints[2].y > height||scannedImagePoints[3].y > height) {
                        CommonUtils.log("e", "추출 영역이 유효하지 않음, 모서리 추출 실패");
                        nRet = -1568496640;
                        recogResult.setRecognizeResult(nRet);
                        return nRet;
                    }
                }

                // The transform's code is kept and returned at the end unless the aspect check
                // below replaces it.
                nRet = mIZMobileReader.transformPerspective(6, rawImage, rawImage.length, width, height,
                        scannedImagePoints, cropResult);
                CommonUtils.log("d", "cropimage width = " + cropResult.rgbWidth
                        + ", cropimage height = " + cropResult.rgbHeight );

                // Same aspect rule as in cropImage: for mRecogType 1 the short side over the long
                // side must fall within the profile's MIN and MAX ratios, landscape crops checked
                // here and portrait crops next.
                if (cropResult.rgbWidth > cropResult.rgbHeight
                        && mRecogType == 1
                        && ( ((float) cropResult.rgbHeight / (float) cropResult.rgbWidth) > midReaderProfile.MAX_ASPECT_RATIO
                        || ((float) cropResult.rgbHeight / (float) cropResult.rgbWidth) < midReaderProfile.MIN_ASPECT_RATIO)) {
                    if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                        CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");

                    float ratio = (float) cropResult.rgbHeight / (float) cropResult.rgbWidth;
                    CommonUtils.log("d", "Fail, ratio = " + ratio);
                    nRet = -1465865984;
                    recogResult.setRecognizeResult(nRet);
                    return nRet;
                }
                else if (cropResult.rgbWidth < cropResult.rgbHeight
                        && mRecogType == 1
                        && ( ((float) cropResult.rgbWidth / (float) cropResult.rgbHeight) > midReaderProfile.MAX_ASPECT_RATIO
                        || ((float) cropResult.rgbWidth / (float) cropResult.rgbHeight) < midReaderProfile.MIN_ASPECT_RATIO) ) {
                    if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                        CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");

                    float ratio = (float) cropResult.rgbWidth / (float) cropResult.rgbHeight;
                    CommonUtils.log("d", "Fail, ratio = " + ratio);
                    nRet = -1465865984;
                    recogResult.setRecognizeResult(nRet);
                    return nRet;
                }
            } else {
                // points keeps the fresh four-slot array while scannedImagePoints takes the
                // inherited getEdgePoints result. points is used only when the stored points are
                // turned or missing.
                Point[] points = scannedImagePoints;
                scannedImagePoints = getEdgePoints();

                // for check if point has values
                if(scannedImagePoints != null) {
                    // Outside portrait mode the stored points go to the transform unchanged.
                    if(MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
                        // For a landscape image the labels shift one place, index 0 taking the old
                        // index 1. The result is written into the separate array, so the stored
                        // points are not modified.
                        if(width > height) {
                            points[0] = scannedImagePoints[1];
                            points[1] = scannedImagePoints[2];
                            points[2] = scannedImagePoints[3];
                            points[3] = scannedImagePoints[0];
                        } else {
                            // For a portrait image each point maps from (x, y) to (width − y, x).
                            // Example: width 800, (200, 50) becomes (750, 200).
                            points[0] = new Point(width - scannedImagePoints[0].y,
                                    scannedImagePoints[0].x);
                            points[1] = new Point(width - scannedImagePoints[1].y,
                                    scannedImagePoints[1].x);
                            points[2] = new Point(width - scannedImagePoints[2].y,
                                    scannedImagePoints[2].x);
                            points[3] = new Point(width - scannedImagePoints[3].y,
                                    scannedImagePoints[3].x);
                        }
                        scannedImagePoints = points;
                    }
                } else {
                    // With no stored points the full image is used, corners clockwise from the
                    // top-left.
                    points[0] = new Point(0, 0);
                    points[1] = new Point(width, 0);
                    points[2] = new Point(width, height);
                    points[3] = new Point(0, height);
                    scannedImagePoints = points;
                }
                nRet = mIZMobileReader.transformPerspective(6, rawImage, rawImage.length, width, height,
                        scannedImagePoints, cropResult);
            }
            // These records run after either branch, whatever the transform returned, but the
            // early returns above skip them. The points stored are the ones after reordering, so
            // they match the crop.
            recogResult.storeEdgePoints(scannedImagePoints);
            recogResult.setOriginWidth(width);
            recogResult.setOriginHeight(height);
            // The raw pixel array is stored with mContext, not the context argument.
            recogResult.storeRawOrigin( mContext, rawImage);

        } else {
            nRet = -2130509824; // reader not initialized
        }

        // Same code folding as at the end of cropImage.
        if(nRet == -2130509790 || nRet == -2130509789 )
            nRet = 1414550656;
        // recognizeRgbImage later reads corners 0 and 2 of these points through getCroppedPoints
        // to trim the stored origin.
        recogResult.setCroppedPoints(scannedImagePoints);
        return nRet;
    }

    /**
     * Recognizes a pixel buffer with an empty region. Landscape buffers are read at rotation 90,
     * portrait and square ones at 0. The result is stored with the elapsed time whether or not the
     * reader succeeded.
     */
    private void recognizeRawImage(Context context, byte[] rawImageData, int originImageWidth, int originImageHeight,
                                   IZMobileReaderResult readerResult, RecognizeResult recognizeResult,
                                   long startTime) {
        CommonUtils.log("d", "mleader rawImageData.length:" + rawImageData.length);
        CommonUtils.log("d", "mleader originImageWidth:" + originImageWidth);
        CommonUtils.log("d", "mleader originImageHeight:" + originImageHeight);
        int rotateModeCode = 0;
        if( originImageWidth > originImageHeight ) {
            rotateModeCode = 90;
        }

        if (mIZMobileReader != null) {
            // An empty rect is passed as the region, as in every reader call made after cropping.
            int nRet = mIZMobileReader.recognize(6, rawImageData, rawImageData.length, originImageWidth, originImageHeight
                    , new Rect(0, 0, 0, 0), rotateModeCode, readerResult);

            // startTime comes from the caller, so this time includes the earlier crop step.
            float recogIDTime = (float) (System.currentTimeMillis() - startTime) / (float) (1000);
            if (MIDReaderProfile.getInstance().SAVE_IMAGE) {
                String fileSuffix = "SUCCESS";
                if (nRet != 0) {
                    fileSuffix = "RecogFail(" + nRet + ")";
                }
                CommonUtils.saveOriginImageForDebug(mContext, fileSuffix);
            }

            CommonUtils.log("d", "recongnize success and take times:" + recogIDTime);
            CommonUtils.log("d", "mleader result = " + readerResult);
            // The reader's code goes to recognizeResult unchanged, failures included.
            recognizeResult.setRecognizeResult( context, nRet, readerResult, recogIDTime );
        }
    }

    /**
     * Recognizes the cropped rgb card, retrying once at a further 180 degrees when the profile
     * allows. On success it may replace the stored origin with a margin-padded crop around the
     * card before storing the result.
     */
    private void recognizeRgbImage(Context context, IZMobileReaderResult readerResult, IZMobileReaderResultRgb readerCropResult,
                                   RecognizeResult recognizeResult, long startTime) {
        CommonUtils.log("d", "mleader RECOGNIZE!");

        MIDReaderProfile midReaderProfile = MIDReaderProfile.getInstance();
        int rotateModeCode = 0;

        // A portrait crop is read at rotation 90 only when the profile allows a different
        // orientation or portrait screens; otherwise code 19 is stored and nothing is recognized.
        // Landscape and square crops stay at 0.
        if (readerCropResult.rgbWidth < readerCropResult.rgbHeight) {
            if( midReaderProfile.ALLOW_TO_RECOG_DIFFER_ORIENTATION ||
                    midReaderProfile.SET_USER_SCREEN_PORTRAIT)
                rotateModeCode = 90;
            else {
                recognizeResult.setRecognizeResult(19);
                CommonUtils.log("e", "recognize failed, different recognition orientation");
                return;
            }
        }

        // With no reader the method returns without storing any result.
        if( mIZMobileReader == null) {
            return;
        }

        // For mRecogType 4 the rotation comes from the profile instead and replaces the value
        // chosen above: 90 minus IMAGE_ROTATE_DEGREE in portrait mode, the degree itself
        // otherwise. Example: a degree of 0 gives 90 in portrait mode and 0 otherwise. The
        // orientation gate above still applies first.
        if(mRecogType == 4) {
            rotateModeCode = MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT ?
                                90 - MIDReaderProfile.getInstance().IMAGE_ROTATE_DEGREE :
                                MIDReaderProfile.getInstance().IMAGE_ROTATE_DEGREE;
        }

        int nRet = mIZMobileReader.recognize(6, readerCropResult.rgbData, readerCropResult.rgbDataLen,
                readerCropResult.rgbWidth, readerCropResult.rgbHeight
                , new Rect(0, 0, 0, 0), rotateModeCode, readerResult);

        CommonUtils.log("d", "mleader result = " + readerResult);

        // The retry adds 180 to the rotation, so 90 becomes 270, and reuses readerResult. Only its
        // code decides what follows.
        if (nRet != 0) {
            if(midReaderProfile.ALLOW_TO_RECOG_DIFFER_ORIENTATION)
                nRet = mIZMobileReader.recognize(6, readerCropResult.rgbData, readerCropResult.rgbDataLen,
                        readerCropResult.rgbWidth, readerCropResult.rgbHeight
                        , new Rect(0, 0, 0, 0), rotateModeCode + 180, readerResult);
        }

        // On failure the result is stored with a time of 0, and the debug image name carries the
        // code.
        if (nRet != 0) {
            recognizeResult.setRecognizeResult( context, nRet, readerResult, 0);
            CommonUtils.log("e", "recognize failed, errorCode = " + nRet);
            if(MIDReaderProfile.getInstance().SAVE_IMAGE) {
                String fileSuffix = "cropedImage("+nRet+")";
                CommonUtils.saveOriginImageForDebug(mContext, fileSuffix);
            }
            return;
        }
        else {
            // Measured from the caller's startTime, so it includes cropping.
            float recogIDTime = (float) (System.currentTimeMillis() - startTime) / (float) (1000);

            // Points recorded by the crop step. Corners 0 and 2 are read as the top-left and
            // bottom-right of the card.
            Point[] croppedPoints = RecognizeResult.getInstance().getCroppedPoints();

            // The origin is trimmed only in portrait mode with a positive threshold, which is the
            // margin kept on each side of the card.
            if(MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT &&
                    MIDReaderProfile.getInstance().ORIGIN_IMAGE_CROP_THRESHOLD > 0) {
                try {
                    Bitmap origin = RecognizeResult.getInstance().getOriginImage();

                    ByteArrayOutputStream byteArrayOutputStream =
                            new ByteArrayOutputStream();
                    origin.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    Rect cropRect;

                    int threshold = MIDReaderProfile.getInstance().ORIGIN_IMAGE_CROP_THRESHOLD;
                    // A landscape origin is turned clockwise first, and the corners are mapped
                    // into that frame: a point's new x is the turned width minus its old y, and
                    // its new y is its old x. So the left edge comes from corner 2 and the right
                    // edge from corner 0.
                    if (origin.getWidth() > origin.getHeight()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
                                origin.getHeight(), matrix, true);

                        // Each side is widened by the threshold and clamped to the bitmap: 0 on
                        // the low sides, the width or height on the high ones.
                        cropRect = new Rect(
                                origin.getWidth()
                                        - croppedPoints[2].y - threshold < 0 ? 0
                                        : origin.getWidth() - croppedPoints[2].y
                                        - threshold,
                                croppedPoints[0].x - threshold < 0 ? 0
                                        : croppedPoints[0].x - threshold,
                                // right
                                origin.getWidth() - croppedPoints[0].y
                                        + threshold > origin
                                        .getWidth() ? origin
                                        .getWidth()
                                        : origin.getWidth()
                                        - croppedPoints[0].y
                                        + threshold,
                                // bottom
                                croppedPoints[2].x + threshold > origin
                                        .getHeight() ? origin
                                        .getHeight()
                                        : croppedPoints[2].x
                                        + threshold
                        );
                    } else {
                        // Example without turning: origin 1000×800, threshold 20, corner 0 at (10,
                        // 50) and corner 2 at (900, 790) give (0, 30, 920, 800).
                        cropRect = new Rect(
                                croppedPoints[0].x - threshold < 0 ? 0
                                        : croppedPoints[0].x - threshold,
                                croppedPoints[0].y - threshold < 0 ? 0
                                        : croppedPoints[0].y - threshold,
                                croppedPoints[2].x + threshold > origin
                                        .getWidth() ? origin
                                        .getWidth()
                                        : croppedPoints[2].x
                                        + threshold,
                                croppedPoints[2].y + threshold > origin
                                        .getHeight() ? origin
                                        .getHeight()
                                        : croppedPoints[2].y
                                        + threshold);
                    }

                    Bitmap newBitmap = Bitmap.createBitmap(origin, cropRect.left,
                            cropRect.top, cropRect.width(),
                            cropRect.height());
                    // The trimmed image replaces the stored origin, so later reads of the origin
                    // get the trimmed bitmap's bytes.
                    RecognizeResult.getInstance().storeOrigin(mContext, new ByteArrayInputStream(
                            CommonUtils.bitmapToByteArray(newBitmap)));
                    newBitmap.recycle();
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    // A failure while trimming is only logged. Recognition still goes on to be
                    // reported as a success below.
                    CommonUtils.log("e", "mleader error " + e.getMessage());
                }
            }

            CommonUtils.log("d", "인식 성공, 총 걸린 시간 : " + recogIDTime);

            // 그레이이미지 인식 부가 기능
            // Grayscale 이미지 판단은 Color 이미지 정보 필요
            boolean isGrayScaleImage = CommonUtils.isGrayScaleImageExceptOuter(
                                                    readerCropResult.rgbData,
                                                    20,
                                                    midReaderProfile.ISGRAY_CHECK_PIXEL_SPACING,
                                                    midReaderProfile.ISGRAY_DETERMINE_RATIO,
                                                    readerCropResult.rgbWidth, readerCropResult.rgbHeight);
            // The grayscale flag is set before setRecognizeResult stores the outcome.
            recognizeResult.setIsGrayScale(isGrayScaleImage);

            recognizeResult.setRecognizeResult( context, nRet, readerResult, recogIDTime );

            if(MIDReaderProfile.getInstance().SAVE_IMAGE) {
                String fileSuffix = "SUCCESS";
                CommonUtils.saveOriginImageForDebug(mContext, fileSuffix);
                CommonUtils.saveCropIdImageForDebug(mContext, fileSuffix);
            }

            if( MIDReaderProfile.getInstance().SAVE_IMAGE_MODE) {
                // The bitmap from getRecogResultImage(false) is converted to rgb and saved with
                // its own width and height.
                Bitmap bitmap = recognizeResult.getRecogResultImage(false);
                byte[] rgbData = CommonUtils.convertBitmapToRgb(bitmap);
                CommonUtils.saveCropRawImage( mContext.getApplicationContext(), rgbData, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    // 이미지 인식
    @Override
    protected void recognizeRotate(Context context) {
        // Crop-then-recognize entry point. It decodes the stored origin, optionally cuts it to
        // mRoi and turns it upright, crops the card through cropWithEdgeDetection, then routes the
        // crop by mRecogType. Any exception is logged and stops the method.
        RecognizeResult recognizeResult = RecognizeResult.getInstance();
        try {
            if (recognizeResult == null) {
                CommonUtils.log("e", "recognizeResult is null!");
                return;
            }

            if (recognizeResult.origin() == null) {
                CommonUtils.log("e", "원본이미지가 존재하지 않습니다.");
                return;
            }

            Bitmap originImage = BitmapFactory.decodeByteArray(recognizeResult.origin(), 0, recognizeResult.origin().length);
            if (originImage == null) {
                CommonUtils.log("e", "원본이미지가 존재하지 않습니다.");
                return;
            }

            // && binds before ||, so this reads as type 9 with a non-null mRoi, or type 8 with
            // FIND_EDGE_WITH_GUIDE_RECT on. After the cut, every coordinate below is relative to
            // the cut image.
            if (mRecogType == 9 && mRoi != null || mRecogType == 8 && MIDReaderProfile.getInstance().FIND_EDGE_WITH_GUIDE_RECT) {
                originImage = CommonUtils.cropOriginBitmapWithRect(originImage, mRoi);
            }

            int originImageWidth = originImage.getWidth();
            int originImageHeight = originImage.getHeight();
            CommonUtils.log("i", "mleader w/h = " + originImageWidth + "/" + originImageHeight );

            // The image is turned for type 8 or 4 when the profile is portrait and the image is
            // landscape. Type 8 is also turned whenever the profile is portrait and
            // FIND_EDGE_WITH_GUIDE_RECT is on. Width and height are read again because a quarter
            // turn swaps them.
            if ( (mRecogType == 8 || mRecogType == 4
                    ) && MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT && originImageHeight < originImageWidth
                    || mRecogType == 8 && MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT
                    && MIDReaderProfile.getInstance().FIND_EDGE_WITH_GUIDE_RECT) {
                originImage = ImgUtils.getRotatedBitmap(originImage, 90);
                originImageWidth = originImage.getWidth();
                originImageHeight = originImage.getHeight();
            }

            // 이미지 원본 할당
            ByteBuffer byteBuffer = ByteBuffer.allocate(originImage.getRowBytes() * originImage.getHeight());
            // Same pixel copy as in recognize, taken after any cut and turn so the buffer matches
            // the final width and height.
            originImage.copyPixelsToBuffer( byteBuffer );
            byte[] originByteData = byteBuffer.array();
            ((Buffer) byteBuffer).clear();
            originImage.recycle();

            if(originByteData == null ) {
                CommonUtils.log("e", "rawImageData is null!");
                return;
            }

            IZMobileReaderResultRgb readerCropResult = new IZMobileReaderResultRgb();
            IZMobileReaderResult readerResult = new IZMobileReaderResult();

            // Taken before cropping, so every time reported below includes the crop.
            long startTime = System.currentTimeMillis();

            // Edge points, sizes and cropped points recorded by this call are what
            // recognizeRgbImage reads later.
            int nRet = cropWithEdgeDetection( context, originByteData, originImageWidth, originImageHeight, recognizeResult,
                    readerCropResult);
            // Edge, bounds and aspect failures already stored their codes in
            // cropWithEdgeDetection; every non-zero code is stored here as well.
            if (nRet != 0) {
                if(MIDReaderProfile.getInstance().SAVE_IMAGE)
                    CommonUtils.saveOriginImageForDebug(context, "AutoCropFail");
                recognizeResult.setRecognizeResult(nRet);
                return;
            }

            // Routing by mRecogType: 2 stores the crop as a back side, 6, 18 and 19 recognize its
            // pixels through recognizeRawImage, and 8 and 9 store the crop through
            // setRecognizeResultFail with a code of 0. Every other type goes to recognizeRgbImage.
            switch (mRecogType) {
                case 2:
                    float recogIDTime = (float) (System.currentTimeMillis() - startTime) / (float) (1000);
                    recognizeResult.setRecognizeResultBackside( context, nRet, readerCropResult, recogIDTime);
                    CommonUtils.log("d", "transformPerspective success, take times : " + recogIDTime );
                    break;
                case 6:
                    recognizeRawImage(context, readerCropResult.rgbData, readerCropResult.rgbWidth, readerCropResult.rgbHeight,
                            readerResult, recognizeResult, startTime);
                    CommonUtils.log("d", "mleader BusinessRegi OCR success");
                    break;
                case 8:
                case 9:
                    float takeTime = (float) (System.currentTimeMillis() - startTime) / (float) (1000);
                    recognizeResult.setRecognizeResultFail( context, nRet, readerCropResult,  takeTime);
                    CommonUtils.log("d", "transformPerspective success, take times : " + takeTime );
                    break;
                case 18:
                case 19:
                    recognizeRawImage(context, readerCropResult.rgbData, readerCropResult.rgbWidth, readerCropResult.rgbHeight,
                            readerResult, recognizeResult, startTime);
                    CommonUtils.log("d", "mleader BusinessRegi OCR success");
                    break;
                default:
                    recognizeRgbImage(context, readerResult, readerCropResult, recognizeResult, startTime);
                    break;
            }

        } catch (Exception e) {
            // Exceptions from decoding, cropping, bitmap calls or the routed methods end here.
            // They are logged with their stack trace and nothing further is stored.
            CommonUtils.log("e", " " + e.getMessage());
            e.printStackTrace();
        }
    }
}
