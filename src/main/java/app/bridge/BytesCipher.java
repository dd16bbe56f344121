package app.bridge;

/**
 * Image operations on encoded image bytes: a quarter turn either way, and a size limit in bytes.
 */
public interface BytesCipher {
    byte[] rotateLeft(byte[] value);

    byte[] rotateRight(byte[] value);

    byte[] limitSize(byte[] value, int maxBytes);
}
