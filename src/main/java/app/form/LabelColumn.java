/*
 * Empty three-column grid cell that FieldRow places before an error cell.
 */
package app.form;

import app.ui.Component;

public class LabelColumn extends Component {
    @Override
    protected String getOpeningTag() {
        return "<div class='col-sm-3'>";
    }

}
