/*
 * Lays out one form field as a grid row and decides whether that field takes part in validation.
 * attach wraps the field in an InputColumn. validate rebuilds the trailing LabelColumn and
 * ErrorColumn pair from the field's error after each check. hide and show toggle
 * validationEnabled, so a hidden row always counts as valid.
 */
package app.form;

import app.html.HtmlEscaper;
import app.text.TranslatedText;
import app.ui.Component;

/**
 * A FieldRow is a layout component. It is a grid row, containing these cells:
 * <ul>
 * <li>first a label cell with optional label text</li>
 * <li>second the actual input widget</li>
 * <li>third an error cell with an optional error message</li>
 * </ul>
 */
public class FieldRow extends Component {
    private final String label;
    private boolean validationEnabled = true;
    private final FormField field;

    public FieldRow(final FormField field) {
        this.label = field.label;
        this.field = field;
    }

    @Override
    protected String getOpeningTag() {
        final StringBuilder b = new StringBuilder();
        b.append("<div class=\"form-group\">");
        // Once the form is marked submitted the label cell is left out, just as InputColumn drops
        // its grid class.
        final boolean isSubmitted = findAncestor(Form.class).isSubmitted();
        if (!isSubmitted) {
            if (label != null) {
                b.append("<label class='col-sm-3 control-label' style='padding-top: 4px;padding-right: 12px;font-size: 14px;'>");
                final String text = new TranslatedText(label).getText();
                b.append(HtmlEscaper.escape(text));
                b.append("</label>");
            } else {
                b.append("<label class='col-sm-3 hidden-xs'></label>");
            }
        }
        return b.toString();
    }

    @Override
    public void hide() {
        super.hide();
        validationEnabled = false;
    }

    @Override
    protected void attach() {
        super.attach();
        final Component inputColumn = new InputColumn();
        addChild(inputColumn);
        inputColumn.addChild(field);
    }

    @Override
    public void show() {
        super.show();
        validationEnabled = true;
    }

    public boolean validate() {
        if (!validationEnabled) {
            return true;
        }
        final boolean valid = field.validate();
        // Old error cells are detached first so that repeated validation never stacks messages.
        // The LabelColumn added along with a new error fills the label width, so the ErrorColumn
        // lines up under the input.
        final ErrorColumn errorColumn = findChild(ErrorColumn.class);
        if (errorColumn != null) {
            errorColumn.detach();
        }
        final LabelColumn labelColumn = findChild(LabelColumn.class);
        if (labelColumn != null) {
            labelColumn.detach();
        }
        if (field.error != null) {
            addChild(new LabelColumn());
            addChild(new ErrorColumn(field.error));
            scrollVisible();
        }
        return valid;
    }
}
