/*
 * Renders a boolean model property as a two-option group whose option ids map back to true or
 * false. On attach it builds the group, adds an empty option first when required, adds the two
 * translated options, and preselects the one that matches the current model value. Selections
 * write the boolean back through setValue.
 */
package app.form;

import app.text.TranslatedText;
import app.widget.OptionGroup;

/**
 * Input showing the options Yes and No.
 */
public class BooleanField extends BoundField {
    /**
     * These are the option ids handed to the OptionGroup. Only yesValue maps to true, so any other
     * id reads as false.
     */
    private final long yesValue = 3L;
    private final long noValue = 9L;
    private final boolean required;

    public BooleanField(final String path, final String text) {
        this(path, text, false);
    }

    public BooleanField(final String path, final String text, final boolean required) {
        super(path, text);
        this.required = required;
    }

    @Override
    protected void attach() {
        super.attach();
        final BooleanField field = this;
        final OptionGroup group = new OptionGroup() {

            @Override
            protected void onSelected(final long index) {
                final boolean yes = isYes(index);
                field.setValue(yes);
                // Unlike onChanged, a selection also calls the onValueChanged hook after writing
                // the model.
                field.onValueChanged(yes);
            }

            @Override
            public void onChanged(final long index) {
                field.setValue(isYes(index));
            }

            private boolean isYes(final long index) {
                return index == field.yesValue;
            }

        };
        if (required) {
            group.addEmptyOption();
        }
        addChild(group);
        group.addOption(yesValue, new TranslatedText("yesno.yes"));
        group.addOption(noValue, new TranslatedText("yesno.no"));
        // Any current value other than true preselects No.
        if (getValue().equals(true)) {
            group.setSelected(yesValue);
        } else {
            group.setSelected(noValue);
        }
    }

    protected void onValueChanged(boolean yes) {
        // extension point
    }

    @Override
    public boolean validate() {
        return true;
    }
}
