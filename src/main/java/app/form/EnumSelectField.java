/*
 * Shows the constants of the bound property's enum type as an option group and writes the chosen
 * constant back to the model. Options are the constants from EnumCodec.valuesOf minus those in
 * getExcludedOptions. Each option is labelled with a translation key from getOptionLabel and
 * identified by its EnumCodec.toLong id, which a selection converts back with fromLong. Subclasses
 * customize the field through the exclusion, label and onOptionSelected hooks.
 */
package app.form;

import codec.EnumCodec;
import app.widget.OptionGroup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A field showing the available options of an enum.
 */
public class EnumSelectField extends BoundField {
    /**
     * When true, an empty option is added ahead of the enum options.
     */
    private boolean selectAll;

    public EnumSelectField(final String path, final String text) {
        super(path, text);
    }

    /**
     * Returns a list of options bindable to the enum.
     *
     * @return list of enum options
     */
    private List<Enum> getAvailableOptions() {
        final List<Enum> allOptions = EnumCodec.valuesOf(getValueType());
        // Keeps the order returned by valuesOf; excluded constants are dropped through an
        // equals-based contains check.
        final List<Enum> options = new LinkedList();
        final List<? extends Enum> excluded = getExcludedOptions();
        for (final Enum e : allOptions) {
            if (!excluded.contains(e)) {
                options.add(e);
            }
        }
        return options;
    }

    @Override
    protected void attach() {
        super.attach();
        final EnumSelectField field = this;
        final OptionGroup group = new OptionGroup() {
            @Override
            protected void onSelected(final long id) {
                // Ids come from EnumCodec.toLong below, so fromLong must map each one back to the same
                // constant.
                final Enum option = EnumCodec.fromLong(field.getValueType(), id);
                field.setValue(option);
                field.onOptionSelected(option);
            }

            @Override
            public void onChanged(final long index) {
                field.setValue(EnumCodec.fromLong(field.getValueType(), index));
            }
        };
        if (selectAll) {
            group.addEmptyOption();
        }
        addChild(group);
        for (final Enum e : getAvailableOptions()) {
            final long index = EnumCodec.toLong(e);
            final String optionText = getOptionLabel(e);
            group.addOption(index, new app.text.TranslatedText(optionText));
            // Only a constant equal to the current value is preselected, so an excluded current
            // value leaves no option selected by this loop.
            if (getValue().equals(e)) {
                group.setSelected(index);
            }
        }
    }

    protected List<? extends Enum> getExcludedOptions() {
        return Collections.emptyList();
    }

    protected String getOptionLabel(final Enum e) {
        // For a property of enum type Size and the constant LARGE, the key is "enum.Size.LARGE".
        return "enum." + getValueType().getSimpleName() + "." + e.name();
    }

    protected void onOptionSelected(final Enum option) {
    }

    @Override
    public boolean validate() {
        return true;
    }

}
