/*
 * Runs a copy check without edge points: the card area is taken from a guide rectangle set through
 * setGuideRect and mapped into the origin image stored in the RecognizeResult singleton. That
 * image is decoded and its pixels copied out. The mapped rectangle is flattened by the native
 * transformPerspective, the crop's short-to-long side ratio is checked against the profile range,
 * and native identification runs. The crop, verdict and elapsed time are stored on the singleton,
 * and the boolean outcome reaches the subclass through completeCopyCeckTask on the UI thread.
 * setGuideRect must be called before execution, since the mapping reads both rectangles.
 */
package com.quariro.mobile.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.quariro.izmobilereader.CopyCheckResult;
import com.quariro.izmobilereader.IZMobileReaderJNI;
import com.quariro.izmobilereader.IZMobileReaderResult;
import com.quariro.izmobilereader.IZMobileReaderResultCopyCheck;
import com.quariro.izmobilereader.IZMobileReaderResultRgb;
import com.quariro.mobile.data.IDCardRecognizeResult;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.data.RecognizeResult;
import com.quariro.mobile.util.CommonUtils;

import java.nio.ByteBuffer;

public abstract class CopyCheckTaskNoRecog extends AsyncTask<Void, Void, Boolean>{
	Point[] cornerPoints;
	private byte[] imageData;
	private int width;
	private int height;
	private IZMobileReaderJNI readerJni;
	private Activity activity;
	private Rect guideRect;
	private Rect screenRect;
	private PassportPreviewRecogTask.RecognitionCallback callback;
	private RecognizeResult recognizeResult;
	private IDCardRecognizeResult idCardResult;

	/**
	 * Both rectangles are in screen coordinates; screen.right and screen.bottom are used as the
	 * screen's width and height when scaling, so they must be nonzero.
	 */
	public void setGuideRect(Rect guide, Rect screen){
		guideRect = guide;
		screenRect = screen;
	}
	
