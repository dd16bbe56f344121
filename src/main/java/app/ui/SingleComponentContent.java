/*
 * Wraps one component as page content: addComponents appends it to the list.
 */
package app.ui;

import com.briverex.core.component.lib.card.Card;

import java.util.List;

public class SingleComponentContent extends ContentSource {

	private final Component component;

	public SingleComponentContent(Component component) {
		this.component = component;
	}

	@Override
	public String getDescription() {
		// A Card subclass named FooCard gives "Card FooCard"; any other component gives
		// "Component".
		if (component instanceof Card) {
			return "Card " + component.getClass().getSimpleName();
		}
		return "Component";
	}

	@Override
	public void addComponents(List<Component> metaComponents) {
		metaComponents.add(component);
	}

	public Component getComponent() {
		return component;
	}

}
