/*
 * Stand-in for the old Sun JPEG codec, which this JDK no longer has.
 * Only what the library calls: createJPEGEncoder(OutputStream).
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
