/*
 * Builds privacy masks over recognised identity-document images and cuts face photos out of them.
 * OCR result objects supply field rects in cropped-card coordinates. The methods here derive
 * partial or enlarged rects from requested lengths or flags and pass them, with a row width, to
 * CommonUtils masking helpers that return new image bytes or bitmaps. getOriginImageWithMasking
 * first maps each rect onto the full original image through the card edge point held by the
 * RecognizeResult singleton. MIDReaderProfile flags and the crop width and height set on this
 * object steer the arithmetic, so those must be in place before any masking call.
 */
package com.quariro.mobile.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.util.AndroidBmpUtil;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Subclasses hold the stored images and implement the abstract overloads, which lack the image
 * argument. The concrete helpers here work on the image bytes or bitmap they are given and return
 * the masked result.
 */
public abstract class ResultImageInterface {
    private static final float ID_CARD_RRN_X = 9.7f;
    private static final float ID_CARD_RRN_Y = 21.5f;
    private static final float ID_CARD_RRN_WIDTH = 34.5f;
    private static final float CARD_RRN_CHAR_HEIGHT = 5f;

    private static final float LICENSE_OLDER_KR_OFFSET_X = 16.5f;
    private static final float LICENSE_OLDER_KR_RRN_MARGIN_START = 48f;
    private static final float LICENSE_OLDER_KR_RRN_MARGIN_END = 55f;

    private static final float LICENSE_NUMBER_X = 32f;
    private static final float LICENSE_NUMBER_Y = 8f;
    private static final float LICENSE_NUMBER_WIDTH = 43f;
    private static final float LICENSE_KR_NUMBER_WIDTH = 49f;
    private static final float LICENSE_NUMBER_CHAR_HEIGHT = 7f;

    private static final float LICENSE_RRN_X = 32.8f;
    private static final float LICENSE_RRN_Y = 18.5f;
    private static final float LICENSE_RRN_WIDTH = 28f;

    private static final float CARD_WIDTH = 86f;
    private static final float CARD_HEIGHT = 54f;
    private static final float OFFSET = 0.5f;

    /**
     * Holds the RecognizeResult singleton. getConvertCropRectToOriginRect and getSmallFaceImgRect
     * reassign it. In getOriginImageWithMasking, every read of its origin width comes after one of
     * those calls in the same switch case, so the value read is current.
     */
    private RecognizeResult mResult;
    /**
     * Pixel size of the cropped card image. It is the row width for masking crop-space bytes and
     * the base for every fixed-ratio rect. Left at zero, those fixed rects collapse to size zero.
     */
    private int cropImageWidth;
    private int cropImageHeight;

    /**
     * Applies the listed masking options in list order to the full original image, each step
     * working on the previous step's output. Rects come from crop space. RRN, date and license
     * rects are enlarged by scalingRect, every rect is shifted into original coordinates, and the
     * original image width is the row width. Types other than 10, 11 and 12 get the input back
     * unchanged.
     */
    public byte[] getOriginImageWithMasking(int idType, byte[] originImage, ResultOCRInterface ocrResult, List<MaskingOption> mMaskingOption) {
        byte[] resultByte = originImage;
        if (isIdCardType(idType)) {
            IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult) ocrResult;
            for (int i = 0; i < mMaskingOption.size(); i++) { //마스킹 옵션 갯수만큼 루프
                MaskingOption maskingOptionItem = mMaskingOption.get(i);

                Enums.MLMaskingOption maskingOption = maskingOptionItem.getMlMaskingOption();

                int maskingLength = maskingOptionItem.getLength();
                Rect recogedResultRect = null;
                // Starts as an all-zero rect. The issue-date case compares the recognised date
                // rect against it to tell whether the date result is empty.
                Rect maskingRect = new Rect(0, 0, 0, 0);

                switch (maskingOption) {
                    case MLMO_ADDRESS:
                        // Name and address are masked over their whole recognised rect, with no
                        // enlargement.
                        maskingRect = getConvertCropRectToOriginRect(idCardRecognizeResult.getAddressRect());
                        if (maskingRect != null) {
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                        }
                        break;

                    case MLMO_NAME:
                        maskingRect = getConvertCropRectToOriginRect(idCardRecognizeResult.getNameRect());
                        if (maskingRect != null) {
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                        }
                        break;

                    case MLMO_SERIALNUM:
                        // The serial rect is the fixed-ratio one from getSerialNumberRect, not a
                        // recognised rect. It is masked only for idType 11, and here the security
                        // serial rect is not checked first.
                        maskingRect = getConvertCropRectToOriginRect(getSerialNumberRect());
                        if (maskingRect != null && idType == 11) {
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                        }
                        break;

                    case MLMO_RRN:
                        recogedResultRect = idCardRecognizeResult.getRrnRect();

                        if (recogedResultRect != null && maskingLength > 0) {
                            // The field is split into 14 equal slots and the last N characters are
                            // masked from the right edge. Past seven characters one extra slot is
                            // counted. With left 100, right 380 (width 280): length 3 covers 3/14,
                            // so the mask starts at 320; length 8 counts 9 slots and starts at
                            // 200; length 13 or more counts 14 slots and covers the full width.
                            int endIndex = Math.min(13, maskingLength);
                            float maskingStart = endIndex;

                            if (endIndex > 7)
                                maskingStart = endIndex + 1;

                            int maskingZone = 13 + 1;
                            float rate = maskingStart / maskingZone;
                            float maxLength = rate * recogedResultRect.width();

                            float maskingLeft = recogedResultRect.right - maxLength;

                            // With exactly seven characters the left edge moves two more pixels
                            // left. For the 280-wide example it lands at 238 instead of 240.
                            if (endIndex == 7)
                                maskingLeft = maskingLeft - 2;

                            Rect rrnMasking = new Rect((int) maskingLeft, recogedResultRect.top, recogedResultRect.right, recogedResultRect.bottom);

                            // Grows the partial rect by 20% of its width on each side and 20% of
                            // its height above and below, writing the new edges into rrnMasking
                            // itself.
                            Rect enlargeMasking = scalingRect(rrnMasking, 0.2f);

                            maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());

                        } else if (recogedResultRect != null && maskingLength == 0) {
                            // A length of zero masks the whole recognised rect, enlarged.
                            // scalingRect writes into the rect it receives, here the one returned
                            // by getRrnRect. Negative lengths match neither branch and leave the
                            // image unchanged.
                            Rect enlargeMasking = scalingRect(recogedResultRect, 0.2f);

                            maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                        }

                        break;

                    case MLMO_ISSUEDATE:
                        recogedResultRect = idCardRecognizeResult.getDateRect();

                        if (recogedResultRect != null) {
                            // An all-zero date rect means no date position was found, so the
                            // fixed-ratio date area from getFixedDate is masked instead.
                            if (recogedResultRect.equals(maskingRect)) {
                                Rect enlargeMasking = getFixedDate(idType);
                                maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());

                            } else if (maskingLength > 0) {
                                // Lengths 1 to 4 mask only the right half of the date rect; 5 or
                                // more mask all of it. With left 300 and right 500, length 4 masks
                                // from 400 and length 6 from 300, before the 20% enlargement.
                                int endIndex = Math.min(8, maskingLength);
                                int maskingZone = recogedResultRect.width();
                                int rate = maskingZone / 2;
                                int maxLength = recogedResultRect.right - rate;

                                if (endIndex > 4)
                                    maxLength = recogedResultRect.left;

                                Rect issueDateMasking = new Rect(maxLength, recogedResultRect.top,
                                        recogedResultRect.right, recogedResultRect.bottom);
                                Rect enlargeMasking = scalingRect(issueDateMasking, 0.2f);

                                maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());

                            } else if (maskingLength == 0) {
                                Rect enlargeMasking = scalingRect(recogedResultRect, 0.2f);

                                maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                            }
                        }
                        break;

