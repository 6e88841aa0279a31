/*
 * Recognizes a passport from one camera preview frame on a background thread and reports a success
 * flag and result code through RecognitionCallback on the UI thread. runRecognition maps the
 * on-screen guide rectangle into frame coordinates, picking a rotation of 0 or 90 from the screen
 * and frame shapes, and passes the frame to the native recognize. On success it checks the
 * check-digit flags when the profile requires it, then turns the NV21 frame into a rotated bitmap
 * and crops the guide area. The full image and the crop go into the RecognizeResult singleton.
 * succeeded and resultCode are written in the background and read in onPostExecute, and
 * setCallback must be called before execution.
 */
package com.quariro.mobile.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.quariro.izmobilereader.IZMobileReaderJNI;
import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.mobile.camera.module.CameraUtilities;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.PassportRecognizeResult;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.util.AndroidBmpUtil;
import com.quariro.mobile.util.CommonUtils;

import java.io.ByteArrayInputStream;

public class PassportPreviewRecogTask extends AsyncTask<Void, Void, Void> {


    /**
     * The codes set in this task are 0 for success, 20 when native recognize fails, 22 when the
     * checksum test fails, 23 when no guide crop could be made, and 16 on an exception.
     */
    public interface RecognitionCallback {
        /**
         * @param succeeded 인식 성공여부
         * @param resultCode 에러코드
         * @param encImg 암호화된 이미지 (현재는 null)
         */
       void onComplete(boolean succeeded, int resultCode, byte[] encImg);
    }

	private byte[] imageData;
	private int width;
	private int height;
	private IZMobileReaderJNI readerJni;
	private Activity activity;
	private Rect guideRect;
	private Rect screenRect;

	private RecognitionCallback callback;
	/**
	 * Written by runRecognition on the worker thread and read in onPostExecute; AsyncTask runs the
	 * two in that order.
	 */
	private boolean succeeded;
	private int resultCode;
	
	public PassportPreviewRecogTask(Activity activity, byte[] imageData, int width, int height, IZMobileReaderJNI readerJni) {
		this.readerJni = readerJni;
		this.activity = activity;
		this.imageData = imageData;
		this.width = width;
		this.height = height;
	}

	public void setCallback( RecognitionCallback callback ) {
		this.callback = callback;
	}

	/**
	 * If screen is null, an empty Rect is passed to recognize as the ROI, and a successful
	 * recognition still ends with code 23 because no crop can be made.
	 */
	public void setGuideRect(Rect guide, Rect screen){
		guideRect = guide;
		screenRect = screen;
	}
	
	private void runRecognition() {
		long startTime = System.currentTimeMillis();
		
		IZMobileReaderResult izMobileData = new IZMobileReaderResult();		
		Rect guideRoi = new Rect();
		int activityOritentation = 0;
		
		CommonUtils.log("i", "mleader guideroi = " + guideRect + " screenroi = " + screenRect);
		
		// screenRect is compared with the freshly created all-zero guideRoi, so an all-zero screen
		// rectangle also skips the mapping.
		if(screenRect != null && !screenRect.equals(guideRoi)){
			// The default mapping scales guide x by width/screen.right and y by
			// height/screen.bottom, e.g. screen 1080 wide over a frame 1920 wide turns guide.left
			// 108 into 192.
			guideRoi = new Rect((guideRect.left * width / screenRect.right), guideRect.top * height / screenRect.bottom, guideRect.right * width / screenRect.right, guideRect.bottom * height / screenRect.bottom);
			// A portrait screen over a portrait frame keeps this ROI with 0 degrees; over a
			// landscape frame it needs the rotated mapping below.
			if (screenRect.right < screenRect.bottom) {
				if (width <= height) {
					activityOritentation = 0;
				} else {
					// Screen x is scaled against the frame height and screen y against the width.
					// The rectangle is then turned 90 degrees into frame axes: left = top, top =
					// height - right, right = bottom, bottom = height - left.
					Rect convertRoi = new Rect((guideRect.left * height / screenRect.right), guideRect.top * width / screenRect.bottom, guideRect.right * height / screenRect.right, guideRect.bottom * width / screenRect.bottom);
					guideRoi = new Rect();
					guideRoi.left = convertRoi.top;
					guideRoi.top = height - convertRoi.right;
					guideRoi.right = convertRoi.bottom;
					guideRoi.bottom = height - convertRoi.left;

					activityOritentation = 90;
				}
			}else{
				// For a landscape screen the scaled ROI is kept, and only the orientation passed
				// to recognize follows SET_USER_SCREEN_PORTRAIT.
				if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
					activityOritentation = 90;
				} else {
					activityOritentation = 0;
				}
			}
		}
		
