package net.daum.mf.coord;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncryptCoord {
	private static final String ENCRYPTION_KEY_1 = "";
	private static final byte[] ENCRYPTION_KEY_BYTES_1 = ENCRYPTION_KEY_1.getBytes();
	private static final int ENCRYPTION_KEY_BYTES_1_LEN = ENCRYPTION_KEY_BYTES_1.length;
	
	private static final String BASE_CODE = "0123456789acbdfeghijklmnopqrstuvwxyzABCDEFGHJKILMNOPQRSTUVWXYZ~!#$^&*_+|";
	
	private static final String digits = "0123456789ABCDEF";
	
	/**
	 * Emits the remainders of repeated division, most significant digit first, in radix
	 * baseCode.length(). With BASE_CODE, which has 72 characters, val 72 gives remainder 0 then 1,
	 * producing "10"; zero or negative input returns an empty string.
	 */
	private static String base(long val, String baseCode) {		 
		int usableCodeSize = baseCode.length();		
		String convert = "";
		 
		while(val > 0) {
			convert = baseCode.charAt((int)(val%usableCodeSize)) + convert;
			val /= usableCodeSize;
		}		
		return convert;
	}
	
	public static String decrypt(String url, String ENCRYPTION_KEY) {
		final byte[] keyBytes = ENCRYPTION_KEY_BYTES_1;
		final int keyLength = ENCRYPTION_KEY_BYTES_1_LEN;		
		
		if(ENCRYPTION_KEY.equals("")){
		}
				
		try {			
			byte[] bytes = URLDecoder.decode(url,"").getBytes();
			int size = bytes.length;
			
			byte[] result = new byte[size];
			
			for (int i = 0 ; i < size ; i++) {
				// i % keyLength repeats the key cyclically; with a 4-byte key, byte 5 reuses key
				// byte 1.
				byte xor = (byte) (keyBytes[i % keyLength] ^ bytes[i]);
				result[i] = xor;
			}
			
			return new String(result);
		} catch (UnsupportedEncodingException e) {			
			return null;
		}
	}
	
	/**
	 * Copies ASCII letters and digits, writes a space as '+', and escapes every other byte. It
	 * re-encodes that byte's char with the platform default charset and writes each resulting byte
	 * as uppercase hex after '%', so '.' (0x2E) becomes "%2E".
	 */
	public static String encode(byte[] c) {
	    final char[] cs = new char[1];
	    final StringBuilder b = new StringBuilder(c.length+16);
	    String safeCharacters = "";
	    char ch;
	    
	    for (int i=0; i<c.length; i++) {
	      ch = (char) c[i];
	      if (
	      	     (ch >= 'a' && ch <= 'z')
	          || (ch >= 'A' && ch <= 'Z')
	          || (ch >= '0' && ch <= '9')
	          || safeCharacters.indexOf(ch) > -1) {
	        b.append(ch);
	      } else if(ch == ' '){
	    	  b.append('+');
	      }
	      else {
	        cs[0] = ch;
	        byte[] utf = new String(cs).getBytes();
	        for (int j=0; j<utf.length; j++) {
	          b.append('%');
	          b.append(digits.charAt((utf[j] & 0xF0) >> 4));
	          b.append(digits.charAt(utf[j] & 0xF));
	        }
	      }
	    }
	    return b.toString();
	  }
	
	public static String encryptCoord(double co_coord){
		// String.valueOf gives Java's shortest double text, for example 127.0 becomes "127.0".
		return encryptCoord(String.valueOf(co_coord));
	}
	
	public static String encryptCoord(String coord) {
		final byte[] keyBytes = ENCRYPTION_KEY_BYTES_1;
		final int keyLength = ENCRYPTION_KEY_BYTES_1_LEN;
		
		final byte[] bytes = coord.getBytes();
		final int size = bytes.length;
		final byte[] encryptedBytes = new byte[size];

		for (int i = 0 ; i < size ; i++) {
			encryptedBytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyLength]);
		}

		return encode(encryptedBytes);
	}
	
	public static String encrypt(double lon, double lat){
		String encryptedBytes = "";
		
		String strLon = String.valueOf(lon);
		String strLat = String.valueOf(lat);
		String doubleLon = "";
		String doubleLat = "";
		
		doubleLon = strLon.replace("", "");		
		doubleLat = strLat.replace("", "");
		
		// Longitude is limited to at most 16 characters and latitude to 17, so each part stays
		// bounded before parsing.
		if(doubleLon.length() < 16) doubleLon = String.format("", doubleLon).replace(' ', '0');
		else if(doubleLon.length() > 16) doubleLon = doubleLon.substring(0,16);
		
		if(doubleLat.length() < 17) doubleLat = String.format("", doubleLat).replace(' ', '0');
		else if(doubleLat.length() > 17) doubleLat = doubleLat.substring(0,17);
				
		// Long.valueOf needs the prepared strings to be plain decimal digits that fit in a long;
		// otherwise it throws NumberFormatException.
		String encLon = base(Long.valueOf(doubleLon), BASE_CODE);
		String encLat = base(Long.valueOf(doubleLat), BASE_CODE);
		
		String encUrl = encLon + encLat;
		
		// If the encoding fails, the method returns the initial empty string.
		try {
			encryptedBytes = URLEncoder.encode(encUrl, "");
		} catch (UnsupportedEncodingException e) {
		}
		
		return encryptedBytes;
	}
}
