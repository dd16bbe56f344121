/*
 * Draws the slider of the evaluation bar: its height is the percent, and its color moves from red
 * toward green as the percent rises.
 */
package app.evaluation;

import app.color.RgbaColor;
import app.ui.Component;

/**
 * The slider of the evaluation bar.
 */
public class EvaluationBarSlider extends Component
{
  private RgbaColor color;

  @Override
  protected void attach()
  {
    super.attach();
    addClass("wikit-chess-board-evaluation-bar-slider");
  }

  public void setValue(int percent)
  {
    // The color is saved so that fadeColor can redraw it later.
    this.setBackgroundColor(this.color = colorFor(percent));
    setHeightPercent(percent);
  }

  public void fadeColor()
  {
    // Before the first setValue there is no saved color, so nothing changes.
    if (color != null)
      this.setBackgroundColor(new RgbaColor(color.red, color.green, color.blue, 30));
  }

  private RgbaColor colorFor(int percent)
  {
    // Five color steps per percent around 50, clamped to 0..200: 50 gives (100,100,100), 70 gives
    // (0,200,100), and 30 gives (200,0,100).
    int val = 100 + (percent - 50) * 5;
    val = val < 0 ? 0 : val;
    val = val > 200 ? 200 : val;
    return new RgbaColor(200 - val, val, 100, 65);
  }
}
