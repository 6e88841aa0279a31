/*
 * Holds one process-wide recognition outcome: the return code, time and type code of the last
 * read, a type-specific OCR result object, and an image store that keeps the origin and the
 * cropped, recognized picture. A recognizer fills it through getInstance, the store methods and
 * setRecognizeResult. Callers then ask for masked Bitmaps, JPEG bytes or encrypted bytes, each
 * built from the image store plus the rects held by the OCR result. The image store is created
 * lazily on the first store or result call, and a profile flag picks its class once. Passport
 * results (type 50) are rotated, masked and cropped here from the origin rather than by the image
 * store, and cleanRecogData wipes both parts and drops the singleton so the next getInstance
 * starts empty.
 */
package com.quariro.mobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.quariro.izmobilereader.CopyCheckResult;
import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 인식결과 클래스이며 인식결과이미지도 포함한다.
 */
public class RecognizeResult {
    /**
     * Default fill for masked areas. Overloads that take a maskColor argument use the caller's
     * color; the others here pass this one, including every option in getPassportImageWithMasking.
     */
    private static final int MASKING_COLOR = Color.BLACK;

    /**
     * Set only through setOriginWidth and setOriginHeight, not read from the stored origin.
     * getOriginImageWithMasking sizes its ARGB_8888 bitmap from these, so they must match the
     * pixel data the image store returns.
     */
    private int mOriginImageWidth, mOriginImageHeight;
    private int mCopyCheckCropWidth, mCopyCheckCropHeight;
    /**
     * Copy-check crop as handed to storeCopyCheckCrop. Only the array reference is kept, so later
     * writes by the caller show through getCopyCheckCrop.
     */
    private byte[] mCopyCheckCrop;

    private boolean isGrayScale;
    private CopyCheckResult copyCheckResult;

    private int mRetValue = 0; /** 이미지의 리턴값  */
    private float mRecogTime = 0; /** 이미지의 인식시간 */
    private int mRecogType = 0; /** 이미지의 인식한 타입 */

    private Point[] mCroppedPoints = null; /*이미지의 크롭 포지션 정보를 저장하기 위해*/
    private ResultOCRInterface resultOCR; /**인식결과 정보를 저장하는 객체 */
    private ResultImageInterface resultImage; /**인식결과 이미지를 저장하는 객체 */

    private boolean enableNextShot = false; /** 다음 장 촬영 활성화 */
    private boolean enableCopyCheck = false; /** 복사방지 활성화 */
    private boolean enableCopyCheckOnly = false; /** 복사방지 Only 활성화 */

    private boolean mIsQAChecked = false; /** QA 검사 여부 */
    private int mQAResult = -4; /** QA 검사 return값 */

    private Point[] mEdgePoints;
    /**
     * Preallocated face-detect buffer. setFaceDetectBuf swaps the reference instead of filling it,
     * so this size only holds until the first set.
     */
    private byte[] mFaceDetectBuf = new byte[4668];

    /**
     * Two-slot score array, zeros until setCheckScore replaces it; like the face buffer it is
     * shared by reference with whoever sets or reads it.
     */
    private int[] mCheckScore = new int[2];
    private Rect mFaceRect = new Rect();


    /**
     * Singleton slot. It is volatile so the double-checked locking in getInstance publishes a
     * fully built object, and clean() sets it back to null.
     */
    private volatile static RecognizeResult instance;

    public float copyCheckTime;
    /**
     * Fallback source for copyCheckOrigin, used only when there is no image store and
     * copy-check-only mode is on.
     */
    byte[] copyCheckOnlyByte = null;

    /**
     * The unsynchronized test skips the lock once an instance exists, and the second test inside
     * the lock stops two threads that both saw null from building two objects. After clean() the
     * next call builds a fresh instance with default fields, while references taken earlier still
     * point at the discarded one.
     */
    public static RecognizeResult getInstance() {
        if (instance == null) {
            synchronized (RecognizeResult.class) {
                if (instance == null) {
                    instance = new RecognizeResult();
                }
            }
        }
        return instance;
    }


    public void setQAResult(int QAResult) {
        mQAResult = QAResult;
    }

    public int getQAResult() {
        return mQAResult;
    }

    /**********************************************************
     * 인식결과 정보 데이터를 갖는 클래스에 데이터 set
     **********************************************************/
    public void setRecognizeResult(Context context, int ret, IZMobileReaderResult result, float recTime) {
        // Records code, time and type, then picks the OCR result class from the type code and
        // hands the same native result to the image store.
        mRetValue = ret;
        mRecogTime = recTime;
        mRecogType = result.type;

        // 인식 타입별 결과 객체 생성
        switch (mRecogType) {
            // Codes 10 through 12 share one class, as do 60 through 64; 40 and 41 build the same
            // class through separate cases.
            case 10:
            case 11:
            case 12:
                resultOCR = new IDCardRecognizeResult(result, context);
                break;
            case 20:
                resultOCR = new BizCardRecognizeResult(result, context);
                break;
            case 30:
                resultOCR = new CarRegiRecognizeResult(result, context);
                break;
            case 40:
                resultOCR = new BizRegiRecognizeResult(result, context);
                break;
            case 41:
                resultOCR = new BizRegiRecognizeResult(result, context);
                break;
            case 50:
                resultOCR = new PassportRecognizeResult(result, context);
                break;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                resultOCR = new EtcIdCardRecognizeResult(result, context);
                break;
            case 70:
                resultOCR = new CreditCardRecognizeResult(result, context);
                break;
            case 75:
                resultOCR = new FormOcrRecognizeResult(result, context);
                break;
            // An unlisted type code creates no new OCR object, so resultOCR keeps whatever it held
            // before, but the image store still records the result and the native result is still
            // cleared.
            default:
                initImage(context);
                resultImage.setRecognizeResult(result);
                result.clear();
                return;
        }
        // initImage must run first because resultImage may still be null on the first recognition.
        initImage(context);
        resultImage.setRecognizeResult(result);
        // Cleared only after both the OCR object constructor and the image store have read from
        // it; moving this earlier would hand them an emptied result.
        result.clear();
    }

