/*
 * Edits a NumberNCN model value with a jQuery UI slider and mirrors the slider position into a
 * hidden input. attach configures the slider from the property's NumberRange annotation. It also
 * installs a body mousemove handler that copies the current value into the handle label and the
 * hidden input. onEvent converts posted text to the property type and ignores text that fails
 * conversion.
 */
package app.form;

import app.annotation.NumberRange;
import app.util.StringConverter;
import com.briverex.core.persistency.types.NumberNCN;

/**
 * Slider field for a NumberNCN value, backed by a hidden input carrying the slider value.
 */
public class SliderField extends BoundField {

    public SliderField(final String path, final String text) {
        super(path, text);
    }

    @Override
    protected String getInitScript() {
        // Removes all body mousemove handlers so that handlers from earlier renders do not pile up
        // before attach adds a new one.
        return "$('body').off('mousemove');";
    }

    @Override
    protected String getOpeningTag() {
        final NumberNCN ncn = (NumberNCN) getValue();
        final String value = ncn.toStringWithoutPrefixAndPostfix();
        final StringBuilder b = new StringBuilder();
        b.append("<div style='margin-top:10px;margin-left:15px;margin-right:15px'>");
        // The hidden input carries the raw value without prefix and postfix and is tagged with
        // this component's id.
        b.append("<input type='hidden' class=\"update-before-sync\" component-id=\"" + getId() + "\" value=\"" + value + "\">");
        return b.toString();
    }

    @Override
    protected void attach() {
        super.attach();
        final NumberNCN ncn = (NumberNCN) getValue();
        final NumberRange rangeAnnotation = getAnnotation(NumberRange.class);
        final String startValue = ncn.toStringWithoutPrefixAndPostfix();
        final String prefix = ncn.prefix() != null ? ncn.prefix() : "";
        final String postfix = ncn.postfix() != null ? ncn.postfix() : "";

        // The property must carry a NumberRange annotation. Its bounds become the slider's min and
        // max, and the raw value becomes the start position.
        executeScript(getSelector() + ".slider({" +
                "min: " + rangeAnnotation.minValue() +
                ", max: " + rangeAnnotation.maxValue() +
                ",value: " + startValue +
                "});");

        // The initial handle label uses the full formatted value, while the mousemove script later
        // rebuilds it from prefix, raw value and postfix.
        executeScript(getSelector() + ".find('.ui-slider-handle').text(\"" + ncn.toString() + "\");");
        executeScript(getSelector() + ".find('.ui-slider-handle').css('background-color', '#009688');");
        executeScript(getSelector() + ".find('.ui-slider-handle').css('color', '#ffffff');");
        executeScript(getSelector() + ".find('.ui-slider-handle').css('width', '40px');");
        final StringBuilder script = new StringBuilder();
        script.append("$('body').on('mousemove', function(e) {");
        script.append("var value =$(\"#" + getId() + "\").slider('option','value');");
        script.append("$(\"#" + getId() + "\").find('.ui-slider-handle').text(\"" + prefix + "\" + value + \"" + postfix + "\");");
        script.append("$(\"input[component-id='" + getId() + "']\").val(value);");
        script.append("});");
        executeScript(script.toString());
    }

    @Override
    public void onEvent(final String text) {
        final StringConverter converter = new StringConverter();
        try {
            setValue(converter.convert(text, getValueType()));
        } catch (final IllegalArgumentException e) {
            // invalid input leaves the value unchanged
        }
    }

    @Override
    public boolean validate() {
        return true;
    }
}
