/*
 * Carries one rooting-check outcome as a serializable bean: a path, a short and a detailed
 * description, and an integer type. It also offers a static string decoder used as a shared
 * utility.
 */
package net.melvivio.droidx3.engine;

import java.io.Serializable;

public class RootingResult implements Serializable{
	
	private static final long serialVersionUID = 3621787404149467705L;
	
	public static final int TYPE_ERROR_UNKNOWN = -1;
	public static final int TYPE_ERROR_VERIFY_FILE = -2;
	
	public static final int TYPE_ERROR_WRITE_FAIL = -12;
	
	private String path;
	
	private String description;
	
	private String detailDescription;

	/**
	 * Starts at 0, a value that none of the negative error constants use.
	 */
	private int type = 0;
	
    /**
     * Walks from the last char to the first, XORing chars alternately with 0x32 and 0x33. For
     * length 3, indices 2 and 0 use 0x32 and index 1 uses 0x33. The argument must be a non-null
     * String, and applying the method twice returns the input.
     */
    public static String decodeString( Object xStr ) {
		String bStr = (String)xStr;
        int        length      = bStr.length();
        char[]     output      = new char[length];
        int        i;

        for( i = length - 1; i >= 0; ) {
            output[ i ] = (char)( bStr.charAt( i ) ^ ( 0x32 ) );
            i--;

            if( i < 0 ) {
                break;
            }

            output[ i ] = (char)( bStr.charAt( i ) ^ ( 0x33 ) );
            i--;
        }

        return new String( output );
    }	

	public String getDescription() {
		return description;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}


	public void setPath(String path) {
		this.path = path;
	}

	public void setType(int type) {
		this.type = type;
	}

}
