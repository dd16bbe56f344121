// Stand-in for Facebook's login callback under its obfuscated name (h3.n_2): a (onSuccess), b
// (onCancel), c (onError).
package h3;

import com.facebook.FacebookException;

public interface n_2<T> {

    void a(T result);

    void b();

    void c(FacebookException error);
}
