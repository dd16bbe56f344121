package harness;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's web view runs no script: this one records each script the app sends to the page and
 * answers its callback, as the page's web view does once the script has run. A load of a page is
 * recorded in the same list, in order, as the line LOADS followed by its url.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

	public static final String LOADS = "=== page loads ";
	public static final List<String> scripts = new CopyOnWriteArrayList<>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		scripts.add(LOADS + url);
	}

	@Implementation
	@Override
	protected void evaluateJavascript(String script, ValueCallback<String> callback) {
		scripts.add(script);
		if (callback != null) {
			callback.onReceiveValue(null);
		}
	}
}
