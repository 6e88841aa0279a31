/*
 * Runs a copy check on a background thread using the origin image and edge points kept in the
 * shared RecognizeResult singleton, so an earlier step must have stored both. The origin image is
 * decoded and its pixels copied out. The edge points are mapped from the constructor's frame size
 * onto the decoded image size, and the card area is flattened by the native transformPerspective.
 * Crops whose short-to-long side ratio falls outside the profile range are rejected, then native
 * identification runs. The verdict and elapsed seconds go to the singleton's
 * IDCardRecognizeResult, and the boolean outcome reaches the subclass through completeCopyCeckTask
 * on the UI thread.
 */
package com.quariro.mobile.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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

public abstract class CopyCheckTask extends AsyncTask<Void, Void, Boolean>{
	Point[] cornerPoints;
	private byte[] imageData;
	private int width;
	private int height;
	private IZMobileReaderJNI readerJni;
	private Activity activity;

	private PassportPreviewRecogTask.RecognitionCallback callback;
	
	/**
	 * width and height must be the size of the frame the stored edge points were measured in,
	 * because they are the source size for the point conversion in runCopyCheck.
	 */
	public CopyCheckTask(Activity activity, byte[] imageData, int width, int height, IZMobileReaderJNI readerJni, Point[] cornerPoints) {
		this.readerJni = readerJni;
		this.activity = activity;
		this.imageData = imageData;
		this.width = width;
		this.height = height;
		this.cornerPoints = cornerPoints;
	}
	
	/**
	 * Returns true only when native identification returns 0, and any exception also gives false.
	 * Only the missing-input paths record MICCFAIL; transform, ratio and identification failures
	 * leave the stored verdict as it was.
	 */
	private boolean runCopyCheck() {
		new IZMobileReaderResult();

		try {
			RecognizeResult result = RecognizeResult.getInstance();
			IDCardRecognizeResult idcardResult = RecognizeResult.getInstance().getIDCardRecognizeResult();
			
			if(result == null){
				CommonUtils.log("e", "recognizeResult is null!");
				idcardResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}
			else if( result.copyCheckOrigin() == null){
				CommonUtils.log("e", "사본판별 원본이미지가 존재하지 않습니다.");
				idcardResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}
			
			// decording
	       	Bitmap leaderBitmap = BitmapFactory.decodeByteArray(result.copyCheckOrigin(), 0, result.copyCheckOrigin().length);
	       	if(leaderBitmap == null)
	       	{
				CommonUtils.log("e", "사본판별 원본이미지가 존재하지 않습니다.");
				idcardResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
	       	}
	       	
	       	// copy to buffer
	       	int w = leaderBitmap.getWidth();
	       	int h = leaderBitmap.getHeight();
	       	CommonUtils.log("i", "mleader w/h = " + w + "/" + h);
	       	
	       	//해당 coordinate point
	    	Point[] mLeaderCopyPoints = CommonUtils.convertPointToAnother(new Point(width, height), new Point(w, h), RecognizeResult.getInstance().getEdgePoints());
           
            // The buffer is sized rowBytes times height so copyPixelsToBuffer has room for every
            // row including padding. The bitmap is recycled right after the copy, so only
            // rawImageData is used from here on.
            ByteBuffer buffer = ByteBuffer.allocate(leaderBitmap.getRowBytes()*leaderBitmap.getHeight()); 
            leaderBitmap.copyPixelsToBuffer(buffer);
            byte[] rawImageData = buffer.array();
            buffer.clear();
            leaderBitmap.recycle(); 
	       	
			if(rawImageData == null){
				CommonUtils.log("e", "copycheck rawImageData is null!");
				idcardResult.setCopyCheckResult(CopyCheckResult.MICCFAIL);
				return false;
			}
			
			//Transform perspective
			IZMobileReaderResultRgb rgbResult = new IZMobileReaderResultRgb();
			// transformPerspective writes the flattened crop and its size into rgbResult; any
			// nonzero return ends the task with false.
			int nRet = readerJni.transformPerspective(6, rawImageData, rawImageData.length, w, h, mLeaderCopyPoints, rgbResult);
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
			
			// Timing starts before the optional debug save, so copyCheckTime includes that save
			// when SAVE_IMAGE_MODE is on.
			long startTime = System.currentTimeMillis();
			
            // 사본판별 결과값 할당
			if( MIDReaderProfile.getInstance().SAVE_IMAGE_MODE){
				CommonUtils.saveRawImage(activity, rgbResult.rgbData, rgbResult.rgbWidth, rgbResult.rgbHeight);
			}
			
			nRet = readerJni.ProcessIDCardIdentificationWithDataPtr( 6,
					rgbResult.rgbData, rgbResult.rgbDataLen, rgbResult.rgbWidth, rgbResult.rgbHeight, izCopyCheck);
			
			long endTime = System.currentTimeMillis();
			float timeCheck = (endTime - startTime)/1000F;
			if(nRet != 0){
				CommonUtils.log("e", "CopyCheck RecognizeFailed!");
				return false;
			}
   
			CommonUtils.log("e", "mleader CopyCheck SUCCESS!!!");
			CommonUtils.log("d", "사본판별 성공, 총 걸린 시간 : " + timeCheck);
			
            CommonUtils.log("d","mleader CopyCheck success, take times : "+timeCheck);
			// A copyCheck value of 1 maps to MICCRealCard and any other value to MICCFakeCard.
			idcardResult.setCopyCheckResult(izCopyCheck.copyCheck == 1 ? CopyCheckResult.MICCRealCard : CopyCheckResult.MICCFakeCard);
            idcardResult.copyCheckTime = timeCheck;
		} catch ( Exception e ) {
			if (MIDReaderProfile.getInstance().DEBUGABLE) {
				e.printStackTrace();
			} else {
				CommonUtils.log("e", "error 1");							
			}
			return false;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Void ... arg0) {
		
		return runCopyCheck();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		completeCopyCeckTask(result);
	}

    public void setCallback( PassportPreviewRecogTask.RecognitionCallback callback ) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller to handle the value returned by runCopyCheck; it is invoked from
     * onPostExecute, so it runs on the UI thread.
     */
    public abstract void completeCopyCeckTask(boolean result);
}
