package app.form;

import app.ui.Component;

import java.util.List;

/**
 * A form consists of fields.
 * <p>
 * A form is bound to a model object. Its fields read and write their values on that model.
 * <p>
 * Each field has a descriptive label and an editor. Some query the model for additional configuration, e.g. with annotations.
 * <p>
 * INPUT VERIFICATION
 * <p>
 * A form has the power to verify its fields.
 * <p>
 * If a field value is not valid, an explanation is shown next to the field.
 */
public class Form extends Component {
    private final Object model;
    private boolean submitted;

    /**
     * Creates a form with a model.
     *
     * @param model a mapped object
     */
    public Form(final Object model) {
        this.model = model;
    }

    public void addFields(final FormField... fields) {
        for (final FormField field : fields) {
            addField(field);
        }
    }

    /**
     * Validates every row without stopping at the first failure, so each invalid field gets its
     * message. Every child must be a FieldRow, which holds while children come only through
     * addField.
     */
    public boolean isValid() {
        boolean allValid = true;
        for (final Component c : getChildren()) {
            final FieldRow row = ((FieldRow) c);
            if (!row.validate()) {
                allValid = false;
            }
        }
        return allValid;
    }

    public void addFieldList(final List<FormField> fields) {
        for (final FormField field : fields) {
            addField(field);
        }
    }

    public Object getModel() {
        return model;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * Once set, this flag is never reset here. Rows and input columns then render without the
     * label cell and grid widths.
     */
    public void markSubmitted() {
        submitted = true;
    }

    @Override
    protected String getOpeningTag() {
        return "<form class=\"form-horizontal\">";
    }

    @Override
    protected String getClosingTag() {
        return "</form>";
    }

    /**
     * The field is wrapped in its own FieldRow, and the row becomes the form's child.
     */
    public void addField(FormField field) {
        addChild(new FieldRow(field));
    }
}
