package app.form;

import app.text.TextSource;
import app.ui.Component;

/**
 * A field in a form.
 * <p>
 * In general, the field consists of a widget to enter the value. And it may show a label, explaining what to enter.
 * <p>
 * It has powers to verify itself, that the entered value is accepted.
 */
public abstract class FormField extends Component {
    public String label;
    public TextSource error;

    public FormField(final String label) {
        this.label = label;
    }

    /**
     * Verifies if the field is valid, i.e. that the entered value is accepted.
     *
     * @return true or false
     */
    public abstract boolean validate();

    /**
     * Showing or hiding acts on the enclosing FieldRow, so the label and error cells toggle with
     * the widget and the row's validation switches along.
     */
    @Override
    public void show() {
        getWrapper().show();
    }

    @Override
    public void hide() {
        getWrapper().hide();
    }

    /**
     * The wrapper is under the control of the FormField.
     * <p>
     * It also knows the layout, so it depends on the layout system
     * <p>
     * With Bootstrap, the widget is wrapped in a two-column aligned horizontal form, with the label in the left column and the widget in the right column.
     *
     * @return the enclosing row
     */
    private FieldRow getWrapper() {
        // This is only meaningful once Form.addField has placed the field inside a FieldRow.
        return findAncestor(FieldRow.class);
    }
}
