/*
 * Card section rendered as a row of buttons; getButtonBar returns the block itself, not a separate
 * bar.
 */
package layout;

import app.section.Section;

public class ContentBlock extends Section {

	public ContentBlock(boolean bordered, boolean compact) {
		super(bordered, compact);
	}

	public ContentBlock getButtonBar() {
		return this;
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-card-section wikit-card-buttons'>";
	}
}
