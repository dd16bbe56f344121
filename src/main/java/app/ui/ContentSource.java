package app.ui;

import java.io.Serializable;
import java.util.List;

/**
 * Page content: addComponents supplies what ContentPage attaches, with onShown and onHidden as
 * empty hooks around it.
 */
public abstract class ContentSource implements Serializable {

	public void onShown() {

	}

	public void onHidden() {

	}

	public abstract String getDescription();

	public abstract void addComponents(List<Component> metaComponents);

}
