/*
 * Holds one recognized text field with its bounding rectangle. Both constructors first drop a
 * four-byte zero terminator from the raw UTF-32LE bytes. The stored bytes are then either a plain
 * copy or CryptoManager output, chosen by profile flags or a mode string. cleanData zeroes the
 * stored bytes and also runs at the start of each constructor.
 */
package com.quariro.mobile.data;

import android.content.Context;
import android.graphics.Rect;

import com.quariro.mobile.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

public class RecognizeResultInfoSet {
	private Rect mRect; //Rect 좌표
	private byte[] mInfo; //정보 유니코드

	public RecognizeResultInfoSet(Context context, byte[] info, Rect rect){
		cleanData();
		
		if(info != null){

			// info 바이트 배열에서 끝에서부터 null 값은 제거 처리
			int dataSize = 0;
			// Keeps the full length if any of the last four bytes is nonzero; only four zero bytes
			// are cut. For example, 12 bytes ending in four zeros keep 8. info needs at least four
			// bytes.
			for(int i=4; i>0; i--){
				if(info[info.length - i] == 0){
					dataSize = info.length - 4;
				}else{
					dataSize = info.length;
					break;
				}
			}
			byte[] managedInfo = new byte[dataSize];
			System.arraycopy(info, 0, managedInfo, 0, dataSize);

			// Encrypts only when the profile asks for it and a context exists; otherwise a plain
			// copy is kept.
			if(MIDReaderProfile.getInstance().NEED_ENC_TEXT_DATA && context!=null) {
				CryptoManager cm = CryptoManager.newInstance(context);
				this.mInfo = cm.getEncryptMem(managedInfo);
				cm.destroy();
			}else{
				mInfo = managedInfo.clone();
			}
			// Zeroes the temporary copy, so only mInfo still holds the text.
			Arrays.fill(managedInfo, (byte)0);
		}else{
			mInfo = null;
		}
		mRect = new Rect(rect);
	}
	
	/**
	 * @description 인식정보에 관한 정수값 문자열에 대한 Encrytion
	 * @param transInfoStr 인식정보
	 * @return 변환된 정보
	 */
	private String encTransResultData(final String transInfoStr)
	{
		String retRcgResultStr = null;
		try
		{			
			// Each digit becomes a fixed two-letter pair and other characters stay, so "12"
			// becomes "WSED". No pair contains a digit, so the order of the replacements does not
			// change the output.
			retRcgResultStr = transInfoStr
							.replaceAll( "0", "QA" )
							.replaceAll( "1", "WS" )
							.replaceAll( "2", "ED" )
							.replaceAll( "3", "RF" )
							.replaceAll( "4", "TG" )
							.replaceAll( "5", "YH" )
							.replaceAll( "6", "UJ" )
							.replaceAll( "7", "IK" )
							.replaceAll( "8", "OL" )
							.replaceAll( "9", "ZX" );
		}
		catch ( Exception e )
		{
			
		}
		// Null when transInfoStr is null, since replaceAll then throws inside the try.
		return retRcgResultStr;
	}

	public RecognizeResultInfoSet(Context context, byte[] info, Rect rect, int docType, String cryptMode) {
		cleanData();

		// info 바이트 배열에서 끝에서부터 null 값은 제거 처리
		int dataSize = 0;
		// Here info must be non-null and hold at least four bytes, or this loop throws.
		for (int i = 4; i > 0; i--) {
			if (info[info.length - i] == 0) {
				dataSize = info.length - 4;
			} else {
				dataSize = info.length;
				break;
			}
		}
		byte[] managedInfo = new byte[dataSize];
		System.arraycopy(info, 0, managedInfo, 0, dataSize);

		if (cryptMode.equals("FSB")
				|| cryptMode.equals("dbsb")) {
			// Writes the shared profile singleton, so later readers of ENCRYPT_MODE_TYPE see this
			// mode.
			MIDReaderProfile.getInstance().ENCRYPT_MODE_TYPE = MIDReaderProfile.ENC_MODE_SEED;
			CryptoManager cm = null;
			try {
				cm = CryptoManager.newInstance(context);
				// Plaintext layout: four random bytes, then two header bytes, then the text. For
				// docType 101 or 105 the last header byte holds the text length, cast to a byte.
				// For "AB" that gives {r,r,r,r,0,2,'A','B'}.
				byte[] header1 = new byte[4];
				new SecureRandom().nextBytes(header1);
				byte[] header2 = new byte[2];
				if (docType == 101 || docType == 105) {
					header2[1] = (byte)toUnicodeBytes(managedInfo).length;
				}

				byte[] mergedHeader = CommonUtils.merge(header1, header2);
				byte[] unicodeInfo = toUnicodeBytes(managedInfo);
				byte[] mergedInfo = CommonUtils.merge(mergedHeader, unicodeInfo);
				this.mInfo = cm.getEncryptMem(mergedInfo);
				if (mInfo != null) {
					// Four zero bytes are put in front of the encrypted output.
					this.mInfo = CommonUtils.merge(new byte[]{0, 0, 0, 0}, mInfo);
				}
			} catch (UnsupportedEncodingException e) {
				if (MIDReaderProfile.getInstance().DEBUGABLE) {
					e.printStackTrace();
				} else {
					CommonUtils.log("e", "error 1");
				}
			} finally {
				if (cm != null)
					cm.destroy();
			}
		} else if (cryptMode.equals("allienz")){
			try {
				// Decodes UTF-32LE, trims, replaces digits and stores the result in the platform
				// default charset.
				String str = encTransResultData((new String(managedInfo, "UTF-32LE")).trim());
				this.mInfo = str.getBytes();
			} catch (UnsupportedEncodingException e) {
				if (MIDReaderProfile.getInstance().DEBUGABLE) {
					e.printStackTrace();
				} else {
					CommonUtils.log("e", "error 2");
				}
			}
		} else {
			if (info != null) {
				// Keeps the whole original array, trailing zeros included.
				mInfo = info.clone();
			} else {
				mInfo = null;
			}
		}

		mRect = new Rect(rect);
	}

	private byte[] toUnicodeBytes(byte[] data) throws UnsupportedEncodingException {
		// Decodes the bytes as UTF-32LE, trims the text and re-encodes it in the platform default
		// charset.
		return new String(data, "UTF-32LE").trim().getBytes();
	}
	
	public void cleanData(){
		mRect = null;
		// Overwrites each byte before dropping the reference; callers that already hold the array
		// from getInfo will see zeros afterwards.
		if (mInfo != null){
			int length = mInfo.length;
			for (int i = 0; i < length; i++){
				mInfo[i] = (byte)0;
			}
		}
		mInfo = null;
	}
	
	public byte[] getInfo(){
		return mInfo;
	}
	
	public Rect getRect(){
		return mRect;
	}

}
