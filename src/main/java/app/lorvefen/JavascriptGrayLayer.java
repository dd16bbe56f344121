package app.lorvefen;

import app.ui.Component;

/**
 * A hidden gray layer whose clicks are handled in javascript.
 */
public class JavascriptGrayLayer extends Component
{
  @Override
  protected String getOpeningTag()
  {
    // The layer starts hidden. Its clicks go to the script handler bound in attach, not to a Java
    // listener.
    return "<div class='wikit-gray-layer wikit-gray-layer-for-javascript' style='display:none;'>";
  }

  @Override
  protected void attach()
  {
    super.attach();
    executeScript("wikit.onClick(" + getSelector() + ", wikit.onLorveFenClick);");
  }
}
