package processing;

import app.request.ImageInput;
import app.request.RequestResult;
import app.request.RequestSpec;

/**
 * Each method throws IllegalStateException, like the helpers for what the platform does not offer.
 */
public class ImageProcessor {

    public byte[] encode(ImageInput input) {
        throw new IllegalStateException();
    }

    public RequestResult process(RequestSpec requestSpec) {
        throw new IllegalStateException();
    }
}
