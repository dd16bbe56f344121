/*
 * Builds the top layer of the page. attach adds the header bar, the hidden JavaScript and
 * reconnect gray layers, and the error, lost-connection and reconnecting modals. setContent adds a
 * gray layer and the content, then stretches the height to 100%. removeContent detaches the
 * content and sets the height back to auto.
 */
package app.lorvefen;

import app.modal.ErrorModal;
import app.modal.LostConnectionModal;
import app.modal.ModalPage;
import app.modal.ReconnectingModal;
import app.ui.Component;

import java.util.LinkedList;

import ui.header.HeaderBar;

/**
 * The top layer of the page that holds the header bar, the gray layers, the modals
 * and the current content.
 */
public class TopLayer extends Component
{
  private final HeaderBar headerBar = new HeaderBar();

  public TopLayer()
  {
    super();
  }

  public void setContent(Component contentToSet)
  {
    // For ModalPage content the gray layer gets no click listener; for other content, a click on
    // it removes the content.
    addChild(new GrayLayer(contentToSet instanceof ModalPage));
    addChild(contentToSet);
    this.setCss("height", "100%");
  }

  @Override
  protected void attach()
  {
    super.attach();
    addChild(headerBar);
    addChild(new JavascriptGrayLayer());
    addChild(new ErrorModal());
    addChild(new LostConnectionModal());
    addChild(new ReconnectingModal());
    addChild(new ReconnectGrayLayer());
  }

  @Override 
  protected String getOpeningTag()
  {
    return "<div class='wikit-top-layer'>";
  }

  public void removeContent()
  {
    // Loops over a copy so that detaching does not touch the list being walked.
    // LostConnectionModal is not in the kept list, so it is detached along with the content.
    for (Component child : new LinkedList< Component >(getChildren()))
    if (!(child instanceof HeaderBar) && !(child instanceof JavascriptGrayLayer) && !(child instanceof ReconnectGrayLayer) && !(child instanceof ErrorModal) && !(child instanceof ReconnectingModal)) // header bar never gets detached
      child.detach();
    this.setHeightAuto();
  }

  public HeaderBar getHeaderBar()
  {
    return this.headerBar;
  }
}
