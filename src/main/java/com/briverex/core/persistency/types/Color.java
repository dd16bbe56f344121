/*
 * Holds an RGB color packed into one long, with red in bits 16-23, green in 8-15 and blue in 0-7;
 * that long is also its database form. Colors are built from channel bytes, percentages, a packed
 * int or a hex string, and read back as channels, percentages or a zero-padded hex string.
 */
package com.briverex.core.persistency.types;

import java.io.Serializable;

public class Color implements Serializable, DatabaseLongValue {
	private long value = 0;

	public Color() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (!o.getClass().equals(Color.class)) {
			return false;
		} else {
			Color c = (Color) o;
			return c.value == value;
		}
	}

	public String getHexString() {
		// Pads to six digits so every channel keeps two places; for example, value 255 gives "ff",
		// which becomes "0000ff".
		String hex = Integer.toHexString((int) value);
		while (hex.length() < 6) {
			hex = "0" + hex;
		}
		return hex;
	}

	public Color(double percentageRed, double percentageGreen,
			double percentageBlue) {
		this(convertToByte(percentageRed), convertToByte(percentageGreen),
				convertToByte(percentageBlue));
	}

	public Color(int rgb) {
		value = rgb;
	}

	public Color(int red, int green, int blue) {
		// Channels are not masked, so each should be 0..255; for example, 255,0,0 gives 0xFF0000 =
		// 16711680, and a larger value spills into the next channel.
		value = (red << 8 | green) << 8 | blue;
	}

	/**
	 * @param hexcolor
	 *            e.g. ff0000 for red
	 */
	public Color(String hexcolor) {
		value = Integer.parseInt(hexcolor, 16);
	}

	private static int convertToByte(double percentage) {
		// Truncates toward zero: 50 gives 127.5, stored as 127.
		return (int) (percentage * 255 / 100.0);
	}

	public int getBlue() {
		return ((int) value & 0xFF);
	}

	@Override
	public long getDatabaseLongValue() {
		return value;
	}

	public int getGreen() {
		return (0xFF00 & (int) value) >> 8;
	}

	public Integer getInteger() {
		return (int)value;
	}

	public double getPercentageBlue() {
		return getBlue() / 255.0 * 100;
	}

	public double getPercentageGreen() {
		return getGreen() / 255.0 * 100;
	}

	public double getPercentageRed() {
		return getRed() / 255.0 * 100;
	}

	public int getRed() {
		return (0xFF0000 & (int) value) >> 16;
	}

	@Override
	public int hashCode() {
		return ((Integer) (int) value).hashCode();
	}

	@Override
	public void setDatabaseLongValue(long value) {
		// Only the low 32 bits of the incoming long are kept.
		this.value = (int) value;
	}
}
