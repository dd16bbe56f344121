/*
 * Renders a validation message as a red error cell, escaping the text so it appears literally in
 * the HTML.
 */
package app.form;

import app.html.HtmlEscaper;
import app.text.TextSource;
import app.ui.Component;

public class ErrorColumn extends Component {
    private final TextSource error;

    @Override
    protected String getOpeningTag() {
        return "<div class='col-sm-9 errorMessage' style='color: rgb(255,0,0); font-size: 14px;'>" + HtmlEscaper.escape(error.getText());
    }

    public ErrorColumn(final TextSource error) {
        this.error = error;
    }
}