    public void setRecognizeResult(int ret) {
        mRetValue = ret;
    }

    /**
     * Failure path: stores the code and hands the RGB result to the image store only. The
     * recognition time, type and OCR object stay as they were.
     */
    public void setRecognizeResultFail(Context context, int ret, IZMobileReaderResultRgb result, float recTime) {
        mRetValue = ret;
        initImage(context);
        resultImage.setRecognizeResultFail(result);
    }

    public void setRecognizeResultBackside(Context context, int ret, IZMobileReaderResultRgb result, float recTime) {

        // There is no initImage call here, so an earlier store or setRecognizeResult call must
        // already have created resultImage. The store is fed before the code and time are written.
        resultImage.setRecognizeResultBackside(result);

        mRetValue = ret;
        mRecogTime = recTime;
    }

    /**
     * The encrypting or plain store is chosen from NEED_ENC_IMAGE_DATA only when none exists.
     * Changing the profile flag later has no effect until clean() drops the store.
     */
    private void initImage(Context context) {
        if (resultImage == null) {
            if (MIDReaderProfile.getInstance().NEED_ENC_IMAGE_DATA) {
                resultImage = new EncRecogResultImage(context);
            } else {
                resultImage = new NoEncRecogResultImage();
            }
        }
    }


    public void setRetValue(int value) {
        mRetValue = value;
    }

    public void storeEdgePoints(Point[] points) {
        mEdgePoints = points;
    }

    public void storeCopyCheckCrop(byte[] buf, int width, int height) {
        mCopyCheckCrop = buf;
        mCopyCheckCropWidth = width;
        mCopyCheckCropHeight = height;
    }

    public void setCopyCheckResult(CopyCheckResult _copyCheckResult) {
        copyCheckResult = _copyCheckResult;
    }

    /**
     * Both origin overloads create the store if needed before handing the data on.
     */
    public void storeOrigin(Context context, ByteArrayInputStream origin) {
        initImage(context);
        resultImage.storeOrigin(origin);
    }

    public void storeOrigin(Context context, byte[] origin) {
        initImage(context);
        resultImage.storeOrigin(origin);
    }

    /**
     * Unlike the two-argument overload, this one does not create the store, so resultImage must
     * already exist.
     */
    public void storeCopyCheckOrigin(ByteArrayInputStream origin) {
        resultImage.storeCopyCheckOrigin(origin);
    }

    public void storeCopyCheckOrigin(Context context, ByteArrayInputStream origin) {
        initImage(context);
        resultImage.storeCopyCheckOrigin(origin);
    }


    public void storeRawOrigin(Context context, byte[] origin) {
        initImage(context);
        resultImage.storeRawOrigin(origin);
    }

    /**
     * 원본영상을 리턴한다.
     */
    public Bitmap getOriginImage() {
        // This getter and the ones that follow return null while no store exists, so callers must
        // check before use.
        if (resultImage != null)
            return resultImage.getOriginImage();
        else
            return null;
    }

    /**
     * 미리보기 원본영상을 리턴한다.
     */
    public Bitmap getPreviewOriginImage() {
        if (resultImage != null)
            return resultImage.getPreviewOriginImage();
        else
            return null;
    }

    /**
     * 원본 암호화 이미지를 리턴한다.
     */
    public byte[] getEncOrigin() {
        if (resultImage != null)
            return resultImage.getEncOrigin();
        else
            return null;
    }

    public byte[] getEncRecogedImg() {
        if (resultImage != null)
            return resultImage.getEncRecogImg();
        else
            return null;
    }

    /**
     * 원본영상의 해상도를 리턴한다.
     */
    public String getOriginImageResolution() {
        // Returns a fixed message instead of null when no store exists, so this method never
        // returns null from its own branch.
        if (resultImage != null)
            return resultImage.getOriginImageResolution();
        else
            return "ORIGIN IMAGE DOES NOT EXIST!!";
    }

    /**
     * 원본 이미지의 폭을 리턴한다.
     */
    public int getOriginImageWidth() {
        return mOriginImageWidth;
    }

    /**
     * 원본 이미지의 높이를 리턴한다.
     */
    public int getOriginImageHeight() {
        return mOriginImageHeight;
    }

    public void setOriginWidth(int nWidth) {
        mOriginImageWidth = nWidth;
    }

    public void setOriginHeight(int nHeight) {
        mOriginImageHeight = nHeight;
    }


    public byte[] origin() {
        if (resultImage != null)
            return resultImage.origin();
        else
            return null;
    }

    /**
     * The image store wins when present. Only without it, and only in copy-check-only mode, is the
     * standalone buffer returned; otherwise the result is null.
     */
    public byte[] copyCheckOrigin() {
        if (resultImage != null)
            return resultImage.copyCheckOrigin();
        else if (enableCopyCheckOnly)
            return copyCheckOnlyOrigin();
        else
            return null;
    }

    public byte[] copyCheckOnlyOrigin() {
        return copyCheckOnlyByte;
    }

    public void cleanOriginImage() {
        if (resultImage != null)
            resultImage.cleanOriginByte();
    }

    /**
     * Teardown order: the OCR object wipes its own data and is dropped, then clean() releases the
     * image store and the singleton slot, then the profile key is cleared. After this, getInstance
     * returns a new object.
     */
    public void cleanRecogData() {
        if (resultOCR != null) {
            resultOCR.cleanData();
            resultOCR = null;
        }
        if (instance != null) {
            instance.clean();
        }
        MIDReaderProfile.getInstance().clearKey();
    }

    /**
     * Releases the image store and nulls the singleton, but leaves resultOCR and the scalar fields
     * of this object untouched. cleanRecogData is the call that also drops the OCR object.
     */
    public void clean() {
        if (resultImage != null)
            resultImage.clean();

        resultImage = null;
        instance = null;
    }

    public CopyCheckResult getCopyCheckResult() {
        return copyCheckResult;
    }

    public byte[] getCopyCheckCrop() {
        return mCopyCheckCrop;
    }

