/*
 * Stand-in for the old Sun JPEG encoder, which this JDK no longer has.
 * Only what the library calls: encode(BufferedImage), handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * A class here, where Sun's codec declares an interface.
 */
public class JPEGImageEncoder {

	private final OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "jpeg", out)) {
			throw new IOException("no JPEG writer for this image type");
		}
	}
}
