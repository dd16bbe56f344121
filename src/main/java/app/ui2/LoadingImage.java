/*
 * A placeholder showing the spinner that runs as a background job. getWork downloads the URL
 * through the cached request, or loads file bytes by element id, and returns a bytes id. onResult
 * then rewrites the img src by script to that bytes id's URL. isDelegated hands this image to
 * another still-spinning LoadingImage with the same source. That image lists it in
 * getAdditionalTargets, so one load can update both.
 */
package app.ui2;

import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.http.Method;

import app.bridge.AppFacade;
import app.http.CachedHttpRequest;
import app.job.JobComponent;
import app.job.JobDefaults;
import app.session.FileCacheService;
import app.ui.Component;

import app.html.HtmlEscaper;

import java.util.LinkedList;
import java.util.List;

public class LoadingImage extends ImageComponent implements JobComponent<Long> {

	private List<Component> dependents;
	/**
	 * This is the source to fetch, separate from the inherited url, which holds the spinner src.
	 */
	private String url;
	private String elementId;

	private void addDependent(LoadingImage component) {
		if (dependents == null) {
			dependents = new LinkedList<>();
		}
		dependents.add(component);
	}

	public static LoadingImage fromUrl(String url) {
		var image = new LoadingImage();
		image.url = url;
		return image;
	}

	/**
	 * elementId takes precedence over url. Two images with neither set never match.
	 */
	private boolean sameSource(LoadingImage image) {
		if (elementId != null) {
			return elementId.equals(image.elementId);
		}
		if (url != null) {
			return url.equals(image.url);
		}
		return false;
	}

	@Override
	public Long getWork() {
		if (url != null) {
			return new CachedHttpRequest(url, Method.GET).execute();
		}
		return new FileCacheService().loadFileBytesId(elementId);
	}

	@Override
	public void onResult(Long bytesId) {
		var imageUrl = new ImageComponent(bytesId).getUrl();
		// The URL is escaped before it is embedded in the script string.
		executeScript(getSelector() + ".attr(\"src\", \"" + HtmlEscaper.escape(imageUrl) + "\");");
	}

	@Override
	public boolean isDelegated() {
		// another image still loading the same source takes this one over as a dependent
		var images = AppFacade.getUserState().rootComponent.findAllChildren(LoadingImage.class);
		for (var image : images) {
			// Only other images still showing the spinner can take this one over.
			if (image.getJobState() == ComponentWithJobState.SPINNER && this != image) {
				if (image.sameSource(this)) {
					image.addDependent(this);
					return true;
				}
			}
		}
		return false;
	}

	private LoadingImage() {
		super("images/spinner.gif");
	}

	@Override
	public void start() {
		
	}

	@Override
	public void onError(Throwable ex) {
		// Errors go to onResult with a null bytes id.
		onResult(null);
	}

	@Override
	public Integer getRetryDelay() {
		return JobDefaults.defaultRetryDelay(this);
	}

	@Override
	public void onDetach() {

	}

	@Override
	public List<Component> getAdditionalTargets() {
		return dependents;
	}

}
