package encoding;

import java.nio.charset.StandardCharsets;

public class ApiKeyDecoder {

    /**
     * Nothing is decoded: the bytes are handed on as they are, read as UTF-8 text.
     */
    public String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
