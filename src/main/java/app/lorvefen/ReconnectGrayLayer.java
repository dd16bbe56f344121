package app.lorvefen;

import app.ui.Component;

/**
 * A hidden gray layer used while reconnecting.
 */
public class ReconnectGrayLayer extends Component
{
  @Override
  protected String getOpeningTag()
  {
    // The layer starts hidden, and TopLayer.removeContent keeps it attached.
    return "<div class='wikit-gray-layer wikit-gray-layer-for-reconnect' style='display:none;'>";
  }
}
