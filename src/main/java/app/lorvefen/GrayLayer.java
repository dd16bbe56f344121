package app.lorvefen;

import app.ui.Component;
import app.ui.MainPage;

/**
 * A gray layer behind the content of the top layer; unless the content is a modal page,
 * clicking it removes the content.
 */
public class GrayLayer extends Component
{
  public GrayLayer(boolean hasModal)
  {
    super();

    // Modal content gets no click listener, so a click on this layer cannot remove a modal.
    if (!hasModal)
      setClickListener(() -> removeTopLayerContent());
  }

  @Override 
  protected String getOpeningTag()
  {
    return "<div class='wikit-gray-layer'>";
  }

  /**
   * This detaches every removable child of the top layer, this gray layer included.
   */
  private static void removeTopLayerContent()
  {
    MainPage.getInstance().getBackgroundComponent().removeContent();
  }
}
