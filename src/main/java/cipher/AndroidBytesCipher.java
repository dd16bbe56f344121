/*
 * Decodes image bytes, turns or scales them, and writes them back at JPEG quality 90; a quarter
 * turn swaps width and height.
 */
package cipher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.bridge.BytesCipher;

import java.io.ByteArrayOutputStream;

/**
 * Works on encoded image bytes through Android's Bitmap; results are JPEG.
 */
public class AndroidBytesCipher implements BytesCipher {

    private static byte[] rotate(byte[] value, float degrees) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap with the rotation matrix and filtering gives the turned image; -90 turns
        // counter-clockwise and 90 clockwise.
        return toJpeg(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    public byte[] rotateLeft(byte[] value) {
        return rotate(value, -90);
    }

    @Override
    public byte[] rotateRight(byte[] value) {
        return rotate(value, 90);
    }

    /**
     * Bytes within the limit come back as they are; larger images are scaled down until their JPEG
     * fits.
     */
    @Override
    public byte[] limitSize(byte[] value, int maxBytes) {
        if (value.length <= maxBytes) {
            return value;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
        byte[] result = value;
        while (result.length > maxBytes) {
            // The byte count is taken to follow the pixel area, so each side is scaled by the
            // square root of the size ratio, capped at 0.9 so that every pass shrinks. Example:
            // 400000 bytes with a 100000 limit gives 0.5, so 2000x1500 becomes 1000x750; a pass
            // still at 110000 bytes gives 0.95, which is capped to 0.9.
            double scale = Math.min(0.9, Math.sqrt((double) maxBytes / result.length));
            // Each pass scales the previous pass's bitmap, and no side drops below one pixel.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            result = toJpeg(bitmap);
        }
        return result;
    }
}