		try {
			// A return of 0 means izMobileData was filled; any other value leads to code 20.
			int nRet = readerJni.recognize(1, imageData, imageData.length, width, height, guideRoi, activityOritentation, izMobileData);
			CommonUtils.log("v", "mleader nRet = " + nRet);
			CommonUtils.log("d", "mleader result = " + izMobileData);
			
			long endTime = System.currentTimeMillis();
			float timeCheck = (endTime - startTime)/1000F;
			CommonUtils.log("d", "mleader timeCheck = " + timeCheck + " " + width + " / " + height );
						
			if(nRet == 0){
				PassportRecognizeResult passportResult = new PassportRecognizeResult(izMobileData, activity);
								
				MIDReaderProfile midProfile = MIDReaderProfile.getInstance();
				RecognizeResult result = RecognizeResult.getInstance();
				// The gray-scale flag is taken from the native RGB output before that data is
				// replaced by the guide crop below.
				result.setIsGrayScale(CommonUtils.isGrayScaleImageExceptOuter(izMobileData.rgbData, 20, midProfile.ISGRAY_CHECK_PIXEL_SPACING, midProfile.ISGRAY_DETERMINE_RATIO, izMobileData.rgbWidth, izMobileData.rgbHeight));

				// 체크섬 여부 판단 (미인식되는 경우 fail 처리)
				boolean isCheckSum = midProfile.NEED_ENC_TEXT_DATA
						? passportResult.getEncPassportChecksumVerified(activity).equals("true")
								&& passportResult.getEncDateOfBirthVerified(activity).equals("true")
								&& passportResult.getEncPassportExpireDateVerified(activity).equals("true")
								&& passportResult.getEncPassportNumberVerified(activity).equals("true")
								&& passportResult.getEncPassportPersonalNumberVerifed(activity).equals("true")
						: passportResult.getPassportChecksumVerified().equals("true")
								&& passportResult.getDateOfBirthVerified().equals("true")
								&& passportResult.getPassportExpireDateVerified().equals("true")
								&& passportResult.getPassportNumberVerified().equals("true")
								&& passportResult.getPassportPersonalNumberVerifed().equals("true");
				// This passes when checksum checking is off, or when it is on and all five
				// verified fields read "true". The encrypted getters are used when
				// NEED_ENC_TEXT_DATA is set, and a failure gives code 22. isCheckSum is evaluated
				// either way, so a null field throws and ends in code 16.
				if(midProfile.CHECK_PASSPORT_CHECKSUM && isCheckSum
						|| !MIDReaderProfile.getInstance().CHECK_PASSPORT_CHECKSUM){ // 체크섬적용여부에 따라	
					Rect calRoi =null;
					// The frame is compressed to JPEG as NV21 and decoded to get a Bitmap of the
					// whole frame.
					byte[] originJpegRgb = CameraUtilities.convertYUVtoJPEG(imageData, ImageFormat.NV21, new Point(width,height));
					Bitmap originBitmap = BitmapFactory.decodeByteArray(originJpegRgb, 0, originJpegRgb.length);
					if(guideRect != null && screenRect!= null && screenRect.height() > 0 && guideRect.height() > 0){
						Matrix mat = new Matrix();
						// The bitmap is turned by IMAGE_ROTATE_DEGREE after calRoi is computed,
						// which is why the portrait branch scales x against the unrotated height.
						mat.postRotate(MIDReaderProfile.getInstance().IMAGE_ROTATE_DEGREE);

						if (MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
							// After scaling, right is reset so the width is the height times
							// 1.4204, e.g. a height of 500 gives right = left + 710.
							calRoi = new Rect((guideRect.left * originBitmap.getHeight() / screenRect.right), guideRect.top * originBitmap.getWidth() / screenRect.bottom, guideRect.right * originBitmap.getHeight() / screenRect.right, guideRect.bottom * originBitmap.getWidth() / screenRect.bottom);
							originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), mat, true);

							calRoi.right = (int) (calRoi.height() * 1.4204F) + calRoi.left;
						}
						else{
							// After scaling, bottom is reset so the height is 0.7 times the width,
							// e.g. a width of 800 gives bottom = top + 560.
							calRoi = new Rect((guideRect.left * originBitmap.getWidth()/ screenRect.right), guideRect.top * originBitmap.getHeight() / screenRect.bottom, guideRect.right * originBitmap.getWidth() / screenRect.right, guideRect.bottom * originBitmap.getHeight() / screenRect.bottom);
							originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), mat, true);

							calRoi.bottom = (int) (calRoi.width() * 0.7F) + calRoi.top;
						}

						// Only the right edge is clamped. createBitmap below throws if the crop
						// still extends past the bottom or starts below zero, and that ends in
						// code 16.
						if (calRoi.right > originBitmap.getWidth())
							calRoi.right = originBitmap.getWidth();
						
						// The cropped bytes from AndroidBmpUtil.save replace the native RGB
						// output, with width and height taken from calRoi.
						byte[] cropImage = AndroidBmpUtil.save(Bitmap.createBitmap(originBitmap, calRoi.left, calRoi.top, calRoi.right-calRoi.left, calRoi.bottom-calRoi.top));
						izMobileData.rgbData = cropImage;
						izMobileData.rgbDataLen = izMobileData.rgbData.length;
						izMobileData.rgbWidth = calRoi.right-calRoi.left;
						izMobileData.rgbHeight = calRoi.bottom-calRoi.top;
					}
					else{
						calRoi = null;
					}
					
					// The rotated full image is stored before the calRoi check, so it is kept on
					// the code 23 path as well.
					result.storeOrigin(activity, new ByteArrayInputStream(CommonUtils.bitmapToByteArray(originBitmap)));
					CommonUtils.log("e", "mleader calRoi = " + calRoi);
					if (calRoi == null){
						succeeded = false;
						resultCode = 23;
						return;
					}

					// The crop and screen rectangles are attached so setRecognizeResult receives
					// them together with the recognized data.
					izMobileData.guideRect = calRoi;
					izMobileData.screenRect = screenRect;
					result.setRecognizeResult(activity, 353637664, izMobileData, timeCheck);
					result.getFaceRect();

					succeeded = true;
					resultCode = 0;
					CommonUtils.log("i", "mleader recog finished");
				} else {
					succeeded = false;
					resultCode = 22;
				} 
		    } else{
				succeeded = false;
				resultCode = 20;
		    }
		} catch ( Exception e ) {
			if (MIDReaderProfile.getInstance().DEBUGABLE) {
				e.printStackTrace();
			} else {
				CommonUtils.log("e", "error");							
			}
			succeeded = false;
			resultCode = 16;
		}
	}

	@Override
	protected Void doInBackground(Void ... params) {
		runRecognition();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		callback.onComplete(succeeded, resultCode, null);
	}
}
