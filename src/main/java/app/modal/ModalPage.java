/*
 * Component for a modal page that sorts added children into a body container and a footer
 * container. Each container is created when the first child for it arrives. closeModal clears the
 * content of MainPage's background component.
 */
package app.modal;

import app.ui.Component;
import app.ui.MainPage;

import button.ActionLink;

/**
 * ActionLink children go to the footer and all other children to the body.
 */
public class ModalPage extends Component {

    private ModalBody body;

    private ModalFooter footer;

    @Override
    public void detachChildren() {
        super.detachChildren();
        footer = null;
        body = null;
    }

    @Override
    public Component addChild(Component child) {
        if (child instanceof ActionLink) {
            if (footer == null) {
                super.addChild(footer = new ModalFooter());
            }
            // Returns the footer's result, not the child added to this page.
            return footer.addChild(child);
        }
        if (body == null) {
            super.addChild(body = new ModalBody());
        }
        return body.addChild(child);
    }

    @Override
    public String getOpeningTag() {
        return "<div class='wikit-modal wikit-opacity-effect'>";
    }

    public void closeModal() {
        MainPage.getInstance().getBackgroundComponent().removeContent();
    }
}
