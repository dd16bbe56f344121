package app.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultReceiver<T> {

    public void onResult(T result) {
    }

    public void onFailure(Throwable cause) {
    }

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
