/*
 * Keeps the images of one recognition session as unencrypted byte arrays and bitmaps, so each
 * getEnc method returns null or an empty array. storeOrigin or storeRawOrigin load the captured
 * image. setRecognizeResult copies the recognized pixels into recogedByte and extracts face bytes
 * from them. The getRecogResultImage family then masks recogedByte through the parent class. The
 * isMasked flag limits masking to once per recognition result and is reset only by
 * setRecognizeResult and setRecognizeResultFail; the back side works the same way with
 * backSideBitmap and isBackSideMasked.
 */
package com.quariro.mobile.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class NoEncRecogResultImage extends ResultImageInterface {

    /**
     * Captured image bytes: getOriginImage decodes them with BitmapFactory, getPreviewOriginImage
     * copies them as raw pixels, and the address-masking overload masks from them when type is 50.
     */
    private byte[] originByte = null;
    /**
     * Set by storeRawOrigin and overwritten by each getOriginImageWithMasking call.
     */
    private byte[] originRawByte = null;
    private byte[] faceImgByte = null;
    /**
     * Recognized image bytes; every masking getter replaces this reference with its masked output,
     * so after the first mask the unmasked bytes are no longer held here.
     */
    private byte[] recogedByte = null;
    private byte[] copyCheckByte = null;
    private Bitmap backSideBitmap = null;
    /**
     * Kept by reference from setEditedBitmap, yet clean recycles it, so the caller's bitmap can no
     * longer be drawn after clean.
     */
    Bitmap editedBitmap = null;
    /**
     * True once recogedByte holds a masked image; while it is true, every masking getter returns
     * the stored bytes and ignores its new arguments.
     */
    private boolean isMasked = false;
    /**
     * Same once-only rule as isMasked, applied to backSideBitmap.
     */
    private boolean isBackSideMasked = false;

    @Override
    public void clean(){
        this.clearByteImg(originByte);
        this.clearByteImg(originRawByte);
        this.clearByteImg(faceImgByte);
        this.clearByteImg(recogedByte);
        this.clearByteImg(copyCheckByte);
        // Each bitmap is recycled and then set to null, so later getters return null rather than a
        // recycled bitmap.
        if(this.backSideBitmap != null){
            this.backSideBitmap.recycle();
            this.backSideBitmap = null;
            this.isBackSideMasked = false;
        }
        if (editedBitmap != null) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
    }

    @Override
    public void cleanOriginByte(){
        this.clearByteImg(this.originByte);
    }

    @Override
    public void setRecognizedBitmap(){
        // No copy is made: recogedByte and originByte share one array until a masking getter
        // stores a new one. If originByte is null, the method returns right after clearByteImg.
        this.clearByteImg(recogedByte);
        if (this.originByte == null)
            return;

        this.recogedByte = originByte;
    }

    @Override
    public Bitmap getPreviewOriginImage(){
        // Rebuilds an ARGB_8888 bitmap from originByte using the size kept in the RecognizeResult
        // singleton. The array must hold at least width*height*4 bytes (640x480 needs 1228800) or
        // copyPixelsFromBuffer throws and null is returned.
        Bitmap result = null;
        int width = RecognizeResult.getInstance().getOriginImageWidth();
        int height = RecognizeResult.getInstance().getOriginImageHeight();
        if(originByte == null) {
            CommonUtils.log("e", "OriginByte is null!");
            return result;
        }
        if(width == 0 || height == 0){
            CommonUtils.log("e", "Width or height is null");
            return result;
        }
        try {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(originByte);
            // rewind sets the position to zero, so the copy starts at the first byte.
            result.copyPixelsFromBuffer(((Buffer) buffer).rewind());
            ((Buffer) buffer).clear();
            return result;
        }catch(Exception e){
            CommonUtils.log("e", "Buffer is not enough for pixels | Fail convert preview origin image");
            return null;
        }
    }

    @Override
    public byte[] getRecogResultImage(int type, ResultOCRInterface ROI, int mask1, int mask2, int mask3, int mask4){
        // Masks through the parent only on the first call for the current result.
        if(!isMasked){
            recogedByte = getRecogResultImage(type, recogedByte, ROI, mask1, mask2, mask3, mask4);
            isMasked = true;
        }
        return recogedByte;
    }

    @Override
    public byte[] getRecogResultImage(int type, ResultOCRInterface ROI, int mask1, int mask2, int mask3, boolean changeDate, int maskingType){
        // Same once-only caching as the four-int overload, passing changeDate and maskingType
        // through.
        if(!isMasked){
            recogedByte = super.getRecogResultImage(type, recogedByte, ROI, mask1, mask2, mask3, changeDate, maskingType);
            isMasked = true;
        }
        return recogedByte;
    }

    @Override
    public byte[] getRecogResultImage(int type, ResultOCRInterface ROI, boolean address1, boolean address2, boolean address3){
        // With all three flags false nothing is masked and isMasked stays false, so a later call
        // with a flag set can still mask.
        if(address1 || address2 || address3) {
            if (!isMasked) {
                // type이 Origin으로 넘어와 이미지에 적용되도록 한다.
                byte[] source = null;

                // With type 50 the mask is applied to originByte instead, and the output still
                // replaces recogedByte.
                if (type == 50)
                    source = originByte;
                else
                    source = recogedByte;

                recogedByte = super.getRecogResultImage(type, source, ROI, address1, address2, address3);
                isMasked = true;
            }
        }
        return recogedByte;
    }

    @Override
    public byte[] getRecogResultImageByPoints(int type, ResultOCRInterface ROI, int startX, int startY, int endX, int endY){
        if (!isMasked) {
            recogedByte = getRecogResultImageByPoints(type, recogedByte, ROI, startX, startY, endX, endY);
            isMasked = true;
        }
        return recogedByte;
    }

    @Override
    public byte[] getRecogResultImageWithMasking(int type, ResultOCRInterface ROI, List<MaskingOption> maskingOptions){
        if (!isMasked){
            recogedByte = super.getRecogResultImageWithMasking(type, recogedByte, ROI, maskingOptions);
            isMasked = true;
        }
        return recogedByte;
    }

    @Override
    public byte[] getRecogResultImageWithMaking(int type, ResultOCRInterface ROI, boolean name, boolean address, boolean regId, boolean changeDate){
        // Masking runs only when name is true; address, regId or changeDate alone leave the image
        // unmasked and the flag unset.
        if(name) {
            if (!isMasked) {
                recogedByte = super.getRecogResultImageWithMaking(type, recogedByte, ROI, name, address, regId, changeDate);
                isMasked = true;
            }
        }
        return recogedByte;
    }

    @Override
    public Bitmap getOriginImage(){
        Bitmap result = null;
        if(originByte == null)
            return null;
        // BitmapFactory returns null when the bytes cannot be decoded, so this can return null
        // even when originByte is set.
        result = BitmapFactory.decodeByteArray(originByte, 0, originByte.length);
        return result;
    }

    @Override
    public byte[] getEncOrigin() {
        return null;
    }

    @Override
    public byte[] origin() {
        // Returns the stored array itself, not a copy.
        return this.originByte;
    }

    @Override
    public String getOriginImageResolution(){
        // Only the header is read because of inJustDecodeBounds, and the result is width times
        // height as text: 1920x1080 gives "2073600". Without originByte, a fixed message comes
        // back instead of a number.
        if(this.originByte != null){
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            Bitmap originTemp = BitmapFactory.decodeByteArray(
                    this.originByte, 0, this.originByte.length, opt);
            try{
                return String.valueOf(opt.outWidth*opt.outHeight);
            }finally {
                // In bounds-only mode decodeByteArray returns null, so this guard normally skips
                // recycle.
                if(originTemp != null)
                    originTemp.recycle();
            }
        }
        return "ORIGIN IMAGE IS NOT EXSIST!!";
    }

    @Override
    public byte[] getEncFacePhotoImg() {
        return null;
    }

    @Override
    public byte[] getEncRecogImg() {
        return null;
    }

    @Override
    public byte[] getEncFacePhotoJPG(int bmpQuality) throws Exception {
        return new byte[0];
    }

    @Override
    public byte[] getPhotoFaceByteRAW() throws Exception{
        // Throws a checked Exception when no face bytes were extracted; otherwise returns the
        // stored array itself.
        if(faceImgByte == null)
            throw new Exception("Recognized Image does not exist !!");

        CommonUtils.log("i", "mleader length = " + faceImgByte.length);

        return faceImgByte;
    }

    @Override
    public byte[] getPhotoFaceByteJPG(int bmpQuality) throws Exception{
        if(faceImgByte == null)
            throw new Exception("Recognized Image does not exist !!");

        CommonUtils.log("i", "mleader length = " + faceImgByte.length);
        // The parent encodes the face bytes to JPEG at bmpQuality.
        byte[] tmpByte = getFaceImgByteJPG(faceImgByte, bmpQuality);

        return tmpByte;
    }

    @Override
    public byte[] getPhotoFaceByte() throws NullPointerException{
        // Unlike the RAW and JPG getters, this one also rejects an empty array, and it signals
        // both cases with NullPointerException.
        if(faceImgByte == null || faceImgByte.length <= 0){
            CommonUtils.log("e", "Recognized Face Image does not exist !!");
            throw new NullPointerException("Recognized Face Image does not exist !!");
        }

        byte[] tmpByte = getFaceImgByteBMP(faceImgByte);

        return tmpByte;
    }

    @Override
    public byte[] getPassportPhotoFaceByte(PassportRecognizeResult result) throws Exception {
        // result is ignored; faceImgByte is returned as is, and may be null.
        return faceImgByte;
    }

    @Override
    public byte[] getPassportEncFacePhtoImg(PassportRecognizeResult result) {
        return null;
    }

    @Override
    public byte[] getOriginImageWithMasking(int type, ResultOCRInterface ROI, List<MaskingOption> maskingOptions) {
        // No flag guards this call, so each call masks the current originRawByte again and keeps
        // the new output.
        this.originRawByte = super.getOriginImageWithMasking(type, originRawByte, ROI, maskingOptions);
        return originRawByte;
    }

    @Override
    public void setRecognizeResult(IZMobileReaderResult resultRgb) {
        // The earlier recognized bytes go to clearByteImg before validation, even when the new
        // result is then rejected.
        this.clearByteImg(recogedByte);

        // Rejects the result if any size or data field is empty; isMasked is then left as it was.
        if(resultRgb.rgbWidth <= 0
                || resultRgb.rgbHeight <= 0
                || resultRgb.rgbData == null
                || resultRgb.rgbDataLen <=0)
        {
            return;
        }

        try {

            // clone separates the stored pixels from the reader's buffer.
            recogedByte = resultRgb.rgbData.clone();

            this.setCropImageWidth(resultRgb.rgbWidth);
            this.setCropImageHeight(resultRgb.rgbHeight);

            // Face bytes are replaced only for type 50, id-card types and alien types; for any
            // other type faceImgByte keeps the previous face.
            if (resultRgb.type == 50) {
                this.clearByteImg(faceImgByte);
                faceImgByte = this.getPassportFaceImgByte(recogedByte);
            }else if (isIdCardType(resultRgb.type)) {
                this.clearByteImg(faceImgByte);
                faceImgByte = this.getFaceImgByte(recogedByte);
            } else if (isAlienType(resultRgb.type)) {
                this.clearByteImg(faceImgByte);
                faceImgByte = this.getFaceImgByte(recogedByte);
            }

            // Reset only after a successful copy, so the next masking getter works on this new
            // image.
            isMasked = false;
        } catch (Exception e) {
            if (MIDReaderProfile.getInstance().DEBUGABLE)
                e.printStackTrace();
            else
                CommonUtils.log("e", "error 1");
        }
    }

    @Override
    public void setRecognizeResultFail(IZMobileReaderResultRgb resultRgb) {
        this.clearByteImg(recogedByte);

        if(resultRgb.rgbWidth <= 0
                || resultRgb.rgbHeight <= 0
                || resultRgb.rgbData == null
                || resultRgb.rgbDataLen <=0) {
            return;
        }
        // Unlike setRecognizeResult, this keeps the caller's array without cloning and extracts no
        // face bytes.
        recogedByte = resultRgb.rgbData;
        this.setCropImageWidth(resultRgb.rgbWidth);
        this.setCropImageHeight(resultRgb.rgbHeight);
        isMasked = false;

    }

    @Override
    public void storeOrigin(ByteArrayInputStream bin) {
        this.clearByteImg(originByte);
        ByteArrayOutputStream byBuff =  new ByteArrayOutputStream();
        int dataSize = 256000;

        byte[] buff = new byte[dataSize];
        int count = 0;
        // Copies the stream in 256000-byte chunks until read returns -1; the catch below exists
        // because flush and close declare IOException.
        while((count = bin.read(buff, 0, dataSize)) != -1){
            byBuff.write(buff, 0, count);
        }
        try {
            byBuff.flush();
            originByte = byBuff.toByteArray();
            byBuff.close();

            BitmapFactory.Options opt =  new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // Reads only the image bounds, which are used just for the size log.
            BitmapFactory.decodeByteArray(originByte, 0, originByte.length, opt);
            CommonUtils.log("i", "origin image size = " + "(w:" + opt.outWidth + ", h:" + opt.outHeight + ")");

        } catch (IOException e) {
            if (MIDReaderProfile.getInstance().DEBUGABLE)
                e.printStackTrace();
            else
                CommonUtils.log("e", "error 4");

        }
    }

    @Override
    public void storeOrigin(byte[] data) {
        this.clearByteImg(originByte);
        // Kept by reference; a null array throws at the length read below.
        originByte = data;

        BitmapFactory.Options opt =  new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(originByte, 0, originByte.length, opt);

        CommonUtils.log("i", "origin image size = " + "(w:" + opt.outWidth + ", h:" + opt.outHeight + ")");
    }

    @Override
    public void storeRawOrigin(byte[] data) {
        this.clearByteImg(originRawByte);
        // Kept by reference, like storeOrigin(byte[]); a null array throws at the length read
        // below.
        originRawByte = data;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(originRawByte, 0, originRawByte.length, opt);

        CommonUtils.log("i", "origin image size = " + "(w:" + opt.outWidth + ", h:" + opt.outHeight + ")");
    }

    @Override
    public void setRecognizeResultBackside(IZMobileReaderResultRgb resultRgb) {
        // The old bitmap is recycled before validation, so invalid input leaves backSideBitmap
        // null.
        if(this.backSideBitmap != null){
            this.backSideBitmap.recycle();
            this.backSideBitmap = null;
        }
        if(resultRgb.rgbWidth <= 0
                || resultRgb.rgbHeight <= 0
                || resultRgb.rgbData == null
                || resultRgb.rgbDataLen <=0) {
            return;
        }

        // rgbData is copied as ARGB_8888 pixels and must hold at least width*height*4 bytes.
        this.backSideBitmap = Bitmap.createBitmap(resultRgb.rgbWidth, resultRgb.rgbHeight, Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = ByteBuffer.wrap(resultRgb.rgbData);                //raw byte
        this.backSideBitmap.copyPixelsFromBuffer(((Buffer) buffer).rewind());
        ((Buffer) buffer).clear();
        isBackSideMasked = false;
    }

    @Override
    public void replaceRecogedBitmap(Bitmap resultBitmap) {
        this.clearByteImg(recogedByte);
        // isMasked is left unchanged, so a masked state carries over to the replaced bytes.
        this.recogedByte = CommonUtils.bitmapToByteArray(resultBitmap);
    }

    @Override
    public void setBacksideBitmap(Rect sourceRect) {
        if(originByte == null)
            return;

        Bitmap origin;
        Bitmap copyOrigin;
        origin = BitmapFactory.decodeByteArray(originByte, 0, originByte.length);
        if(this.backSideBitmap != null){
            this.backSideBitmap.recycle();
            backSideBitmap = null;
        }
        // Crops sourceRect from the decoded original: Rect(10, 20, 110, 70) gives a 100x50 bitmap
        // starting at (10, 20). The rect must lie inside the image or createBitmap throws.
        copyOrigin = Bitmap.createBitmap(origin, sourceRect.left, sourceRect.top, sourceRect.right - sourceRect.left, sourceRect.bottom - sourceRect.top);
        this.backSideBitmap = copyOrigin;

        // 원본 이미지 삭제
        isBackSideMasked = false;
        // createBitmap may return the source itself when the crop covers the whole image, so the
        // original is recycled only when it is a different object.
        if (origin != null && !origin.equals(copyOrigin)) {
            origin.recycle();
        }
    }

    @Override
    public Bitmap getBacksideImage(int type, boolean isMasked, int region) {
        // The isMasked parameter goes to the parent and does not change the field of the same
        // name.
        if(!isBackSideMasked){
            backSideBitmap = this.getBacksideImage(backSideBitmap, type, isMasked, region);
            isBackSideMasked = true;
        }
        return backSideBitmap;
    }

    @Override
    public byte[] getEncBacksideImg() {
        return null;
    }

    @Override
    public void storeCopyCheckOrigin(ByteArrayInputStream copyOrigin) {
        this.clearByteImg(copyCheckByte);
        ByteArrayOutputStream byBuff =  new ByteArrayOutputStream();
        int dataSize = 256000;

        byte[] buff = new byte[dataSize];
        int count = 0;
        // Same chunked copy as storeOrigin, into copyCheckByte, without the size log.
        while((count = copyOrigin.read(buff, 0, dataSize)) != -1){
            byBuff.write(buff, 0, count);
        }
        try {
            byBuff.flush();
            copyCheckByte = byBuff.toByteArray();
            byBuff.close();

        } catch (IOException e) {
            if (MIDReaderProfile.getInstance().DEBUGABLE)
                e.printStackTrace();
            else
                CommonUtils.log("e", "error 4");

        }
    }

    @Override
    public byte[] copyCheckOrigin() {
        return copyCheckByte;
    }

    @Override
    public void setEditedBitmap(Bitmap editedBitmap) {
        this.editedBitmap = editedBitmap;
    }

    @Override
    public Bitmap getEditedBitmap() {
        return this.editedBitmap;
    }
}
