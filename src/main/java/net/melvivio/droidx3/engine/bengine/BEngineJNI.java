package net.melvivio.droidx3.engine.bengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import app.scan.ResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class BEngineJNI 
{
	private static boolean libraryLoaded;
	private static boolean loadAttempted = false;

	public static final String PUBLICKEY_FOR_JNI_VERIFY = RootingResult.decodeString("");

	private static final String keyText = ServiceCallbackController.decodeString("");

	public static final int SIGN_BYTES_LENGTH = 256;
	
	public static final String UPDATE_MODE_ALL = RootingResult.decodeString("");
	public static final String UPDATE_MODE_PATTERN = ServiceCallbackController.decodeString("");

	private static ResultListener scanListener = null;

	
	public static void setListener(ResultListener listener) {
		scanListener = listener;
	}

	/**
     * JNI에서 scanObject 실행 중 호출되는 함수.
     * 스캔 결과는 onDataReady() 함수를 통해서 반환된다.
     * @param code
     * @param data
     * @param num1
     */
    public static void callbackScanResult(String code, byte[] data, long num1) {
		
    	ResultListener listener = scanListener;
    	if(listener != null)
			listener.onDataReady(code, data, num1);
	}
    
	/**
     * 악성코드 탐지 기능과 관련된 패턴 파일 사이즈를 반환
     */
	public static native int MeasurePatternSize(int indexOrSize);
	

	/**
     * JNI 에서 사용하는 데이터 디렉토리 전방을 세팅한다.
     * @param dataDir
     */
    public static native void SetDataDirPreFix(String dataDir);
   
    
    /**
     * 엔진 상태 정보 조회
     * @param option
     * @return
     */
    public static native String GetEngineStatus(int option);

    /**
     * 
     * @param option
     * @return
     */
    public static native String CountObjects(int option);

    /**
     * 실시간 모니터에 의해 검출된 악성코드 조회
     * @return
     */
    public static native String GetCurrentDetectedMalwares();
    
	/**
     * 업데이트
     * @param szMode    업데이트 종류 (all or pattern)
     * @return
     */
	public static native String UpdateEngine( Object o, String szMode, String szOldVersion, int portdelta, String szAlias, int lLogLevel, String szLogPath );

    /**
     * @param option 요청 파라미터
     * @param val 옵션 인수
     * @return
     */
	public static native String TaskMgr(int option, int val);

    /**
     * @param context
     * @param nMode   요청 파라미터
     * @return 리턴 파라미터
     */
	public static native String RootingCheck(Context context, int nMode);
	
	public static native void RootingCheckEx(int nCheck);

	public static native String PmonEx(int option);

	
	/**
     * 실시간 악성코드 모니터링
     * @param option 요청 파라미터
     * @param action
     * @return
     */
    public static native String Pmon(int option, int action);

    /**
     * @param nKeyPIE
     * @param szTempDir
     * @return
     */ 
    public static native String PackageBuild(int nKeyPIE, String szTempDir);
    
		
	/**
	 * 매니페스트 파일 서명 테스트
	 * @return
	 */
	public static native String TestEcdsaSign();
	
	/**
     * 패키지 스캔
     * @param szPackageFullPath
     * @param option
	 * @return
	 */
	public static native String ScanPackage(String szPackageFullPath, int option);

    /**
     * @param szPath
     * @param nSelector 요청 파라미터
     * @return
     */
	public static native String ScanObjects(int szPath, int nSelector);
	
    /**
     * @param szPath
     * @param nSelector 요청 파라미터
     * @return
     */
	public static native String ScanObjectsThread(int szPath, int nSelector);
	
    public static native String SetFolderList(String strFile);

    /**
     * @param domain 로그 도메인
     */
    public static native void SetLogServerDomain(String domain);

    /**
     * @param option
     * @return
     */
    public static native String GetStatus(int option);
	
    /**
     * 엔진 정보 조회
     * @param szPath
     * @param option
     * @return
     */
    public static native String GetVersion(String szPath, int option);
 
    public static native String fHook(int option);

    public static boolean LoadLibrary(Context context) {
    	
    	/**
    	 * JNI 라이브러리 로딩 safety를 위해 lib 파일이 정상인지 판단하여 로딩 (최초 1회만 시도)
    	 */
    	if(!loadAttempted) {
    		libraryLoaded = isLibraryIntact(context);

			if(libraryLoaded) {
		    	try {
					System.loadLibrary(RootingResult.decodeString(""));
				} catch(UnsatisfiedLinkError e) {
					libraryLoaded = false;
				}
			}
			loadAttempted = true;
    	}
		
    	return libraryLoaded;
    }

    /**
     * JNI 라이브러리 로딩 safety를 위해 lib 파일이 정상인지 판단하여 로딩 여부를 리턴
     * @param context 컨텍스트 정보
     * @return 로딩 가능 여부(true : 가능 상태, false : 로딩 불가 상태)
     */
    @SuppressLint("NewApi")
	private static boolean isLibraryIntact(Context context){
    	
    	boolean isPass = false;
    	
    	if(context == null) {
    		DXLog.LOGE(ServiceCallbackController.decodeString(""), RootingResult.decodeString(""));
    		return isPass;
    	}

    	
    	String baseLibPath = context.getApplicationInfo().nativeLibraryDir;	
		String libPath = new StringBuilder().insert(0, baseLibPath).append(ServiceCallbackController.decodeString("")).append(RootingResult.decodeString("")).append(ServiceCallbackController.decodeString("")).toString();
    	
    	
        FileInputStream in = null;
        try {
        	
        	File libFile = new File(libPath); 
            in = new FileInputStream(libFile);
            
            // the file ends with a signature of SIGN_BYTES_LENGTH bytes over the preceding data
            int dataSize = (int)(libFile.length() - SIGN_BYTES_LENGTH);
            
            byte[] data = new byte[dataSize];
            byte[] hash = new byte[SIGN_BYTES_LENGTH];
            
            in.read(data, 0, dataSize);
            in.read(hash, 0, SIGN_BYTES_LENGTH);

            byte [] keyBytes = Base64.decode(RootingResult.decodeString(""), Base64.DEFAULT);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

            KeyFactory keyFact = KeyFactory.getInstance(ServiceCallbackController.decodeString(""));

            PublicKey pubKey = keyFact.generatePublic(keySpec);

            Signature ecdsa = Signature.getInstance(RootingResult.decodeString(""));

            ecdsa.initVerify(pubKey);
            ecdsa.update(data, 0, dataSize);

            isPass = ecdsa.verify(hash);

        
        } catch (NoSuchAlgorithmException e) {
        	
        	
        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder().insert(0, RootingResult.decodeString("")).append(errorMessage).toString());
        	}
 
        } catch (InvalidKeySpecException e) {

        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder().insert(0, RootingResult.decodeString("")).append(errorMessage).toString());
        	}
 
    		
		} catch (InvalidKeyException e) {
			
        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder().insert(0, RootingResult.decodeString("")).append(errorMessage).toString());
        	}
 
			
		} catch (SignatureException e) {
			
        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder().insert(0, RootingResult.decodeString("")).append(errorMessage).toString());
        	}
 
			
		} catch (FileNotFoundException e) {

			String errorMessage = null;

        	/*
        	 * 라이브러리 파일이 없으면: apk 경로가 지정된 경로로 시작하거나
        	 * native 라이브러리가 파일로 추출되지 않는 설치라면 정상으로 판단한다.
        	 */
    		String sPath = context.getApplicationInfo().sourceDir;
    		if	(
    				(sPath != null) && 
    				(sPath.startsWith(ServiceCallbackController.decodeString(""))) || 
    				((context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) == 0)
    			)
    		{
     			isPass = true;
    		}else {
    			errorMessage = e.getMessage();
    			isPass = false;
    		}
        	if(errorMessage != null) {
        		DXLog.LOGE(RootingResult.decodeString(""), new StringBuilder().insert(0, ServiceCallbackController.decodeString("")).append(errorMessage).toString());
        	}

		} catch (IOException e) {

        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(RootingResult.decodeString(""), new StringBuilder().insert(0, ServiceCallbackController.decodeString("")).append(errorMessage).toString());
        	}
 
			
		} catch (NegativeArraySizeException e) {
			
        	String errorMessage = e.getMessage();
        	
        	if(errorMessage != null) {
        		DXLog.LOGE(RootingResult.decodeString(""), new StringBuilder().insert(0, ServiceCallbackController.decodeString("")).append(errorMessage).toString());
        	}
			
		} finally {
			if ( in != null ) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isPass;
    }
	
}
