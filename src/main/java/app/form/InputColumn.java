/*
 * Wraps a field's input in a nine-column grid cell, or in a plain div once the enclosing form is
 * submitted.
 */
package app.form;

import app.ui.Component;

public class InputColumn extends Component {
    @Override
    protected String getOpeningTag() {
        final Form form = findAncestor(Form.class);
        final boolean isSubmitted = form.isSubmitted();
        if (isSubmitted) {
            return "<div>";
        }
        return "<div class='col-sm-9'>";
    }

}
