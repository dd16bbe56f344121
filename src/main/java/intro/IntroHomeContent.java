package intro;

import java.util.List;

import app.ui.Component;
import app.ui.ContentSource;

/**
 * The home of the intro app; this program holds no intro content, so it shows nothing.
 */
public class IntroHomeContent extends ContentSource {

	@Override
	public String getDescription() {
		return "intro";
	}

	@Override
	public void addComponents(List<Component> metaComponents) {
	}
}