    public int getCopyCheckCropWidth() {
        return mCopyCheckCropWidth;
    }

    public int getCopyCheckCropHeight() {
        return mCopyCheckCropHeight;
    }

    /**
     * Both parts are required. The face bytes come from the image store, but a missing OCR object
     * also yields null.
     */
    public byte[] getPhotoFaceByteRAW() throws Exception {
        if (resultImage != null && resultOCR != null)
            return resultImage.getPhotoFaceByteRAW();
        else
            return null;
    }

    public byte[] getPhotoFaceByteJPG(int quality) throws Exception {
        if (resultImage != null && resultOCR != null)
            return resultImage.getPhotoFaceByteJPG(quality);
        else
            return null;
    }

    /**
     * Only the image store is checked here, so this works before an OCR object exists.
     */
    public byte[] getPhotoFaceByte() throws NullPointerException {
        if (resultImage != null)
            return resultImage.getPhotoFaceByte();
        else
            return null;
    }

    /**
     * 카드,운전면허증, 영수증 인식결과 이미지를 Bitmap으로 만들어서 리턴한다.
     */
    public Bitmap getRecogResultImage(boolean isMaskMrz) {
        // With masking on, passports mask all four areas on the upright origin, and form OCR masks
        // the back part of each resident-number rect. Every other case, including a passport with
        // masking off, passes the one flag to the three-boolean builder.
        if (mRecogType == 50 && isMaskMrz) {
            return getPassportMaskedImage(isMaskMrz, isMaskMrz, isMaskMrz, isMaskMrz, MASKING_COLOR);
        } else if (mRecogType == 75 && isMaskMrz) { // 양식지 인식 RRN masking
            // Reads the rect list through the singleton rather than this object and casts
            // resultOCR to the form result, which matches because this branch runs only for type
            // 75. A null list returns null rather than an unmasked image.
            List<Rect> rrnRectList = RecognizeResult.getInstance().getFormOcrRecognizeResult().getRrnRectList();
            if (rrnRectList == null) return null;
            // Starts from the crop with no masks and paints one bar per rect on top.
            Bitmap result = getRecogResultImage(false, false, false);
            for (Rect rrnRect : rrnRectList) {
                // 주민번호 영역 중 뒷부분만 가린다
                float realRrnRight = rrnRect.left + rrnRect.width() * 8 / 14;

                Rect rectAfterMasking = new Rect((int) realRrnRight, rrnRect.top, rrnRect.right, rrnRect.bottom);
                result = CommonUtils.addMasking(result, rectAfterMasking, MASKING_COLOR);
            }
            return result;
        } else
            return getRecogResultImage(isMaskMrz, isMaskMrz, isMaskMrz);
    }

    public void setIsGrayScale(boolean isGrayScale) {
        this.isGrayScale = isGrayScale;
    }

    public boolean getIsGrayScale() {
        return this.isGrayScale;
    }

    /**
     * This overload differs from the three-int one in how type 50 is handled. For passports the
     * store returns encoded bytes that BitmapFactory decodes; other types return raw ARGB_8888
     * pixels of the crop size.
     */
    public Bitmap getRecogResultImage(int nMakePortr, int nMakeName, int nMakeRrnr, boolean isMaskMrz) {
        if (resultImage == null) return null;

        byte[] pixels = resultImage.getRecogResultImage(mRecogType, resultOCR, nMakePortr, nMakeName, nMakeRrnr, isMaskMrz, MASKING_COLOR);
        if (pixels == null) { return null; }

        Bitmap bmResult = null;
        if (mRecogType == 50) {
            bmResult = BitmapFactory.decodeByteArray(pixels, 0, pixels.length);
        } else {
            // copyPixelsFromBuffer needs at least width * height * 4 bytes, so a 1000 x 630 crop
            // needs 2,520,000 bytes. rewind keeps the read at position 0 so the copy starts at the
            // first pixel.
            bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(pixels);
            bmResult.copyPixelsFromBuffer(buffer.rewind());
            buffer.clear();
        }
        return bmResult;
    }

    public void setFaceRect(Rect faceRect) {
        mFaceRect = faceRect;
    }

    public Rect getFaceRect() {
        return mFaceRect;
    }

    /**
     * 인식결과 이미지를 Bitmap으로 만들어서 리턴한다.
     */
    public Bitmap getRecogResultImage(int nMakePortr, int nMakeName, int nMakeRrnr) {
        // For passports the store is bypassed and the origin is cropped with no masks, so the
        // three int arguments have no effect for type 50.
        if (resultImage == null) return null;

        Bitmap bmResult = null;
        if (mRecogType == 50) {
            bmResult = getPassportMaskedImage(false, false, false, false, MASKING_COLOR);
        } else {
            byte[] pixels = resultImage.getRecogResultImage(mRecogType, resultOCR, nMakePortr, nMakeName, nMakeRrnr, MASKING_COLOR);
            if (pixels == null) { return null; }

            bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(pixels);
            bmResult.copyPixelsFromBuffer(buffer.rewind());
            buffer.clear();
        }
        return bmResult;
    }

    /**
     * Returns the store's bytes without building a Bitmap, with the mask color chosen by the
     * caller. Type 50 is passed to the store like any other type.
     */
    public byte[] getRecogResultImage(int nMakePortr, int nMakeName, int nMakeRrnr, int maskColor) {
        if (resultImage == null) return null;

        return resultImage.getRecogResultImage(mRecogType, resultOCR, nMakePortr, nMakeName, nMakeRrnr, maskColor);
    }

