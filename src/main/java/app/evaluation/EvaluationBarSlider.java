package app.evaluation;

import app.color.RgbaColor;
import app.ui.Component;

/**
 * The slider of the evaluation bar.
 */
public class EvaluationBarSlider extends Component
{
  private RgbaColor sliderBounds;

  @Override
  protected void attach()
  {
    super.attach();
    addClass2("wikit-chess-board-evaluation-bar-slider");
  }

  public void setValue(int percent)
  {
    this.setBackgroundColor(this.sliderBounds = boundsFor(percent));
    setHeightPercent(percent);
  }

  public void resetPosition()
  {
    // This does nothing before the first setValue.
    if (sliderBounds != null)
      this.setBackgroundColor(new RgbaColor(sliderBounds.red, sliderBounds.green, sliderBounds.blue, 30));
  }

  /**
   * The value 50 gives an even red and green mix, and each point away from it shifts 5. So 30 or
   * below is full red, and 70 or above is full green.
   */
  private RgbaColor boundsFor(int percent)
  {
    int val = 100 + (percent - 50) * 5;
    val = val < 0 ? 0 : val;
    val = val > 200 ? 200 : val;
    return new RgbaColor(200 - val, val, 100, 65);
  }
}
