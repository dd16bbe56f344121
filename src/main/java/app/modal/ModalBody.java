/*
 * Container for a modal's main content, rendered as a div with 15px padding.
 */
package app.modal;

import app.ui.Component;

public class ModalBody extends Component {

    @Override
    public String getOpeningTag() {
        return "<div style='padding: 15px;'>";
    }
}
