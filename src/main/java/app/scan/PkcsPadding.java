/*
 * Pads byte arrays to a multiple of the block size with zero bytes whose final byte records how
 * many were added, and on unpad strips that many bytes from the end.
 */
package app.scan;

import net.melvivio.droidx3.engine.ScanResult;

public class PkcsPadding implements Padding2 {

	private final byte mode;
	private String label = ScanResult.decodeString("");
	
	public PkcsPadding() {
		mode = 0x00;
	}
	
	@Override
	public byte[] unpad(byte[] data, int blockSize) {
		byte[] intermediate = null;
		// Read unsigned, 0 to 255; for five data bytes padded to eight this is 3, so newLength is
		// 5.
		int padLength = 0x000000ff & data[data.length -1];
		
		if(padLength < blockSize) {
			int i;
			for(i = 2; i < padLength + 1; i++){
				if(data[data.length - i] != 0x00) {
					break;
				}
			}
			
			int newLength = data.length - padLength;
			intermediate = new byte[newLength];
			System.arraycopy(data, 0, intermediate, 0, newLength);
	    }
		else {
			intermediate = data;
	    }
	    return intermediate;

	}

	public String getLabel() {
		return label;
	}

	@Override
	public byte[] pad(byte[] data, int blockSize) {
		byte[] intermediate = null;
	    int reminder = data.length % blockSize;
	    if( reminder != 0) {
	    	// Example with 5 bytes and block size 8: reminder is 5, so 3 zero bytes are appended
	    	// and the last of them becomes 3.
	    	int newLength = data.length + (blockSize - reminder);
		    intermediate = new byte[newLength];
		    System.arraycopy(data, 0, intermediate, 0, data.length );
		    for(int i = 0; i < (blockSize - reminder); i++){
		      intermediate[i + data.length ] = 0x00;
		    }
		    intermediate[newLength - 1] = (byte)(blockSize - reminder);
	    }
	    else {
	    	// Aligned input gets no padding, and the same array is returned.
	    	intermediate = data;
	    }
	    return intermediate;
	}

}
