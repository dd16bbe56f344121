/*
 * Renders a card section div. Its class list adds the bordered and compact variants when those
 * flags are set.
 */
package app.section;

import app.ui.Component;

public class Section extends Component {

	private final boolean bordered, compact;

	public Section(boolean bordered, boolean compact) {
		this.bordered = bordered;
		this.compact = compact;
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-card-section" + (bordered ? " wikit-card-section-bordered" : "") + (compact ? " wikit-card-section-compact" : "") + "'>";
	}
}
