/*
 * Renders an img whose src is fixed at construction: either a versioned path from buildUrl, or the
 * URL AppFacade gives for a stored bytes id. findOrCreate serves an already cached download at
 * once and otherwise returns a LoadingImage that swaps its src in later. On attach, a TableCell
 * parent has text-overflow unset, and corners are rounded unless a subclass overrides shouldRound.
 */
package app.ui2;

import com.briverex.core.component.lib.table.TableCell;
import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.http.Method;

import app.bridge.AppFacade;
import app.http.CachedHttpRequest;
import app.ui.Component;

public class ImageComponent extends Component {

	private final String url;
	private static final SupportedContentType DEFAULT_TYPE = SupportedContentType.PNG;

	/**
	 * A null url returns null; applyFloatStyle would then throw when calling setWidth.
	 */
	public static ImageComponent findOrCreate(String url) {
		if (url == null) {
			return null;
		}
		var request = new CachedHttpRequest(url, Method.GET);
		var cached = request.getCachedElement();
		if (cached != null) {
			return new ImageComponent(cached.bytesId);
		} else {
			return LoadingImage.fromUrl(url);
		}
	}

	public static void applyFloatStyle(Component parent, String url) {
		var image = findOrCreate(url);
		parent.addChild(image);
		image.setWidth(120);
		image.setCss("float", "right");
		image.setCss("padding", "2px");
	}

	/**
	 * Path-based construction goes through buildUrl; the bytes-id constructors take their URL from
	 * AppFacade instead.
	 */
	protected ImageComponent(String url) {
		this.url = buildUrl(url);
	}

	@Override
	protected final String getOpeningTag() {
		return "<img draggable=\"false\" src=\"" + url + "\">";
	}

	@Override
	protected final String getClosingTag() {
		return "</img>";
	}

	@Override
	protected void attach() {
		super.attach();
		var parent = getParent();
		if (parent instanceof TableCell) {
			getParent().setCss("text-overflow", "unset");
		}
		if (shouldRound()) {
			setCss("border-radius", "5px");
		}
	}

	public ImageComponent(Long bytesId) {
		this(bytesId, DEFAULT_TYPE);
	}

	public ImageComponent(Long bytesId, SupportedContentType type) {
		this.url = AppFacade.getImageUrl(bytesId, type);
	}

	/**
	 * The id is resolved to a bytes id through the user state before the URL is built.
	 */
	public ImageComponent(String id, SupportedContentType type) {
		this(Long.valueOf(AppFacade.getUserState().resolveBytesId(id)), type);
	}

	public static ImageComponent ofPath(String path) {
		return new ImageComponent(path);
	}

	public static ImageComponent ofPathWithType(String path) {
		return new ImageComponent(path, DEFAULT_TYPE);
	}

	/**
	 * Logged-in users get a leading slash. For example, "images/a.png" becomes "/images/a.png?"
	 * followed by the current version, so each new version yields a different URL.
	 */
	public static String buildUrl(String relative) {
		String prefix;
		if (AppFacade.isLoggedIn()) {
			prefix = "/" + relative;
		} else {
			prefix = relative;
		}
		return prefix + "?" + AppFacade.getCurrentVersion();
	}

	public String getUrl() {
		return url;
	}

	protected boolean shouldRound() {
		return true;
	}

}
