/*
 * Contract for padding bytes up to a block size and removing that padding again.
 */
package app.scan;

public interface Padding2 {
	
	public byte[] unpad(byte[] data, int blockSize);
	public byte[] pad(byte[] data, int blockSize);

}