                    case MLMO_LICENSENUM:
                        // License-number masking is done only for idType 11, and only then is the
                        // license rect read.
                        if (idType == 11) {
                            recogedResultRect = idCardRecognizeResult.getLicenseNumberRect();

                            if (recogedResultRect != null && maskingLength > 0) {
                                // Counts masked characters from the right over 15 slots, or 16.9
                                // when HAS_LICENSE_NUMBER_KR is set. Extra slots are added past
                                // two and past eight characters, and past ten the whole rect is
                                // covered. With right 600, width 300 and 15 slots: length 5 uses 6
                                // slots and starts at 480; length 10 uses 12 and starts at 360,
                                // then 358; length 11 starts at 300.
                                int dashMaskingEnd = Math.min(12, maskingLength);
                                float maskingZone = 15;
                                float dashRatio = 1;

                                if (MIDReaderProfile.getInstance().HAS_LICENSE_NUMBER_KR) {
                                    maskingZone = 16.9f;
                                    // (int)(1 * 1.3f) is 1 and (int)(2 * 1.3f) is 2, so the slots
                                    // added below are the same under both settings. Only the slot
                                    // count changes. For length 5 with 16.9 slots, the start is
                                    // (int)(600 - 300 * 6 / 16.9) = 493.
                                    dashRatio = 1.3f;
                                }

                                float maxLength = dashMaskingEnd;

                                if (2 < dashMaskingEnd && dashMaskingEnd <= 8) {
                                    maxLength = dashMaskingEnd + (int) (1 * dashRatio);
                                } else if (8 < dashMaskingEnd && dashMaskingEnd <= 10) {
                                    maxLength = dashMaskingEnd + (int) (2 * dashRatio);
                                } else if (10 < dashMaskingEnd) {
                                    maxLength = maskingZone;
                                }

                                int maskingStart = (int) (recogedResultRect.right - ((recogedResultRect.width() * maxLength) / maskingZone));
                                int maskingEnd = recogedResultRect.right;

                                // Exactly seven characters get a window rather than a suffix. It
                                // starts nine slots from the right and ends 2.5 slots short of the
                                // right edge, leaving the last part visible. With right 600, width
                                // 300 and 15 slots, it spans 420 to 550, then 418 after the shift
                                // below.
                                if (dashMaskingEnd == 7) {
                                    maskingStart = (int) (recogedResultRect.right - ((recogedResultRect.width() * (8 + (int) (1 * dashRatio))) / maskingZone));
                                    maskingEnd = (int) (recogedResultRect.right - (recogedResultRect.width() * (2.5 / maskingZone)));
                                }

                                // Lengths 2, 10 and 7 move the mask's left edge two pixels further
                                // left.
                                if (dashMaskingEnd == 2 || dashMaskingEnd == 10 || dashMaskingEnd == 7)
                                    maskingStart = maskingStart - 2;

                                maskingRect = new Rect(maskingStart, recogedResultRect.top,
                                        maskingEnd, recogedResultRect.bottom);

                                Rect enlargeMasking = scalingRect(maskingRect, 0.2f);

                                maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());

                            } else if (recogedResultRect != null && maskingLength == 0) {
                                Rect enlargeMasking = scalingRect(recogedResultRect, 0.2f);

                                maskingRect = getConvertCropRectToOriginRect(enlargeMasking);
                                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, mResult.getOriginImageWidth());
                            }
                        }

                        break;

                    case MLMO_PHOTO:
                        // Masks the recognised face rect when present. For idType 11 it also masks
                        // the small photo area above the serial number, and does so even when no
                        // face rect was recognised.
                        Rect recogedFaceImage = idCardRecognizeResult.getPhotoFaceRect();

                        if (recogedFaceImage != null) {
                            recogedFaceImage = getConvertCropRectToOriginRect(recogedFaceImage);
                            resultByte = CommonUtils.getMaskingImageByte(resultByte, recogedFaceImage, mResult.getOriginImageWidth());
                        }

                        if (idType == 11) {
                            recogedFaceImage = getSmallFaceImgRect();
                            recogedFaceImage = getConvertCropRectToOriginRect(recogedFaceImage);

                            resultByte = CommonUtils.getMaskingImageByte(resultByte, recogedFaceImage, mResult.getOriginImageWidth());
                        }

                        break;
                }
            }

        }

        return resultByte;
    }

    /**
     * 뒷면 이미지를 돌려준다. 세로 화면 설정에서 세로로 놓인 이미지는 90도 회전하고,
     * 마스킹 요청 시(idType 10) 지정 영역을 마스킹한다.
     */
    protected Bitmap getBacksideImage(Bitmap bitmap, int idType, boolean mMasking, int color) {
        if (bitmap == null) {
            return null;
        }

        // Applies only with the portrait screen setting and a taller-than-wide image. The source
        // is recycled after rotation, so the caller's bitmap must not be used afterward.
        if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT && bitmap.getWidth() < bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90f);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }

        // For a 1000 by 640 image the masked rect is (40, 240, 400, 600): 4% to 40% of the width
        // and 37.5% to 93.75% of the height.
        if (mMasking && idType == 10) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            bitmap = CommonUtils.addMasking(bitmap,
                    new Rect((int) (0.04 * width), (int) (0.375 * height), (int) (width * 0.4), (int) (height * 0.9375)),
                    color);
        }

        return bitmap;
    }

    /**
     * 주민등록번호 영역 중 뒤쪽 digit 자리(14칸 기준)를 마스킹한다.
     * @param mrzLength true 이면 마스킹
     * @param digit 마스킹할 뒷자리 수
     * @param color 사용하지 않음
     */
    @Deprecated
    protected byte[] getRecogResultImage(int idType, byte[] originImage, ResultOCRInterface obj, boolean mrzLength, int digit, int color) {
        // Alien types are tested first. Since the two type sets share no value, exactly one branch
        // casts obj, and the cast must match the type group or it throws.
        if (isIdCardType(idType) || isAlienType(idType)) {
            Rect rrnRect;
            byte[] resultByte = originImage;
            if(isAlienType(idType)){
                //외국인등록증
                EtcIdCardRecognizeResult idCardRecognizeResult = (EtcIdCardRecognizeResult)obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
            }else if(isIdCardType(idType)){
                //운전면허증, 주민등록증 - 외국인 등록증 제외
                IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult)obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
            }else{
                return resultByte;
            }

            if (mrzLength) {
                // Integer arithmetic multiplies before dividing. With width 280 and digit 6, the
                // mask starts at left + 280 * 8 / 14 = left + 160; digit 7 starts at left + 140.
                // The crop width is the row width, so originImage must be the crop image.
                int maskingLeft = rrnRect.left + rrnRect.width() * (14 - digit) / 14;

                resultByte = CommonUtils.getMaskingImageByte(originImage,
                        new Rect(maskingLeft, rrnRect.top, rrnRect.right, rrnRect.bottom), getCropImageWidth());
            }

            return resultByte;
        }

        return originImage;
    }

    /**
     * Call this method after Recognized.
     * APP Developer 가 지정한 길이만큼 마스킹처리를 한다.
     *
     * @param idType 신분증 타입
     * @param originImage 원본 이미지
     * @param obj the result of recognized(통합 DataManager 인터페이스)
     * @param rrnLength 마스킹할 주민등록번호 자릿수
     * @param licenseLength 마스킹할 운전면허번호 자릿수
     * @param dateLength 마스킹할 발급일자 자릿수
     */
    protected byte[] getRecogResultImageByPoints(int idType, byte[] originImage, ResultOCRInterface obj, int rrnLength, int licenseLength, int dateLength, int color) {
        byte[] resultByte = originImage;
        Rect rrnRect = null;
        Rect dateRect = null;
        Rect licenseNumberRect = null;

        if (isIdCardType(idType) || isAlienType(idType)) {
            if(isIdCardType(idType)) {
                //운전면허증, 주민등록증 - 외국인 등록증 제외
                IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult) obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                dateRect = idCardRecognizeResult.getDateRect();
                licenseNumberRect = idCardRecognizeResult.getLicenseNumberRect();
                if (idType == 11) {
                    if (licenseNumberRect != null && licenseLength > 0) {
                        int dashMaskingEnd = Math.min(12, licenseLength);
                        float maskingZone = 15;
                        float dashRatio = 1;

                        if (MIDReaderProfile.getInstance().HAS_LICENSE_NUMBER_KR) {
                            maskingZone = 16.9f;
                            dashRatio = 1.3f;
                        }

                        float maxLength = dashMaskingEnd;

                        if (2 < dashMaskingEnd && dashMaskingEnd <= 8) {
                            maxLength = (int) (1 * dashRatio) + dashMaskingEnd;
                        } else if (8 < dashMaskingEnd && dashMaskingEnd <= 10) {
                            maxLength = (int) (2 * dashRatio) + dashMaskingEnd;
                        } else if (10 < dashMaskingEnd) {
                            maxLength = maskingZone;
                        }

                        // Same slot rule as the option-based masking. With right 600, width 300
                        // and 15 slots, a length of 5 starts at 480 and a length of 11 covers from
                        // 300.
                        int maskingStart = (int) (licenseNumberRect.right - ((licenseNumberRect.width() * maxLength) / maskingZone));

                        if (dashMaskingEnd == 7) {
                            maskingStart = (int) (licenseNumberRect.right - ((licenseNumberRect.width() * (8 + (int) (1 * dashRatio))) / maskingZone));
                            // For length seven this writes the shortened right edge into
                            // licenseNumberRect itself, the rect returned by getLicenseNumberRect.
                            licenseNumberRect.right = (int) (licenseNumberRect.right - (licenseNumberRect.width() * (2.5 / maskingZone)));
                        }

                        if (dashMaskingEnd == 2 || dashMaskingEnd == 10 || dashMaskingEnd == 7)
                            maskingStart = maskingStart - 2;

                        Rect maskingRect = new Rect(maskingStart, licenseNumberRect.top,
                                licenseNumberRect.right, licenseNumberRect.bottom);

                        // The license mask works from originImage; the RRN and date steps below
                        // chain on resultByte, so their masks add to this one.
                        resultByte = CommonUtils.getMaskingImageByte(originImage, maskingRect, getCropImageWidth());
                    }
                }
            } else if(isAlienType(idType)){
                //외국인등록증
                EtcIdCardRecognizeResult idCardRecognizeResult = (EtcIdCardRecognizeResult)obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                dateRect = idCardRecognizeResult.getDateRect();
            } else {
                return resultByte;
            }

            if (rrnRect != null && rrnLength > 0) {
                // A width of 280 masked for 8 characters counts 9 of 14 slots and starts 180
                // pixels left of the right edge.
                int endIndex = Math.min(13, rrnLength);
                float maskingStart = endIndex;

                if (endIndex > 7) {
                    maskingStart = endIndex + 1;
                }

                int maskingZone = 13 + 1;
                float rate = maskingStart / maskingZone;
                float maxLength = rate * rrnRect.width();

                float maskingLeft = rrnRect.right - maxLength;

                if (endIndex == 7)
                    maskingLeft = maskingLeft - 2;

                Rect rrnMasking = new Rect((int) maskingLeft, rrnRect.top, rrnRect.right, rrnRect.bottom);
                resultByte = CommonUtils.getMaskingImageByte(resultByte, rrnMasking, getCropImageWidth());
            }

            if (dateRect != null && dateLength > 0) {
                // Up to four characters mask the right half of the date rect; five or more mask
                // the whole rect.
                int endIndex = Math.min(8, dateLength);
                int maskingZone = dateRect.width();
                int rate = maskingZone / 2;
                int maxLength = dateRect.right - rate;

                if (endIndex > 4) {
                    maxLength = dateRect.left;
                }

                Rect issueDateMasking = new Rect(maxLength, dateRect.top,
                        dateRect.right, dateRect.bottom);
                resultByte = CommonUtils.getMaskingImageByte(resultByte, issueDateMasking, getCropImageWidth());

            }
        }

        return resultByte;
    }

    protected byte[] getRecogResultImage(int idType, byte[] originImage, ResultOCRInterface obj, int rrnLen, int licensNumLen, int dateLen, int color) {
        // Same result as getRecogResultImageByPoints with the same arguments, color included.
        return getRecogResultImageByPoints(idType, originImage, obj, rrnLen, licensNumLen, dateLen, color);
    }

    protected byte[] getRecogResultImage(int idType, byte[] originImage, ResultOCRInterface obj, int rrnLen, int licensNumLen, int dateLen, boolean maskFace, int color) {
        byte[] resultByte = getRecogResultImage(idType, originImage, obj, rrnLen, licensNumLen, dateLen, color);

        // The face rect comes from the RecognizeResult singleton, not from obj. Like the other
        // masks it is applied in crop coordinates with the crop width.
        Rect faceRect = RecognizeResult.getInstance().getFaceRect();

        if (faceRect != null && maskFace) {
            resultByte = CommonUtils.getMaskingImageByte(resultByte, faceRect, getCropImageWidth());
        }

        return resultByte;
    }

    /**
     * Call this method after Recognized.
     * 개인정보 비식별 처리(대표사진 제외)
     * - 운전면허증: 번호, 발급일자, 일련번호 마스킹
     * - 주민등록증: 주민등록번호, 발급일자 마스킹
     * - 외국인등록증: 등록번호, 발급일자 마스킹
     * - 여권: 주민등록번호, MRZ 마스킹
     * @param idType Recognized of OCR type
     * @param originImage 원본 이미지
     * @param maskRrn 주민등록번호(등록번호, 여권 MRZ) 마스킹 여부
     * @param maskDate 발급일자 마스킹 여부
     * @param maskLicense 운전면허번호 마스킹 여부
     * @return 마스킹된 이미지
     */
    public byte[] getRecogResultImage(int idType, byte[] originImage, ResultOCRInterface obj, boolean maskRrn, boolean maskDate, boolean maskLicense) {
        Rect rrnRect;
        Rect issueDateRect;
        byte[] resultByte = originImage;
        Rect emptyRect = new Rect(0,0,0,0);

        if (isIdCardType(idType) || isAlienType(idType)) {
            if(isAlienType(idType)){
                //외국인등록증
                EtcIdCardRecognizeResult idCardRecognizeResult = (EtcIdCardRecognizeResult)obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                issueDateRect = idCardRecognizeResult.getDateRect();
            }else if(isIdCardType(idType)){
                //운전면허증, 주민등록증 - 외국인 등록증 제외
                IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult)obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                issueDateRect = idCardRecognizeResult.getDateRect();
                Rect licenseNumberRect = idCardRecognizeResult.getLicenseNumberRect();
                if (idType == 11) {
                    //일련번호 마스킹
                    if (MIDReaderProfile.getInstance().SERIAL_NUMBER_MASKING
                            && idCardRecognizeResult.getSecuritySerialRect() != null) {
                        // Needs both the SERIAL_NUMBER_MASKING flag and a recognised security
                        // serial rect, yet masks the fixed-ratio rect from getSerialNumberRect.
                        resultByte = CommonUtils.getMaskingImageByte(resultByte, getSerialNumberRect(), getCropImageWidth());
                    }

                    if (licenseNumberRect != null && maskLicense) {
                        int dashMaskingEnd = licenseNumberRect.left;

                        // Division happens before multiplication. A width of 340 masks from left +
                        // 20 * 11 = left + 220; width 350 also gives left + 220. Without the flag,
                        // width 350 gives left + 70 * 3 = left + 210.
                        if (MIDReaderProfile.getInstance().HAS_LICENSE_NUMBER_KR) {
                            //운전면허번호 마스킹
                            dashMaskingEnd += (licenseNumberRect.width() / 17) * 11;
                        } else {
                            dashMaskingEnd += (licenseNumberRect.width() / 5) * 3;
                        }

                        Rect maskingRect = new Rect(dashMaskingEnd, licenseNumberRect.top,
                                licenseNumberRect.right, licenseNumberRect.bottom);

                        resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, getCropImageWidth());
                    }
                }
            } else{
                return resultByte;
            }

            if (rrnRect != null && maskRrn) {
                //주민등록번호, 등록번호 마스킹
                int rrnMaskingRight = rrnRect.left + (rrnRect.width() / 2);
                int enlargeWidth = MIDReaderProfile.getInstance().ENLARGE_MASKING
                        ? rrnRect.width() / 13 : 0;

                Rect maskingRect = new Rect(rrnMaskingRight, rrnRect.top,
                        rrnRect.right + enlargeWidth, rrnRect.bottom);

                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, getCropImageWidth());
            }

            if (issueDateRect != null && maskDate) {
                //발급일자 마스킹
                int dateMaskingRight = issueDateRect.left + (issueDateRect.width() / 2);

                Rect maskingRect = new Rect(dateMaskingRight, issueDateRect.top,
                        issueDateRect.right, issueDateRect.bottom);

                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, getCropImageWidth());
            }

            // An all-zero date rect first passes the half-width step above with a zero-size mask,
            // then gets the fixed-ratio date area here.
            if(issueDateRect != null && issueDateRect.equals(emptyRect) && maskDate) {
                Rect maskingRect = getFixedDate(idType);
                resultByte = CommonUtils.getMaskingImageByte(resultByte, maskingRect, getCropImageWidth());
            }

            return resultByte;
        }

        if (idType == 50) {
            //여권: 이미지를 픽셀 버퍼로 풀어서 마스킹
            PassportRecognizeResult passportRecognizeResult = (PassportRecognizeResult) obj;
            Rect krPersonalNumberRect = passportRecognizeResult.getKrPersonalNumberRect();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The encoded image is decoded and its pixels copied row by row into a plain byte
            // array, and outWidth is used as the row width. Each mask call receives pixelBytes,
            // and resultByte holds the output of the last call made. If maskRrn is false,
            // originImage is returned as given.
            Bitmap bitmap = BitmapFactory.decodeByteArray(originImage, 0, originImage.length, options);
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
            bitmap.copyPixelsToBuffer(buffer);
            byte[] pixelBytes = buffer.array();
            buffer.clear();

            if (krPersonalNumberRect != null && maskRrn) {
                resultByte = CommonUtils.getMaskingImageByte(pixelBytes, krPersonalNumberRect, options.outWidth);
            }

            Rect mrz1stRowRect = passportRecognizeResult.getMrz1stRowRect();
            if (mrz1stRowRect != null && maskRrn) {
                resultByte = CommonUtils.getMaskingImageByte(pixelBytes, mrz1stRowRect, options.outWidth);
            }

            Rect mrz2ndRowRect = passportRecognizeResult.getMrz2ndRowRect();
            if (mrz2ndRowRect != null && maskRrn) {
                resultByte = CommonUtils.getMaskingImageByte(pixelBytes, mrz2ndRowRect, options.outWidth);
            }
        }

        return resultByte;
    }

    /**
     * Bitmap 에 대해 개인정보 비식별 처리를 한다.
     * @param color 마스킹 색상
     */
    public Bitmap getRecogResultImage(int idType, Bitmap bitmap, ResultOCRInterface obj, boolean maskRrn, boolean maskDate, boolean maskLicense, int color) {
        if (isIdCardType(idType) || isAlienType(idType)) {
            Rect rrnRect;
            Rect issueDateRect;
            Rect licenseNumberRect;

            if (isAlienType(idType)) {
                //외국인등록증
                EtcIdCardRecognizeResult idCardRecognizeResult = (EtcIdCardRecognizeResult) obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                issueDateRect = idCardRecognizeResult.getDateRect();
                licenseNumberRect = null;
            } else if (isIdCardType(idType)) {
                //운전면허증, 주민등록증 - 외국인 등록증 제외
                IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult) obj;
                rrnRect = idCardRecognizeResult.getRrnRect();
                issueDateRect = idCardRecognizeResult.getDateRect();
                licenseNumberRect = idCardRecognizeResult.getLicenseNumberRect();
            } else {
                return bitmap;
            }

            if (rrnRect != null && maskRrn) {
                int rrnMaskingLeft = rrnRect.left + rrnRect.width() / 2;
                bitmap = CommonUtils.addMasking(bitmap,
                        new Rect(rrnMaskingLeft, rrnRect.top, rrnRect.right, rrnRect.bottom), color);
            }

            if (issueDateRect != null && maskDate) {
                int dateMaskingLeft = issueDateRect.left + issueDateRect.width() / 2;
                bitmap = CommonUtils.addMasking(bitmap,
                        new Rect(dateMaskingLeft, issueDateRect.top, issueDateRect.right, issueDateRect.bottom), color);
            }

            if (idType == 11 && licenseNumberRect != null && maskLicense) {
                // Division before multiplication, as in the byte[] version: width 340 with the
                // flag masks from left + 220, otherwise from left + 204.
                int licenseMaskingLeft = MIDReaderProfile.getInstance().HAS_LICENSE_NUMBER_KR
                        ? licenseNumberRect.left + licenseNumberRect.width() / 17 * 11
                        : licenseNumberRect.left + licenseNumberRect.width() / 5 * 3;
                bitmap = CommonUtils.addMasking(bitmap,
                        new Rect(licenseMaskingLeft, licenseNumberRect.top, licenseNumberRect.right, licenseNumberRect.bottom), color);
            }
        } else if (idType == 50) {
            PassportRecognizeResult passportRecognizeResult = (PassportRecognizeResult) obj;

            Rect krPersonalNumberRect = passportRecognizeResult.getKrPersonalNumberRect();
            if (krPersonalNumberRect != null && maskRrn) {
                bitmap = CommonUtils.addMasking(bitmap, krPersonalNumberRect, color);
            }

            Rect mrz1stRowRect = passportRecognizeResult.getMrz1stRowRect();
            if (mrz1stRowRect != null && maskRrn) {
                bitmap = CommonUtils.addMasking(bitmap, mrz1stRowRect, color);
            }

            Rect mrz2ndRowRect = passportRecognizeResult.getMrz2ndRowRect();
            if (mrz2ndRowRect != null && maskRrn) {
                bitmap = CommonUtils.addMasking(bitmap, mrz2ndRowRect, color);
            }
        }

        return bitmap;
    }

    /**
     * Call this method after Recognized.
     * 개인정보 비식별 처리 후 대표사진 영역도 마스킹한다.
     * @param idType Recognized of OCR type
     * @param obj OCR Recognized for Generalized
     * @param maskFace 대표사진 마스킹 여부
     * @return 마스킹된 이미지
     */
    protected byte[] getRecogResultImageWithMaking(int idType, byte[] originImage, ResultOCRInterface obj, boolean maskRrn, boolean maskDate, boolean maskLicense, boolean maskFace) {
        // Field masking runs first. The singleton's face rect, when present and maskFace is set,
        // is masked on that output with the crop width as row width.
        byte[] resultByte = getRecogResultImage(idType, originImage, obj, maskRrn, maskDate, maskLicense);
        //마스킹 -> 대표사진

        Rect faceRect = RecognizeResult.getInstance().getFaceRect();

        if (faceRect != null && maskFace) {
            Rect faceImageMaskingRect =  faceRect;
            resultByte = CommonUtils.getMaskingImageByte(resultByte, faceImageMaskingRect, getCropImageWidth());
        }

        return resultByte;
    }

    /**
     * The parameter mResult shadows the field of the same name, so inside this method it means the
     * OCR result. Works like getOriginImageWithMasking but in crop coordinates, with no
     * enlargement and the crop width as row width.
     */
    public byte[] getRecogResultImageWithMasking(int idType, byte[] originImage, ResultOCRInterface mResult, List<MaskingOption> mMaskingOption) {
        byte[] resultbyte = originImage;

        //신분증 타입이 아니면 원본 그대로 반환
        if (isIdCardType(idType)) {
            IDCardRecognizeResult idCardRecognizeResult = (IDCardRecognizeResult) mResult;
            int maskingLength = 0;
            Rect recogedResultRect = null;

            for (int i = 0; i < mMaskingOption.size(); i++) { //마스킹 옵션 갯수만큼 루프
                MaskingOption maskingOptionItem = mMaskingOption.get(i);

                Enums.MLMaskingOption maskingOption = maskingOptionItem.getMlMaskingOption();

                // Reset for each option, so a length from one option never carries into the next.
                maskingLength = maskingOptionItem.getLength();
                Rect maskingRect = new Rect(0, 0, 0, 0);

                switch (maskingOption) {
                    case MLMO_ADDRESS:
                        maskingRect = idCardRecognizeResult.getAddressRect();
                        if (maskingRect != null) {
                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                        }
                        break;

                    case MLMO_NAME:
                        maskingRect = idCardRecognizeResult.getNameRect();
                        if (maskingRect != null) {
                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                        }
                        break;

                    case MLMO_SERIALNUM:
                        // Requires a recognised security serial rect and idType 11, then masks the
                        // fixed-ratio serial area rather than the recognised rect.
                        if (idCardRecognizeResult.getSecuritySerialRect() != null && idType == 11) {
                            maskingRect = getSerialNumberRect();
                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                        }

                        break;

                    case MLMO_RRN:
                        recogedResultRect = idCardRecognizeResult.getRrnRect();

                        if (recogedResultRect != null && maskingLength > 0) {
                            int endIndex = Math.min(13, maskingLength);
                            float maskingStart = endIndex;

                            if (endIndex > 7)
                                maskingStart = endIndex + 1;

                            int maskingZone = 13 + 1;
                            float rate = maskingStart / maskingZone;
                            float maxLength = rate * recogedResultRect.width();

                            float maskingLeft = recogedResultRect.right - maxLength;

                            if (endIndex == 7)
                                maskingLeft = maskingLeft - 2;

                            maskingRect = new Rect((int) maskingLeft, recogedResultRect.top, recogedResultRect.right, recogedResultRect.bottom);

                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());

                        } else if (recogedResultRect != null && maskingLength == 0) {
                            maskingRect = recogedResultRect;
                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                        }

                        break;

                    case MLMO_ISSUEDATE:
                        recogedResultRect = idCardRecognizeResult.getDateRect();

                        if (recogedResultRect != null) {
                            // maskingRect is still the all-zero rect here, so this is true only
                            // when the recognised date rect is empty.
                            if (recogedResultRect.equals(maskingRect)) {
                                //발급일자 영역이 비어 있으면 고정 영역 사용
                                maskingRect = getFixedDate(idType);

                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());

                            } else if (maskingLength > 0) {
                                // A width of 200 ending at 500 masks from 400 for up to four
                                // characters and from 300 for five or more.
                                int endIndex = Math.min(8, maskingLength);
                                int maskingZone = recogedResultRect.width();
                                int rate = maskingZone / 2;
                                int maxLength = recogedResultRect.right - rate;

                                if (endIndex > 4)
                                    maxLength = recogedResultRect.left;

                                maskingRect = new Rect(maxLength, recogedResultRect.top, recogedResultRect.right, recogedResultRect.bottom);

                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());

                            } else if (maskingLength == 0) {
                                maskingRect = recogedResultRect;
                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                            }
                        }
                        break;

                    case MLMO_LICENSENUM:
                        if (idType == 11) {
                            recogedResultRect = idCardRecognizeResult.getLicenseNumberRect();

                            if (recogedResultRect != null && maskingLength > 0) {
                                int dashMaskingEnd = Math.min(12, maskingLength);
                                float maskingZone = 15;
                                float dashRatio = 1;

                                if (MIDReaderProfile.getInstance().HAS_LICENSE_NUMBER_KR) {
                                    maskingZone = 16.9f;
                                    dashRatio = 1.3f;
                                }

                                float maxLength = dashMaskingEnd;

                                if (2 < dashMaskingEnd && dashMaskingEnd <= 8) {
                                    maxLength = (int) (1 * dashRatio) + dashMaskingEnd;
                                } else if (8 < dashMaskingEnd && dashMaskingEnd <= 10) {
                                    maxLength = (int) (2 * dashRatio) + dashMaskingEnd;
                                } else if (10 < dashMaskingEnd) {
                                    maxLength = maskingZone;
                                }

                                // With right 600, width 300 and 15 slots: length 2 gives 560, then
                                // 558 after the shift; length 7 gives the window 420 to 550, then
                                // 418; length 11 or more covers the whole rect.
                                int maskingStart = (int) (recogedResultRect.right - ((recogedResultRect.width() * maxLength) / maskingZone));
                                int maskingEnd = recogedResultRect.right;

                                if (dashMaskingEnd == 7) {
                                    maskingStart = (int) (recogedResultRect.right - ((recogedResultRect.width() * (8 + (int) (1 * dashRatio))) / maskingZone));
                                    maskingEnd = (int) (recogedResultRect.right - (recogedResultRect.width() * (2.5 / maskingZone)));
                                }

                                if (dashMaskingEnd == 2 || dashMaskingEnd == 10 || dashMaskingEnd == 7)
                                    maskingStart = maskingStart - 2;

                                maskingRect = new Rect(maskingStart, recogedResultRect.top,
                                        maskingEnd, recogedResultRect.bottom);

                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());

                            } else if (recogedResultRect != null && maskingLength == 0) {
                                maskingRect = recogedResultRect;
                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingRect, getCropImageWidth());
                            }
                        }

                        break;

                    case MLMO_PHOTO:
                        Rect recogedFaceImage = idCardRecognizeResult.getPhotoFaceRect();
                        Rect maskingFaceImage = null;

                        if (recogedFaceImage != null) {
                            // For idType 11 the face rect is masked on a copy trimmed by 12% on
                            // the right: width 200 loses 24 pixels. The small photo area is then
                            // masked as well. Other types mask the recognised face rect once.
                            if (idType == 11) {
                                //운전면허증 대표사진 일부 마스킹
                                Rect trimmedFaceImage = new Rect(recogedFaceImage.left, recogedFaceImage.top, recogedFaceImage.right, recogedFaceImage.bottom);
                                trimmedFaceImage.right = (int) (trimmedFaceImage.right - (trimmedFaceImage.width() * 0.12));
                                resultbyte = CommonUtils.getMaskingImageByte(resultbyte, trimmedFaceImage, getCropImageWidth());

                                //작은 사진 마스킹 영역(하단 라인을 위로 올린다)
                                maskingFaceImage = new Rect(getSmallFaceImgRect().left, getSmallFaceImgRect().top, getSmallFaceImgRect().right, getSmallFaceImgRect().bottom);
                                maskingFaceImage.bottom = (int) (maskingFaceImage.bottom - (maskingFaceImage.height() * 0.10));

                            } else {
                                maskingFaceImage = recogedFaceImage;
                            }

                            resultbyte = CommonUtils.getMaskingImageByte(resultbyte, maskingFaceImage, getCropImageWidth());
                        }
                        break;
                }
            }

        }

        return resultbyte;
    }

    /**
     * 발급일자 영역을 카드 크기 대비 고정 비율로 계산한다.
     */
    protected Rect getFixedDate(int idType) {

        Rect maskingRect = new Rect();

        if (isIdCardType(idType)) {
            if (idType == 11) {
                int x = (int) (getCropImageWidth() * 0.3604651f);
                int y = (int) (getCropImageHeight() * 0.8703704f);
                maskingRect.left = x;
                maskingRect.top = y;
                maskingRect.right = (int) (x + getCropImageWidth() * 0.18604651f);
                maskingRect.bottom = (int) (y + getCropImageHeight() * 0.09259259f);
            } else{
                int x = (int) (getCropImageWidth() * 0.39534885f);
                int y = (int) (getCropImageHeight() * 0.7407407f);
                maskingRect.left = x;
                maskingRect.top = y;
                maskingRect.right = (int) (x + getCropImageWidth() * 0.27906978f);
                maskingRect.bottom = (int) (y + getCropImageHeight() * 0.09259259f);
            }
        } else{
            return null;
        }

        return maskingRect;

    }

    public abstract Bitmap getEditedBitmap();
    public abstract Bitmap getBacksideImage(int idType, boolean mMasking, int color);
    public abstract Bitmap getOriginImage();
    public abstract Bitmap getPreviewOriginImage();
    public abstract byte[] origin();

    public abstract void clean();
    public abstract void cleanOriginByte();

    public abstract byte[] getOriginImageWithMasking(int idType, ResultOCRInterface obj, List<MaskingOption> mMaskingOption);
    public abstract byte[] getRecogResultImage(int idType, ResultOCRInterface obj, int digit, int length, int color, boolean maskingFace, int screenWidth);
    public abstract byte[] getRecogResultImage(int idType, ResultOCRInterface obj, int rrnLen, int licensNumLen, int dateLen, int color);
    public abstract byte[] getRecogResultImage(int idType, ResultOCRInterface obj, boolean maskRrn, boolean maskDate, boolean maskLicense);
    public abstract byte[] getRecogResultImageByPoints(int idType, ResultOCRInterface obj, int rrnLen, int licensNumLen, int dateLen, int color);
    public abstract byte[] getRecogResultImageWithMaking(int idType, ResultOCRInterface obj, boolean maskRrn, boolean maskDate, boolean maskLicense, boolean maskFace);
    public abstract byte[] getRecogResultImageWithMasking(int idType, ResultOCRInterface obj, List<MaskingOption> mMaskingOption);
    public abstract byte[] copyCheckOrigin();
    public abstract byte[] getEncFacePhotoImg();
    public abstract byte[] getEncRecogImg();
    public abstract byte[] getEncOrigin();
    public abstract byte[] getPhotoFaceByte() throws NullPointerException;
    public abstract byte[] getPhotoFaceByteJPG(int square) throws Exception;
    public abstract byte[] getPhotoFaceByteRAW() throws Exception;
    public abstract byte[] getEncFacePhotoJPG(int square) throws Exception;
    public abstract byte[] getEncBacksideImg();
    public abstract String getOriginImageResolution();
    public abstract byte[] getPassportPhotoFaceByte(PassportRecognizeResult passportRecognizeResult) throws Exception;
    public abstract byte[] getPassportEncFacePhtoImg(PassportRecognizeResult passportRecognizeResult);

    public abstract void replaceRecogedBitmap(Bitmap mOcrOrginal);
    public abstract void setRecognizedBitmap();

    public abstract void storeOrigin(ByteArrayInputStream in);
    public abstract void storeOrigin(byte[] in);
    public abstract void storeRawOrigin(byte[] in);
    public abstract void storeCopyCheckOrigin(ByteArrayInputStream in);

    public abstract void setEditedBitmap(Bitmap mEditedBitmap);
    public abstract void setBacksideBitmap(Rect rect);

    public abstract void setRecognizeResult(IZMobileReaderResult result);
    public abstract void setRecognizeResultFail(IZMobileReaderResultRgb result);
    public abstract void setRecognizeResultBackside(IZMobileReaderResultRgb backside);

    public int getCropImageHeight() {
        return cropImageHeight;
    }

    public void setCropImageHeight(int cropImageHeight) {
        this.cropImageHeight = cropImageHeight;
    }

    public int getCropImageWidth() {
        return cropImageWidth;
    }

    public void setCropImageWidth(int cropImageWidth) {
        this.cropImageWidth = cropImageWidth;
    }

    /**
     * Checks in order the singleton, the image and the face rect, each failure with its own
     * message. The crop is taken with the crop width as row width, so originImage must be
     * crop-space pixel bytes.
     */
    protected byte[] getFaceImgByte(byte[] originImage) throws NullPointerException{
        RecognizeResult ir = RecognizeResult.getInstance();

        if (ir == null)
            throw new NullPointerException("Recognized failed !!");

        if(originImage == null)
            throw new NullPointerException("Recognized Image is not exsist !!");

        Rect rect = ir.getFaceRect();

        if (rect == null)
            throw new NullPointerException("ID Face Image Rect is null.. Recognized Failed !!");

        return CommonUtils.getFaceImageByte(originImage, rect, getCropImageWidth());
    }

    /**
     * Crops the bitmap to the singleton's face rect and encodes it as BMP. getPhotoFaceByte
     * recycles the cropped bitmap after encoding.
     */
    protected byte[] getFaceImgByte(Bitmap bitmap) throws Exception {
        RecognizeResult ir = RecognizeResult.getInstance();

        if (ir == null)
            throw new Exception("Recognized failed !!");

        if (bitmap == null)
            throw new Exception("Recognized Image is not exsist !!");

        Rect rect = ir.getFaceRect();

        if (rect == null)
            throw new Exception("ID Face Image Rect is null.. Recognized Failed !!");

        return getPhotoFaceByte(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top));
    }

    /**
     * Get the face in the format bmp raw
     * @param image
     * @return
     */
    protected byte[] getFaceImgByteBMP(byte[] image) {
        // Builds a bitmap from raw face pixels and encodes it as BMP. image must already be the
        // face area's pixels, not a full image.
        return getPhotoFaceByte(getFaceImgBitmap(image));
    }

    /**
     * Takes ownership of bitmap: it is encoded with AndroidBmpUtil.save and then recycled, so
     * callers must not reuse it.
     */
    protected byte[] getPhotoFaceByte(Bitmap bitmap) {
        byte[] bFaceImage = AndroidBmpUtil.save(bitmap);

        if (bitmap != null)
            bitmap.recycle();

        return bFaceImage;
    }

    private Bitmap getFaceImgBitmap(byte[] image) {
        // image is read as ARGB_8888 pixels exactly the size of the singleton's face rect, four
        // bytes per pixel. A 200 by 250 face needs 200000 bytes. An empty rect or a failed
        // allocation returns null.
        Rect faceRect = RecognizeResult.getInstance().getFaceRect();

        if (image == null) {
            return null;
        }

        if (faceRect.width() <= 0 || faceRect.height() <= 0) {
            CommonUtils.log("e", "Face Rect width and height must be > 0");
            return null;
        }

        Bitmap indoorBitmap = null;

        try {
            indoorBitmap = Bitmap.createBitmap(faceRect.width(), faceRect.height(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            CommonUtils.log("e", "getFaceImgBitmap Exception : " + e.getMessage());
            return null;
        }

        ByteBuffer out = ByteBuffer.wrap(image);
        // rewind makes the copy start at byte 0 whatever the buffer position is.
        indoorBitmap.copyPixelsFromBuffer(out.rewind());

        // Faces narrower than 380 pixels are passed to getResizedBitmap with 380 before being
        // returned.
        if (indoorBitmap.getWidth() < 380) {
            Bitmap resized = CommonUtils.getResizedBitmap(indoorBitmap, 380);
            indoorBitmap = resized;
        }

        out.clear();
        return indoorBitmap;
    }

    /**
     * Get the Face of jpg format
     * @param originImageBuffer 얼굴 영역 픽셀 데이터
     * @param quality JPEG 압축 품질
     * @return
     */
    protected byte[] getFaceImgByteJPG(byte[] originImageBuffer, int quality) throws Exception {
        // A null face bitmap throws. If compression throws, the method logs and returns null. The
        // stream is closed and the bitmap recycled on every path.
        Bitmap tempBitmap = getFaceImgBitmap(originImageBuffer);
        if (tempBitmap == null)
            throw new Exception("Face Image(Bitmap) is not exist !!");

        if (tempBitmap.getWidth() < 380) {
            Bitmap resized = CommonUtils.getResizedBitmap(tempBitmap, 380);
            tempBitmap = resized;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] retOutPutBytes = null;
        try {
            // quality is handed to the JPEG encoder as given; getImageQuality clamps the profile
            // value to 0..100 for callers that use it.
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            retOutPutBytes = out.toByteArray();
        } catch (Exception e) {
            if (MIDReaderProfile.getInstance().DEBUGABLE) {
                e.printStackTrace();
            } else {
                CommonUtils.log("e", "error 5");
            }

        } finally {
            out.close();
            if (tempBitmap != null)
                tempBitmap.recycle();
        }

        return retOutPutBytes;
    }

    private byte[] getFaceImageByte(byte[] image, Rect rect) throws Exception {
        // Unlike getFaceImgBitmap, image here is an encoded file such as JPEG or PNG.
        // BitmapFactory returns null when it cannot decode, which is reported as an exception.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

        if (bitmap == null)
            throw new Exception("Recognized Image(Bitmap) is not exist !!");

        return getPhotoFaceByte(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top));
    }

    /**
     * Uses the passport photo rect from the singleton's passport result. The image is decoded
     * first, so it must be an encoded image rather than raw pixels.
     */
    protected byte[] getPassportFaceImgByte(byte[] image) throws Exception {
        PassportRecognizeResult passportRecognizeResult = RecognizeResult.getInstance().getPassportRecognizeResult();
        if (passportRecognizeResult == null)
            throw new Exception("Recognized failed !!");

        if (image == null)
            throw new Exception("Recognized Image(byte[]) is not exsist !!");

        Rect rect = passportRecognizeResult.getPassportPhotoRect();

        if (rect == null)
            throw new Exception("ID Face Image Rect is null.. Recognized Failed !!");

        return getFaceImageByte(image, rect);
    }

    /**
     * Same checks as the byte[] version, but crops an existing bitmap; the crop is recycled after
     * BMP encoding.
     */
    protected byte[] getPassportFaceImgByte(Bitmap obj) throws Exception {
        PassportRecognizeResult passportRecognizeResult = RecognizeResult.getInstance().getPassportRecognizeResult();
        if (passportRecognizeResult == null)
            throw new Exception("Recognized failed !!");

        if(obj == null)
            throw new Exception("Recognized Image is not exsist !!");

        Rect rect = passportRecognizeResult.getPassportPhotoRect();

        if (rect == null)
            throw new Exception("ID Face Image Rect is null.. Recognized Failed !!");

        return getPhotoFaceByte(Bitmap.createBitmap(obj, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top));
    }

    /**
     * 결과 이미지 압축 품질(0~100 으로 제한)
     */
    protected int getImageQuality() {
        // Values outside 0..100 are clamped: 150 becomes 100 and -5 becomes 0.
        int getImageQuality = MIDReaderProfile.getInstance().COMPRESSION_QUALITY_FOR_RECOG_RESULT_IMAGE;

        if (getImageQuality > 100) {
            getImageQuality = 100;
        } else if (getImageQuality < 0) {
            getImageQuality = 0;
        }

        return getImageQuality;
    }

    // 카드 크기 대비 고정 비율의 일련번호 영역
    protected Rect getSerialNumberRect() {
        // With a 1000 by 1000 crop the rect is (825, 703, 952, 767). Each edge is truncated to int
        // after multiplying.
        Rect rect = new Rect();

        int x = (int) (getCropImageWidth() * 0.8255814f);
        int y = (int) (getCropImageHeight() * 0.7037037f);

        rect.left = x;
        rect.top = y;
        rect.right = (int) (rect.left + getCropImageWidth() * 0.12790698f);
        rect.bottom = (int) (rect.top + getCropImageHeight() * 0.06481481f);

        return rect;
    }

    // 일련번호 위쪽의 작은 사진 영역
    protected Rect getSmallFaceImgRect() {
        // Also refreshes the mResult field. getIDCardRecognizeResult is dereferenced with no null
        // check.
        mResult = RecognizeResult.getInstance();
        IDCardRecognizeResult mRecognizedResult = mResult.getIDCardRecognizeResult();
        Rect rect = new Rect();

        Rect serialNumRect = getSerialNumberRect();

        if (mRecognizedResult.getSecuritySerial() == null && serialNumRect == new Rect(0,0,0,0)) {
            int x = (int) (getCropImageWidth() * 0.8372093f);

            int y = (int) (getCropImageHeight() * 0.5f);

            rect.left = x;
            rect.top = y;
            rect.right = (int) (rect.left + getCropImageWidth() * 0.12790698f);
            rect.bottom = (int) (rect.top + getCropImageHeight() * 0.21296297f);

        }else{
            // The rect sits directly above the serial rect, shares its left and right edges and is
            // 21.3% of the crop height tall. With a 1000 by 1000 crop it spans (825, 490, 952,
            // 703).
            rect.left = getSerialNumberRect().left;

            rect.bottom = getSerialNumberRect().top;
            rect.top = (int) (rect.bottom - getCropImageHeight() * 0.21296297f);

            rect.right = getSerialNumberRect().right;
        }

        return rect;
    }

    /**
     * 원본 이미지에 좌표값을 더한다.
     */
    protected Rect getConvertCropRectToOriginRect(Rect rect) {
        // Returns an all-zero rect when no edge points are known. Both branches offset by the
        // first edge point. With the portrait setting the axes are also swapped: crop width 860,
        // offset (100, 50) and rect (10, 20, 110, 60) give left 120, right 160, top 860 - 110 + 50
        // = 800 and bottom 860 - 10 + 50 = 900.
        Rect smallRect = new Rect();

        mResult = RecognizeResult.getInstance();
        // card boundary at first object data array index of the Quad
        Point[] p = mResult.getEdgePoints();

        if (p != null) {
            Point leftBottomPoint = p[0];

            int x = leftBottomPoint.x;
            int y = leftBottomPoint.y;

            if (!MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
                smallRect.top = rect.top + y;
                smallRect.left = rect.left + x;
                smallRect.bottom = rect.bottom + y;
                smallRect.right = rect.right + x;
            } else {
                smallRect.left = rect.top;
                smallRect.top = rect.right;
                smallRect.right = rect.bottom;
                smallRect.bottom = rect.left;

                smallRect.left += x;
                smallRect.top = getCropImageWidth() - smallRect.top + y;
                smallRect.right += x;
                smallRect.bottom = getCropImageWidth() - smallRect.bottom + y;
            }
        }

        return smallRect;
    }

    /**
     * Types 10, 11 and 12 share this group; elsewhere, 11 alone gets license and serial handling
     * and 10 alone gets backside masking.
     */
    protected boolean isIdCardType(int idType) {
        if (idType == 10
                || idType == 11
                || idType == 12)
            return true;

        return false;
    }

    /**
     * Types 60 to 64; none overlaps the card group, so the card and alien branches never both
     * match.
     */
    protected boolean isAlienType(int idType) {
        if (  idType == 60
           || idType == 61
           || idType == 63
           || idType == 64
           || idType == 62)
            return true;

        return false;
    }

    /**
     * Overwrites every byte with zero in place, so callers holding the same array see it cleared;
     * null is ignored.
     */
    protected void clearByteImg(byte[] source) {
        if (source != null) {
            int size = source.length;
            for (int i = 0; i < size; i++) {
                source[i] = 0;
            }
        }
    }

    /**
     * Writes the enlarged edges into rect itself and returns that same object. With zoom 0.2 the
     * rect (100, 50, 200, 70) becomes (80, 46, 220, 74): 20% of the width on each side and 20% of
     * the height above and below.
     */
    private Rect scalingRect(Rect rect, float zoom) {
        int right = rect.right;
        int left = rect.left;
        int bottom = rect.bottom;
        int top = rect.top;

        rect.right = (int) (right + ((right - left) * zoom));
        rect.top = (int) (top - ((bottom - top) * zoom));
        rect.bottom = (int) (bottom + ((bottom - top) * zoom));
        rect.left = (int) (left - ((right - left) * zoom));

        return rect;
    }
}