    /**
     * Passport path: take the origin, turn it upright if the profile asks for portrait, paint the
     * requested rects, then cut out the document boundary. Unlike the seven-argument method, this
     * one crops by getBoundary rather than the screen guide rect and masks the personal number
     * rect at full width. All rects come from the passport result, so they must be in the
     * coordinates of the image after any rotation.
     */
    private Bitmap getPassportMaskedImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor) {
        Bitmap fullImg = getOriginImage();
        Rect ResultRect = getPassportRecognizeResult().getScreenGuideRect();
        Rect RrnrRect = getPassportRecognizeResult().getKrPersonalNumberRect();
        Rect mrzFirst = getPassportRecognizeResult().getMrz1stRowRect();
        Rect mrzSecond = getPassportRecognizeResult().getMrz2ndRowRect();
        Rect passportNumRect = getPassportRecognizeResult().getKrPassportNumberRect();
        CommonUtils.log("e", "passport guideRect = " + ResultRect);
        // A missing guide rect returns the origin as stored, with no rotation, masking or
        // cropping.
        if (ResultRect == null) return fullImg;

        // Only a landscape bitmap is turned, by 90 degrees clockwise. An upright origin, or a
        // profile without portrait mode, skips this step.
        if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
            if (fullImg.getWidth() > fullImg.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                fullImg = Bitmap.createBitmap(fullImg, 0, 0, fullImg.getWidth(), fullImg.getHeight(), matrix, true);
            }
        }

        if (isMaskPassport) {
            fullImg = CommonUtils.addMasking(fullImg, passportNumRect, maskColor);
        }

        if (isMaskPersonalNum) {
            fullImg = CommonUtils.addMasking(fullImg, RrnrRect, maskColor);
        }
        if (isMaskMrzFirst) {
            fullImg = CommonUtils.addMasking(fullImg, mrzFirst, maskColor);
        }
        if (isMaskMrzSecond) {
            fullImg = CommonUtils.addMasking(fullImg, mrzSecond, maskColor);
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inMutable = true;

        // createBitmap throws if this rect reaches past the image, so the boundary must lie inside
        // the possibly rotated bitmap.
        Rect secondCroppingRect = getPassportRecognizeResult().getBoundary();
        Bitmap result = Bitmap.createBitmap(fullImg, secondCroppingRect.left, secondCroppingRect.top, secondCroppingRect.width(), secondCroppingRect.height());
        return result;
    }

    /**
     * Applies a caller-built list of masks to the upright passport origin, then crops to the
     * screen guide rect. Each option names one field. A field whose rect the result lacks, or an
     * option outside the handled set, is skipped rather than failing the whole image. Options are
     * applied in list order.
     */
    public Bitmap getPassportImageWithMasking(List<MaskingOption> options) {
        Bitmap fullImg = getOriginImage();
        Rect ResultRect = getPassportRecognizeResult().getScreenGuideRect();
        PassportRecognizeResult lResult = getPassportRecognizeResult();
        CommonUtils.log("e", "passport guideRect = " + ResultRect);
        if (ResultRect == null) return fullImg;

        if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
            if (fullImg.getWidth() > fullImg.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                fullImg = Bitmap.createBitmap(fullImg, 0, 0, fullImg.getWidth(), fullImg.getHeight(), matrix, true);
            }
        }

        for (int i = 0; i < options.size(); i++) {
            MaskingOption option = options.get(i);
            Enums.MLMaskingOption lOption = option.getMlMaskingOption();
            // For the RRN option this is how many of seven right-hand cells to hide; 0 means the
            // whole rect.
            int position = option.getLength();
            Rect wantRect = new Rect(0, 0, 0, 0);

            switch (lOption) {
                case MLMO_SURNAME:
                    wantRect = lResult.getLastNameRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_GIVENNAME:
                    wantRect = lResult.getGivenNameRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_KRNAME:
                    wantRect = lResult.getKrNameRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_RRN:
                    wantRect = lResult.getKrPersonalNumberRect();
                    if (wantRect == null) continue;
                    // 길이 0이면 주민번호 전체를, 아니면 오른쪽 부분만 가린다
                    if (position != 0) {
                        // A copy is edited so the rect stored in the passport result keeps its
                        // full width. With width 70 and length 2, 70 / 7 * (7 - 2) = 50, so the
                        // left edge moves 50 px and the right 20 px are hidden. Lengths above 6
                        // act as 6, and negative lengths act as 1.
                        wantRect = new Rect(wantRect);
                        wantRect.left += wantRect.width() / 7 * (7 - Math.min(Math.max(position, 1), 6));
                    }
                    break;
                case MLMO_PHOTO:
                    wantRect = lResult.getPhotoRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_ISSUEDATE:
                    wantRect = lResult.getKrIssueDateRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_EXPIREDATE:
                    wantRect = lResult.getKrExpireDateRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_PASSPORTNUM:
                    wantRect = lResult.getKrPassportNumberRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_BIRTHDATE:
                    wantRect = lResult.getKrBirthDateRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_MRZ1:
                    wantRect = lResult.getMrz1stRowRect();
                    if (wantRect == null) continue;
                    break;
                case MLMO_MRZ2:
                    wantRect = lResult.getMrz2ndRowRect();
                    if (wantRect == null) continue;
                    break;
                default:
                    continue;
            }
            fullImg = CommonUtils.addMasking(fullImg, wantRect, MASKING_COLOR);
        }

        // Crops by the guide rect checked for null above. It must fit inside the possibly rotated
        // image.
        Bitmap result = Bitmap.createBitmap(fullImg, ResultRect.left, ResultRect.top, ResultRect.width(), ResultRect.height());
        return result;
    }

    public byte[] getPassportPhotoFaceByte() throws Exception {
        if (resultImage != null && resultOCR != null)
            return resultImage.getPassportPhotoFaceByte(getPassportRecognizeResult());
        else
            return null;
    }

    public byte[] getEncPassportFacePhotoImg() {
        if (resultImage != null && resultOCR != null)
            return resultImage.getPassportEncFacePhtoImg(getPassportRecognizeResult());
        else
            return null;
    }

    /**
     * Turns the encrypted face photo into encrypted JPEG bytes: decrypt, decode, re-encode at the
     * given quality, then encrypt again. An exception inside the try, including a compress call on
     * a null Bitmap from an undecodable payload, clears the decrypted bytes and returns null. The
     * crypto object is destroyed either way.
     */
    public byte[] getEncPassportFacePhotoJPG(Context context, int mQuality) {
        byte[] encFace = getEncPassportFacePhotoImg();
        CryptoManager Crypto = CryptoManager.newInstance(context);
        byte[] faceBytes = Crypto.decrypt(encFace);
        Bitmap faceBitmap = BitmapFactory.decodeByteArray(faceBytes, 0, faceBytes.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            faceBitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, out);
            faceBytes = Crypto.getEncryptMem(out.toByteArray());
        } catch (Exception e) {
            if (MIDReaderProfile.getInstance().DEBUGABLE) e.printStackTrace();
            CommonUtils.clearByteArray(faceBytes);
            faceBytes = null;
        } finally {
            Crypto.destroy();
        }
        return faceBytes;
    }

    /**
     * 여권에 대한 인식결과 이미지
     */
    public byte[] getPassportRecogResultImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor, Bitmap imageRespion) {
        // Uses the seven-argument mask path with the personal number limited to its right six of
        // seven cells, cropped to the guide rect. The output is JPEG at quality 100 and is not
        // encrypted.
        Bitmap combined = getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, maskColor, 6, imageRespion);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        combined.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();

        return outputImage;
    }

    /**
     * Builds the Bitmap, encodes it as JPEG at 100 and encrypts it. compress is called on the
     * returned Bitmap without a null check, so the store must already hold a recognized image.
     */
    public byte[] getEncRecogResultImageByPoints(Context mContext, int nMakePortr, int nMakeName, int nMakeRrnr) {
        Bitmap temp = getRecogResultImageByPoints(nMakePortr, nMakeName, nMakeRrnr);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);
        return outputEncryptImage;
    }

    /**
     * Same shape as the three-int getRecogResultImage, but it asks the store's ByPoints variant
     * for the pixels. Passports still come from the upright, cropped origin.
     */
    public Bitmap getRecogResultImageByPoints(int nMakePortr, int nMakeName, int nMakeRrnr) {
        if (resultImage == null) return null;

        Bitmap bmResult = null;
        if (mRecogType == 50) {
            bmResult = getPassportMaskedImage(false, false, false, false, MASKING_COLOR);
        } else {
            byte[] pixels = resultImage.getRecogResultImageByPoints(mRecogType, resultOCR, nMakePortr, nMakeName, nMakeRrnr, MASKING_COLOR);
            if (pixels == null) {
                return null;
            }
            bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(pixels);
            bmResult.copyPixelsFromBuffer(buffer.rewind());
            buffer.clear();
        }
        return bmResult;
    }

    /**
     * Encrypts a JPEG at quality 100 of the four-argument result image. For passports that image
     * comes from BitmapFactory decoding; for other types it comes from the raw crop pixels.
     */
    public byte[] getEncRecogResultImage(Context mContext, int nMakePortr, int nMakeName, int nMakeRrnr, boolean isMaskMrz) {

        Bitmap temp = getRecogResultImage(nMakePortr, nMakeName, nMakeRrnr, isMaskMrz);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);
        return outputEncryptImage;
    }

    /**
     * The store applies the option list itself, and the returned bytes are read as raw ARGB_8888
     * pixels of the crop size.
     */
    public Bitmap getRecogResultImageWithMasking(List<MaskingOption> options) {
        if (resultImage == null) return null;

        byte[] pixels = resultImage.getRecogResultImageWithMasking(mRecogType, resultOCR, options);
        if (pixels == null) {
            return null;
        }
        Bitmap bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(pixels);
        bmResult.copyPixelsFromBuffer(buffer.rewind());
        buffer.clear();
        return bmResult;
    }

    /**
     * Encrypts the store's masked bytes directly, with no Bitmap or JPEG step in between, so the
     * output keeps whatever format the store produced.
     */
    public byte[] getEncRecogResultImageWithMasking(Context mContext, List<MaskingOption> options) {
        if (resultImage == null) return null;

        byte[] outputImage = resultImage.getRecogResultImageWithMasking(mRecogType, resultOCR, options);
        if (outputImage == null) return null;

        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        return Crypto.getEncryptMem(outputImage);
    }

    /**
     * Wraps the eight-argument builder below and encrypts its JPEG bytes.
     */
    public byte[] getEncRecogResultImageWithMaking(Context mContext, int nMakePortr, int nMakeName, int nMakeRrnr, Bitmap imageRespion, int quality, int width, int height) {
        byte[] outputImage = getRecogResultImageWithMaking(mContext, nMakePortr, nMakeName, nMakeRrnr, imageRespion, quality, width, height);
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);
        return outputEncryptImage;
    }

    public byte[] getRecogResultImageWithMaking(Context mContext, int nMakePortr, int nMakeName, int nMakeRrnr, Bitmap imageRespion, int quality, int width, int height) {
        // Steps: build the crop, optionally swap the photo, resize, then encode as JPEG at the
        // caller's quality. The photo swap reads the face rect from the ID card result, so
        // resultOCR must be that class whenever imageRespion is given.
        Bitmap temp = getRecogResultImage(nMakePortr, nMakeName, nMakeRrnr);

        if (imageRespion != null) {
            // The face area is first blacked out. The given image, scaled to exactly the rect's
            // size, is then painted over it at the rect's top-left corner.
            Rect photoFaceRect = RecognizeResult.getInstance().getIDCardRecognizeResult().getPhotoFaceRect();
            temp = CommonUtils.addMasking(temp, photoFaceRect, MASKING_COLOR);

            int imageWidth = photoFaceRect.width();
            int imageHeight = photoFaceRect.height();
            Canvas c = new Canvas(temp);
            Bitmap picture = Bitmap.createScaledBitmap(imageRespion, imageWidth, imageHeight, false);

            c.drawBitmap(temp, 0, 0, null);
            c.drawBitmap(picture, photoFaceRect.left, photoFaceRect.top, null);
        }

        // Only the larger of the two requested sizes reaches the resizer. Width 800 with height
        // 1200 passes 1200, width 1200 with height 800 also passes 1200, and equal sizes take the
        // else branch.
        if (width < height)
            temp = CommonUtils.resizeBitmapImage(temp, height);
        else
            temp = CommonUtils.resizeBitmapImage(temp, width);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, quality, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        return outputImage;
    }

    /**
     * Builds encrypted TIFF bytes by merging two images: the masked recognition JPEG and,
     * depending on isWhite, either the decrypted origin or a dummy bitmap. Returns null if the
     * image adapter cannot start.
     */
    public byte[] getEncTiffIDImg(boolean isMaskMrz, boolean isMaskPersonalNum, boolean isMaskName, int xRes, int yRes, double qRes, Context mContext, boolean isWhite) {
        ImageConverter imgCon = new ImageConverter(mContext);
        if (!imgCon.initImageIOAdapter()) {
            CommonUtils.log("e", "init imageConverter has been failed.");
            return null;
        }
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        // The three flags go, in order, to portrait, name and number masking, and MRZ masking is
        // off.
        byte[] readerImage = getRecogResultImageWithMaking(mContext, isMaskMrz, isMaskPersonalNum, isMaskName, false);
        byte[] outputImage;
        // With isWhite set, the stored origin is decrypted with the same crypto object.
        // resultImage is not null-checked here, so it must exist.
        if (isWhite) {
            outputImage = Crypto.decrypt(resultImage.getEncOrigin());
        } else {
            outputImage = CommonUtils.bitmapToByteArray(CommonUtils.createDummyBitmap());
        }


        // Both images are converted at the given resolutions and quality and merged, and the
        // encrypted merge replaces the JPEG. If the masked image is null, that null is returned
        // after cleanup.
        if (readerImage != null && Crypto != null) {
            byte[] writeImageMem = imgCon.saveImageMem(readerImage, xRes, yRes, qRes);
            byte[] originImageMem = imgCon.saveImageMem(outputImage, xRes, yRes, qRes);
            byte[] combinedImage = imgCon.mergeTiffMem(writeImageMem, originImageMem);
            readerImage = Crypto.getEncryptMem(combinedImage);
        }
        // Cleanup runs on both paths: the crypto object is destroyed and the second image's bytes
        // are wiped.
        Crypto.destroy();
        CommonUtils.clearByteArray(outputImage);
        return readerImage;
    }

    /**
     * Returns a JPEG at quality 100 of the four-boolean Bitmap builder, without encryption.
     */
    public byte[] getRecogResultImageWithMaking(Context mContext, boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr, boolean isMaskMrz) {

        Bitmap temp = getRecogResultImageWithMaking(isMakePortr, isMakeName, isMakeRrnr, isMaskMrz);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        return outputImage;
    }

    /**
     * The store masks the full origin rather than the crop, so the bitmap size comes from the
     * origin width and height set earlier.
     */
    public Bitmap getOriginImageWithMasking(List<MaskingOption> options) {
        if (resultImage == null) return null;

        byte[] pixels = resultImage.getOriginImageWithMasking(mRecogType, resultOCR, options);
        if (pixels == null) {
            return null;
        }
        Bitmap bmResult = Bitmap.createBitmap(getOriginImageWidth(), getOriginImageHeight(), Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(pixels);
        bmResult.copyPixelsFromBuffer(buffer.rewind());
        buffer.clear();
        return bmResult;
    }

    /**
     * Passports go through the upright-origin path. Other types are masked by the store and
     * returned as raw ARGB_8888 pixels of the crop size.
     */
    public Bitmap getRecogResultImageWithMaking(boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr, boolean isMaskMrz) {
        if (resultImage == null) return null;

        Bitmap bmResult = null;
        if (mRecogType == 50) {
            bmResult = getPassportMaskedImage(false, isMakePortr, isMakePortr, isMakePortr, MASKING_COLOR);
        } else {
            byte[] pixels = resultImage.getRecogResultImageWithMaking(mRecogType, resultOCR, isMakePortr, isMakeName, isMakeRrnr, isMaskMrz);
            if (pixels == null) {
                return null;
            }
            bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(pixels);
            bmResult.copyPixelsFromBuffer(buffer.rewind());
            buffer.clear();
        }
        return bmResult;
    }

    /**
     * Overlays a replacement photo on the crop, built with MRZ masking off, at the ID card face
     * rect. Neither the ID card result nor the image is null-checked, so both must be present.
     */
    public Bitmap getRecogResultImageWithMaking(boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr, Bitmap imageRespion) {
        Bitmap temp = getRecogResultImageWithMaking(isMakePortr, isMakeName, isMakeRrnr, false);

        Canvas c = new Canvas(temp);
        Rect photoFaceRect = RecognizeResult.getInstance().getIDCardRecognizeResult().getPhotoFaceRect();
        // The picture is scaled to the rect's exact width and height without filtering, so it
        // fills the rect even if its aspect ratio differs.
        Bitmap picture = Bitmap.createScaledBitmap(imageRespion, photoFaceRect.width(), photoFaceRect.height(), false);

        c.drawBitmap(temp, 0, 0, null);
        c.drawBitmap(picture, photoFaceRect.left, photoFaceRect.top, null);

        return temp;
    }

    /**
     * Encrypts a JPEG of the photo-swapped image, encoded at the caller's quality.
     */
    public byte[] getEncRecogResultImageWithMaking(Context mContext, boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr, Bitmap imageRespion, int quality) {
        Bitmap temp = getRecogResultImageWithMaking(isMakePortr, isMakeName, isMakeRrnr, imageRespion);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, quality, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);
        return outputEncryptImage;
    }

    /**
     * Encrypts a JPEG at quality 100 of the three-boolean builder.
     */
    public byte[] getEncRecogResultImage(Context mContext, boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr) {

        Bitmap temp = getRecogResultImage(isMakePortr, isMakeName, isMakeRrnr);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);
        return outputEncryptImage;
    }

    /**
     * Passports use the upright-origin path, and other types are masked by the store. A pixel
     * array shorter than width * height * 4 makes copyPixelsFromBuffer throw; that is caught and
     * logged, and null is returned.
     */
    public Bitmap getRecogResultImage(boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr) {
        if (resultImage == null) return null;

        Bitmap bmResult = null;
        if (mRecogType == 50) {
            bmResult = getPassportMaskedImage(false, isMakePortr, isMakePortr, isMakePortr, MASKING_COLOR);
        } else {
            byte[] pixels = resultImage.getRecogResultImage(mRecogType, resultOCR, isMakePortr, isMakeName, isMakeRrnr);
            if (pixels == null) {
                return null;
            }

            try {
                bmResult = Bitmap.createBitmap(resultImage.getCropImageWidth(), resultImage.getCropImageHeight(), Bitmap.Config.ARGB_8888);
                ByteBuffer buffer = ByteBuffer.wrap(pixels);
                bmResult.copyPixelsFromBuffer(buffer.rewind());
                buffer.clear();
            } catch (Exception e) {
                CommonUtils.log("e", "Buffer is not enough for pixels");
                return null;
            }
        }
        return bmResult;
    }

    /**
     * Passport-only entry to the five-flag mask path. Other types log and return null.
     */
    public Bitmap getRecogResultImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor) {
        if (mRecogType == 50) {
            return getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, maskColor);
        } else {
            CommonUtils.log("e", "This API(getRecogResultImage(...)) only used on passport type.");
            return null;
        }
    }

    /**
     * Passport-only entry to the seven-argument path, which hides only the right idNumLength of
     * seven cells of the personal number and crops to the guide rect.
     */
    public Bitmap getRecogResultImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor, int idNumLength) {
        if (mRecogType == 50) {
            return getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, maskColor, idNumLength, null);
        } else {
            CommonUtils.log("e", "This is for passport type only.");
            return null;
        }
    }

    private Bitmap getPassportMaskedImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor, int idNumLength, Bitmap imageRespion) {
        // The final step crops to the screen guide rect, so the passport result must provide one.
        Bitmap fullImg = getOriginImage();
        Rect ResultRect = getPassportRecognizeResult().getScreenGuideRect();
        Rect RrnrRect = getPassportRecognizeResult().getKrPersonalNumberRect();
        Rect mrzFirst = getPassportRecognizeResult().getMrz1stRowRect();
        Rect mrzSecond = getPassportRecognizeResult().getMrz2ndRowRect();
        Rect passportNumRect = getPassportRecognizeResult().getKrPassportNumberRect();

        // Like the five-flag overload, in portrait mode a landscape origin is turned 90 degrees.
        // Masking runs after the rotation, so all rects must be in rotated coordinates.
        if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
            if (fullImg.getWidth() > fullImg.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                fullImg = Bitmap.createBitmap(fullImg, 0, 0, fullImg.getWidth(), fullImg.getHeight(), matrix, true);
            }
        }

        if (isMaskPassport) {
            fullImg = CommonUtils.addMasking(fullImg, passportNumRect, maskColor);
        }

        if (isMaskPersonalNum) {
            // Clamping to 1..6 keeps at least one cell on the left visible. With width 140 and
            // length 4, 140 / 7 * 3 = 60, so masking starts 60 px in and hides the right 80 px.
            // With width 145, 145 / 7 still gives 20 per cell, so the left edge moves 60 px and
            // the right 85 px are hidden, remainder included.
            if (idNumLength > 6) idNumLength = 6;
            if (idNumLength < 1) idNumLength = 1;
            // 영역을 7칸으로 나누어 오른쪽 idNumLength 칸만 가린다
            RrnrRect.left += RrnrRect.width() / 7 * (7 - idNumLength);
            fullImg = CommonUtils.addMasking(fullImg, RrnrRect, maskColor);
        }

        if (isMaskMrzFirst) {
            fullImg = CommonUtils.addMasking(fullImg, mrzFirst, maskColor);
        }
        if (isMaskMrzSecond) {
            fullImg = CommonUtils.addMasking(fullImg, mrzSecond, maskColor);
        }

        // The guide rect must fit inside the image after any rotation, or createBitmap throws.
        Bitmap result = Bitmap.createBitmap(fullImg, ResultRect.left, ResultRect.top, ResultRect.width(), ResultRect.height());
        return result;
    }

    public byte[] getEncRecogResultImage(Context mContext, boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond) {

        // Runs only for passports with at least one mask flag set. A passport with no flags gets
        // the same log line and null as other types.
        if (mRecogType == 50 && (isMaskPassport || isMaskPersonalNum || isMaskMrzFirst || isMaskMrzSecond)) {
            Bitmap temp = getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, MASKING_COLOR);

            ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
            temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
            CryptoManager Crypto = CryptoManager.newInstance(mContext);
            return Crypto.getEncryptMem(jpegData.toByteArray());
        } else {
            CommonUtils.log("e", "This API(getRecogResultImage(...)) only used on passport type.");
            return null;
        }
    }

    /**
     * Returns JPEG bytes of the five-flag passport image. When imageRespion is given, the passport
     * photo rect is first painted with the mask color and then covered with that image.
     */
    public byte[] getPassportMaskedImage(boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor, Bitmap imageRespion) {
        Bitmap masked = getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, maskColor);
        if (imageRespion != null) {
            // 사진 영역을 가린 뒤 전달받은 이미지로 덮는다
            Rect passportPhotoRect = RecognizeResult.getInstance().getPassportRecognizeResult().getPassportPhotoRect();
            // The inner call fills the rect with the mask color, and the outer call, through the
            // Bitmap overload, applies imageRespion to the same rect.
            masked = CommonUtils.addMasking(CommonUtils.addMasking(masked, passportPhotoRect, maskColor), passportPhotoRect, imageRespion);
        }
        return CommonUtils.bitmapToByteArray(masked, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Encrypts the output of the public byte-array passport method with a new crypto object.
     */
    public byte[] getEncPassportMaskedImage(Context context, boolean isMaskPassport, boolean isMaskPersonalNum, boolean isMaskMrzFirst, boolean isMaskMrzSecond, int maskColor, Bitmap imageRespion) {
        return CryptoManager.newInstance(context).getEncryptMem(getPassportMaskedImage(isMaskPassport, isMaskPersonalNum, isMaskMrzFirst, isMaskMrzSecond, maskColor, imageRespion));
    }

    public byte[] getEncRecogResultImageWithMaking(Context mContext, boolean isMakePortr, boolean isMakeName, boolean isMakeRrnr, boolean isMaskMrz) {
        Bitmap temp = getRecogResultImageWithMaking(isMakePortr, isMakeName, isMakeRrnr, isMaskMrz);

        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
        byte[] outputImage = jpegData.toByteArray();
        CryptoManager Crypto = CryptoManager.newInstance(mContext);
        byte[] outputEncryptImage = Crypto.getEncryptMem(outputImage);

        return outputEncryptImage;
    }

    /**
     * resultImage is used without a null check, so a store must exist first; getEditedBitmap and
     * replaceRecogedBitmap have the same precondition.
     */
    public void setEditedBitmap(Bitmap bitmap) {
        resultImage.setEditedBitmap(bitmap);
    }

    public void setBacksideBitmap(Rect ROIRect) {
        if (resultImage != null)
            resultImage.setBacksideBitmap(ROIRect);
    }

    /**
     * Returns null before any store exists. Otherwise the type code and default mask color are
     * passed on, and the store decides what to hide when isMaking is true.
     */
    public Bitmap getBacksideImage(boolean isMaking) {
        if (resultImage != null)
            return resultImage.getBacksideImage(mRecogType, isMaking, MASKING_COLOR);
        else
            return null;
    }

    public void setRecognizedBitmap() {
        if (resultImage != null) {
            resultImage.setRecognizedBitmap();
        }
    }

    public Bitmap getEditedBitmap() {
        return resultImage.getEditedBitmap();
    }

    public byte[] getEncFacePhotoImg() {
        if (resultImage != null && resultOCR != null)
            return resultImage.getEncFacePhotoImg();
        else
            return null;
    }

    public byte[] getEncFacePhotoJPG(int mQuality) throws Exception {
        if (resultImage != null && resultOCR != null)
            return resultImage.getEncFacePhotoJPG(mQuality);
        else
            return null;
    }

    public byte[] getEncBacksideImg() {
        if (resultImage != null)
            return resultImage.getEncBacksideImg();
        else
            return null;
    }

    public void replaceRecogedBitmap(Bitmap bitmap) {
        resultImage.replaceRecogedBitmap(bitmap);
    }

    public void setCroppedPoints(Point[] croppedPoints) {
        mCroppedPoints = croppedPoints;
    }

    /* 인식 결과 중 여권 class */
    public PassportRecognizeResult getPassportRecognizeResult() {
        // Casts without a type check. A null resultOCR yields null, and an object of another
        // result class throws ClassCastException, so callers should check getRecogType first. The
        // typed getters below follow the same rule.
        return (PassportRecognizeResult) resultOCR;
    }

    /* 인식 결과 중 주민등록증/운전면허증 class */
    public IDCardRecognizeResult getIDCardRecognizeResult() {
        return (IDCardRecognizeResult) resultOCR;
    }

    public BizRegiRecognizeResult getBizRegiRecognizeResult() {
        return (BizRegiRecognizeResult) resultOCR;
    }

    /* 인식 결과 중 CarRegiRecognizeResult 클래스 */
    public CarRegiRecognizeResult getCarRegiRecognizeResult() {
        return (CarRegiRecognizeResult) resultOCR;
    }

    public EtcIdCardRecognizeResult getEtcIDCardRecognizeResult() {
        return (EtcIdCardRecognizeResult) resultOCR;
    }

    public BizCardRecognizeResult getBizCardRecognizeResult() {
        return (BizCardRecognizeResult) resultOCR;
    }

    /* 인식 결과 중 CreditCard 클래스 */
    public CreditCardRecognizeResult getCreditCardRecognizeResult() {
        return (CreditCardRecognizeResult) resultOCR;
    }

    /* 인식 결과 중 양식지 OCR 클래스 */
    public FormOcrRecognizeResult getFormOcrRecognizeResult() {
        return (FormOcrRecognizeResult) resultOCR;
    }

    public Point[] getEdgePoints() {
        return mEdgePoints;
    }

    /* recog 성공에 대한 여부 */
    public int getRetValue() {
        return mRetValue;
    }

    public boolean enableNextShot() {
        return enableNextShot;
    }

    public boolean enableCopyCheck() {
        return enableCopyCheck;
    }

    public boolean enableCopyCheckOnly() {
        return enableCopyCheckOnly;
    }


    public void setEnableNextShot(boolean result) {
        enableNextShot = result;
    }

    public void setEnableCopyCheck(boolean result) {
        enableCopyCheck = result;
    }

    public void setEnableCopyCheckOnly(boolean result) {
        enableCopyCheckOnly = result;
    }


    /* recog Time */
    public float getRecogTime() {
        return mRecogTime;
    }

    /* 인식타입에 대한 정보 체크*/
    public int getRecogType() {
        return mRecogType;
    }

    /* 인식 네개의 Point를 가져오기*/
    public Point[] getCroppedPoints() {
        return mCroppedPoints;
    }

    public boolean isQAChecked() {
        return mIsQAChecked;
    }

    public void setQAChecked(boolean mIsQAChecked) {
        this.mIsQAChecked = mIsQAChecked;
    }

    public Rect getRecogedRect() {
        // The result is a rect of the crop size anchored at 0,0. With no store it is an empty
        // 0,0,0,0 rect rather than null.
        Rect rect = new Rect();
        if (resultImage != null) {
            rect = new Rect(0, 0, resultImage.getCropImageWidth(), resultImage.getCropImageHeight());
        }
        return rect;
    }

    public byte[] getFaceDetectBuf() {
        return mFaceDetectBuf;
    }

    public void setFaceDetectBuf(byte[] buf) {
        // Replaces the array reference; the preallocated buffer is dropped, not filled.
        mFaceDetectBuf = buf;
    }

    public int[] getCheckScore() {
        return mCheckScore;
    }

    public void setCheckScore(int[] score) {
        mCheckScore = score;
    }

}
