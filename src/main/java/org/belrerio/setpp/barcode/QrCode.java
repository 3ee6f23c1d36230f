package org.belrerio.setpp.barcode;

import java.awt.image.BufferedImage;

// Placeholder: compiles only; its issue fills it in.
public class QrCode {
	public static BufferedImage generateQRCodeImage(String text, int width, int height) throws Exception {
		return null;
	}
}
