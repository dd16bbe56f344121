package chess.game.card;

import java.io.Serializable;

import callback.ValueConsumer;
import app.component.TextComponent;
import app.text.LiteralText;
import app.text.TextSource;
import app.text.TranslatedText;

import app.ui.Component;

/**
 * Menu entry made of a translation key and an action that fills the given component.
 */
public class LabelledMenuItem implements Serializable {
    public final TextSource label;
    public final ValueConsumer<Component> action;

    /**
     * Shorthand whose action adds the icon text as a label. A null icon adds nothing.
     */
    public LabelledMenuItem(String label, String icon) {
        this(label, component -> addLabel(icon, component));
    }

    public LabelledMenuItem(String label, ValueConsumer<Component> action) {
        this.label = new TranslatedText(label);
        this.action = action;
    }

    private static void addLabel(String icon, Component component) {
        if (icon != null) {
            component.addChild(
                    new TextComponent(new LiteralText(icon))
            );
        }
    }
}