	public CopyCheckTaskNoRecog(Activity activity, int width, int height, IZMobileReaderJNI readerJni) {
		this.readerJni = readerJni;
		this.activity = activity;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Unlike CopyCheckTask, the verdict is written directly on RecognizeResult. Once
	 * transformPerspective and the ratio check pass, the crop is stored even if identification
	 * then fails.
	 */
	private boolean runCopyCheckOnly() {
		new IZMobileReaderResult();
		boolean bResult;
		
		Rect guideRoi;
		Point[] copyPoints = new Point[4];

		try {
			RecognizeResult result = RecognizeResult.getInstance();
			if(result == null){
				CommonUtils.log("e", "recognizeResult is null!");
				result.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}
			else if( result.copyCheckOrigin() == null){
				CommonUtils.log("e", "사본판별 원본이미지가 존재하지 않습니다.");
				result.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}

			// decording
	       	Bitmap leaderBitmap = BitmapFactory.decodeByteArray(result.copyCheckOrigin(), 0, result.copyCheckOrigin().length);
	       	if(leaderBitmap == null)
	       	{
				CommonUtils.log("e", "사본판별 원본이미지가 존재하지 않습니다.");
				result.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
	       	}
	       	
	       	// copy to buffer
	       	int w = leaderBitmap.getWidth();
	       	int h = leaderBitmap.getHeight();
	       	CommonUtils.log("i", "mleader w/h = " + w + "/" + h);	       	

			ByteBuffer buffer = ByteBuffer.allocate(leaderBitmap.getRowBytes()*leaderBitmap.getHeight());
			leaderBitmap.copyPixelsToBuffer(buffer);
			byte[] rawImageData = buffer.array();
			buffer.clear();
			leaderBitmap.recycle();
	       	
			if(rawImageData == null){
				CommonUtils.log("e", "copycheck rawImageData is null!");
				idCardResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}
			
			// The screen's horizontal axis is scaled onto the image height h and its vertical axis
			// onto the width w, treating the screen as turned relative to the image. E.g. screen
			// 1080x1920 with image w=1920, h=1080: guide left 100 gives 100*1080/1080 = 100, and
			// top 400 gives 400*1920/1920 = 400.
			guideRoi = new Rect((guideRect.left * h / screenRect.right), guideRect.top * w / screenRect.bottom, guideRect.right * h / screenRect.right, guideRect.bottom * w / screenRect.bottom);
			// This turns the scaled rectangle by 90 degrees into image axes: left = top, top = h -
			// right, right = bottom, bottom = h - left. With h=1080, (100,400,980,1000) becomes
			// (400,100,1000,980).
			guideRoi = new Rect(guideRoi.top, h - guideRoi.right, guideRoi.bottom, h - guideRoi.left);
			// The corners go clockwise from top-left (top-left, top-right, bottom-right,
			// bottom-left), the order in which transformPerspective receives them.
			copyPoints[0] = new Point(guideRoi.left, guideRoi.top);
			copyPoints[1] = new Point(guideRoi.right, guideRoi.top);
			copyPoints[2] = new Point(guideRoi.right, guideRoi.bottom);
			copyPoints[3] = new Point(guideRoi.left, guideRoi.bottom);		
			
			//Transform perspective
			IZMobileReaderResultRgb rgbResult = new IZMobileReaderResultRgb(); 
			// Any nonzero return ends the task with false before a crop exists, so nothing is
			// stored on the singleton.
			int nRet = readerJni.transformPerspective(6, rawImageData, rawImageData.length, w, h, copyPoints, rgbResult);
			if( nRet != 0)
				return false;

			// 이미지 너비 및 높이 비율 체크
			float ratio = (float) rgbResult.rgbWidth / rgbResult.rgbHeight;
			if( ratio > 1)
				ratio = (float) rgbResult.rgbHeight / rgbResult.rgbWidth; 
			if(ratio > MIDReaderProfile.getInstance().MAX_ASPECT_RATIO || ratio < MIDReaderProfile.getInstance().MIN_ASPECT_RATIO)
			{
				CommonUtils.log("e", "CopyCheck AutoCropFailed!");
				return false;
			}
	       	
			CommonUtils.log("e", "mleader width / height = " + rgbResult.rgbWidth + " /" + rgbResult.rgbHeight);
			
			IZMobileReaderResultCopyCheck izCopyCheck = new IZMobileReaderResultCopyCheck();
			
			long startTime = System.currentTimeMillis();
			
            // 사본판별 결과값 할당
			if( MIDReaderProfile.getInstance().SAVE_IMAGE_MODE){
				CommonUtils.saveRawImage(activity, rgbResult.rgbData, rgbResult.rgbWidth, rgbResult.rgbHeight);
			}

			nRet = readerJni.ProcessIDCardIdentificationWithDataPtr( 6,
					rgbResult.rgbData, rgbResult.rgbDataLen, rgbResult.rgbWidth, rgbResult.rgbHeight, izCopyCheck);
			
			// The crop is stored before nRet is checked, so the singleton keeps it on the failure
			// branch too.
			result.storeCopyCheckCrop(rgbResult.rgbData, rgbResult.rgbWidth, rgbResult.rgbHeight);
			long endTime = System.currentTimeMillis();
			float timeCheck = (endTime - startTime)/1000F;
			if(nRet != 0){
				CommonUtils.log("e", "CopyCheck RecognizeFailed!");
				bResult = false;
			}
			else { // success
				CommonUtils.log("e", "mleader CopyCheckOnly SUCCESS!!!");
				CommonUtils.log("d", "사본판별 성공, 총 걸린 시간 : " + timeCheck);
				
	            CommonUtils.log("d","mleader CopyCheck success, take times : "+timeCheck);
				// A copyCheck value of 1 maps to MICCRealCard and any other value to MICCFakeCard;
				// the time covers the optional debug save plus identification.
				result.setCopyCheckResult(izCopyCheck.copyCheck == 1 ? CopyCheckResult.MICCRealCard : CopyCheckResult.MICCFakeCard);
	            result.copyCheckTime = timeCheck;
	            bResult = true;
			}
		} catch ( Exception e ) {
			if (MIDReaderProfile.getInstance().DEBUGABLE) {
				e.printStackTrace();
			} else {
				CommonUtils.log("e", "error 1");							
			}
			bResult = false;
		}
		
		return bResult;
	}
	
	@Override
	protected Boolean doInBackground(Void ... arg0) {
		
		return runCopyCheckOnly();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		completeCopyCeckTask(result);
	}

    public void setCallback( PassportPreviewRecogTask.RecognitionCallback callback ) {
        this.callback = callback;
    }

    public abstract void completeCopyCeckTask(boolean result);
}
