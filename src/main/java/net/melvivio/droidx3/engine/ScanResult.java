/*
 * Holds the outcome of scanning one target, either an installed app or a file path. It records
 * which kind (type), the package or path, two descriptions, and a result code that separates
 * clean, virus and potentially unwanted findings. It is a serializable bean and carries its own
 * static string decoder, which uses different XOR keys from RootingResult's.
 */
package net.melvivio.droidx3.engine;

import java.io.Serializable;

public class ScanResult implements Serializable{
	
	private static final long serialVersionUID = 5918444622477974373L;

	/**
	 * Result codes run from 0 to 2. resultCode is an int field left at 0, so a result that was
	 * never set reads as RESULT_CODE_SAFE.
	 */
	public static final int RESULT_CODE_SAFE = 0x0;
	
	public static final int RESULT_CODE_VIRUS = 0x1;
	
	/**
	 * RESULT_CODE_PUA : 유해 프로그램
	 */
	public static final int RESULT_CODE_PUA = 0x2;
	
	/**
	 * type type of scaned
	 */
	private int type;
	
	/**TYPE_APP : 전체 패키지 스캔*/
	public static final int TYPE_APP = 0x0;
	/**TYPE_FILE : 특정 sdcard의 전체 경로  */
	public static final int TYPE_FILE = 0x1;
	
	/**
	 * These negative error values have the same names and numbers as RootingResult's TYPE_ERROR
	 * constants.
	 */
	public static final int TYPE_ERROR_UNKNOWN = -1;
	
	public static final int TYPE_ERROR_VERIFY_FILE = -2;
	
	/**
	 * targetPath scaned path of sdcard 
	 */
	private String targetPath;
	
	/**
	 * packageName package name of scaned app
	 */
	private String packageName;
	
	/**
	 * description    악성 코드 설명
	 */
	private String description;

	/**
	 * description    악성 코드 설명 2
	 */
	private String description2;
	/**
	 * resultCode result code
	 */
	private int resultCode;
	
    /**
     * Uses the same reversed, alternating XOR as RootingResult.decodeString, but with 0x13 on the
     * last char and every second char before it, and 0x25 on the rest. For length 4, indices 3 and
     * 1 use 0x13 and indices 2 and 0 use 0x25.
     */
    public static String decodeString( Object xStr ) {
		String bStr = (String)xStr;
        int        length      = bStr.length();
        char[]     output      = new char[length];
        int        i;

        for( i = length - 1; i >= 0; ) {
            output[ i ] = (char)( bStr.charAt( i ) ^ ( 0x13 ) );
            i--;

            if( i < 0 ) {
                break;
            }

            output[ i ] = (char)( bStr.charAt( i ) ^ ( 0x25 ) );
            i--;
        }

        return new String( output );
    }
    
	public String getDescription() {
		return description;
	}
	
	public String getDescription2() {
		return description2;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public int getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public void setType(int type) {
		this.type = type;
	}

}
