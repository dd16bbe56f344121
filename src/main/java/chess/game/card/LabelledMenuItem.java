/*
 * Pairs a translated menu label with an action that fills a given component; in the two-string
 * form, the action adds the value as literal text.
 */
package chess.game.card;

import java.io.Serializable;

import callback.ValueConsumer;
import app.component.TextComponent;
import app.text.LiteralText;
import app.text.TextSource;
import app.text.TranslatedText;

import app.ui.Component;

public class LabelledMenuItem implements Serializable {
    public final TextSource label;
    public final ValueConsumer<Component> action;

    /**
     * Shorthand whose action adds the value as text. A null value adds nothing.
     */
    public LabelledMenuItem(String label, String value) {
        this(label, component -> addValue(value, component));
    }

    public LabelledMenuItem(String label, ValueConsumer<Component> action) {
        // The label string is used as a translation key.
        this.label = new TranslatedText(label);
        this.action = action;
    }

    private static void addValue(String value, Component component) {
        if (value != null) {
            component.addChild(
                    new TextComponent(new LiteralText(value))
            );
        }
    }
}
