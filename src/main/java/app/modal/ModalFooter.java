/*
 * Container for a modal's footer links, rendered as a right-aligned div with a top border.
 */
package app.modal;

import app.ui.Component;

public class ModalFooter extends Component {

    @Override
    public String getOpeningTag() {
        return "<div style='padding: 11px; border-top: 1px solid #e5e5e5;text-align: right;'>";
    }
}
