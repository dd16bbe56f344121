/*
 * A CSS color built from red, green and blue channels and an alpha given in percent.
 */
package app.color;

import app.style.Color;

public class RgbaColor implements Color {

	public final int red;
	public final int green;
	public final int blue;
	public final int alpha;

	public RgbaColor(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	@Override
	public String toCss() {
		// Alpha is divided by 100. For example, red with alpha 50 gives rgba(255,0,0,0.5).
		return "rgba(" + red + "," + green + "," + blue + "," + (alpha / 100.0) + ")";
	}
}
