package app.bridge;

/**
 * Byte-array cipher contract. The meaning of mode in transform is left to implementations.
 */
public interface BytesCipher {
    byte[] encrypt(byte[] value);

    byte[] decrypt(byte[] value);

    byte[] transform(byte[] value, int mode);
}
