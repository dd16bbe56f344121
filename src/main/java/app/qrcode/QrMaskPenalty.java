/*
 * Scores a grid of 0/1 modules under separate penalty rules and tells which cells each of the
 * eight mask patterns selects. All of the functions read the grid directly as grid[y][x].
 * totalPenalty adds only the row and column run penalties; the block, finder-pattern and balance
 * penalties need their own calls.
 */
package app.qrcode;

/**
 * Penalty scores and mask patterns for a matrix of modules.
 */
final class QrMaskPenalty
{
/**
 * Penalty for runs of five or more equal values in the rows (horizontal) or columns of the matrix.
 */
  private static int
  penaltyRuns (BitMatrix matrix, boolean horizontal)
  {
    int penalty = 0;

    final int maxI = horizontal ? matrix.getHeight() : matrix.getWidth();
    final int maxJ = horizontal ? matrix.getWidth() : matrix.getHeight();
    final byte[] [] data = matrix.getGrid();

    for (int i = 0; i < maxI; i++)
    {
      // -1 never equals a module value, so the first cell always starts a run of length 1.
      byte currentRunColor = -1;
      int length = 0;

      for (int j = 0; j < maxJ; j++)
      {
        final byte bit = horizontal ? data [i] [j] : data [j] [i];

        if (bit == currentRunColor)
          length++;
        else
        {
          if (length >= 5)
          {
            // A run of 5 scores 3, and each extra cell adds 1; a run of 7 scores 5.
            penalty += 3 + (length - 5);
          }

          currentRunColor = bit;
          length = 1;
        }
      }

      // A run that lasts to the end of the line has no color change to score it, so it is scored
      // here.
      if (length >= 5)
      {
        penalty += 3 + (length - 5);
      }
    }

    return penalty;
  }


  // Penalty for every 2x2 block of equal values.
  static int
  penaltyBlocks (BitMatrix matrix)
  {
    int penalty = 0;
    final byte [] [] data = matrix.getGrid();
    final int width = matrix.getWidth();
    final int height = matrix.getHeight();
    // Stopping one short keeps i + 1 and j + 1 inside the grid.
    final int limitWidth = width - 1;
    final int limitHeight = height - 1;
    for (int i = 0; i < limitHeight; i++)
    {
      final byte [] row = data [i];

      for (int j = 0; j < limitWidth; j++)
      {
        final byte currentRunColor = row [j];

        if (currentRunColor == row [j + 1] &&
              currentRunColor == data [i + 1] [j] &&
              currentRunColor == data [i + 1] [j + 1])
        {
          // Overlapping squares count separately: a 3x3 area of one color holds four 2x2 squares
          // and scores 12.
          penalty++;
        }
      }
    }

    return penalty * 3;
  }


  // Penalty for 1011101 patterns with four empty modules on one side.
  static int
  penaltyFinderPatterns (BitMatrix matrix)
  {
    int penalty;
    byte [] [] data;
    byte [] row;
    penalty = 0;
    final int width = matrix.getWidth();
    final int height = matrix.getHeight();
    data = matrix.getGrid();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
      // horizontal pattern starting at column x
      if (x + 6 < width &&
            (row = data[y])[x] == 1 &&
            row[x + 1] == 0 &&
            row[x + 2] == 1 &&
            row[x + 3] == 1 &&
            row[x + 4] == 1 &&
            row[x + 5] == 0 &&
            row[x + 6] == 1 && 
            (isWhiteRun (row, x - 4, x) || isWhiteRun (row, x + 7, x + 11) ) )
      {
        // The light run may lie on either side. Cells outside the grid count as light, so a
        // 1011101 pattern that starts at x = 0 always scores.
        penalty++;
      }

        // vertical pattern starting at row y
        if (y + 6 < height &&
              data[y][x] == 1 &&
              data[y + 1][x] == 0 &&
              data[y + 2][x] == 1 &&
              data[y + 3][x] == 1 &&
              data[y + 4][x] == 1 &&
              data[y + 5][x] == 0 &&
              data[y + 6][x] == 1 && 
              (isWhiteRunVertical (data, x, y - 4, y) || isWhiteRunVertical (data, x, y + 7, y + 11)))
        {
          penalty++;
        }
      }

    }

    // Each horizontal or vertical match adds 40.
    return penalty * 40;
  }


  // Penalty for the deviation of the share of dark modules from one half.
  static int
  penaltyBalance (BitMatrix matrix)
  {
    int numberOfDarks;
    byte [] [] data;
    numberOfDarks = 0;
    data = matrix.getGrid();
    final int width = matrix.getWidth();
    final int height = matrix.getHeight();
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        if (data [y] [x] == 1)
        {
          numberOfDarks++;
        }
      }
    }

    final int matrixSize = matrix.getHeight() * matrix.getWidth();
    // Integer division truncates to steps of 10: with 100 cells and 60 dark, |120 - 100| * 10 /
    // 100 * 10 = 20, while 64 dark gives 20 as well.
    return Math.abs (2 * numberOfDarks - matrixSize) * 10 / matrixSize * 10;
  }


  // Whether the given mask pattern selects the module at the given coordinates.
  static boolean
  isMaskBitSet (int mask, int x, int y)
  {
    // Mask numbers 0..7 are valid; mask 2, for example, selects columns 0, 3, 6 and so on.
    switch (mask) {
    case 0:
      return ((y + x) & 1) == 0;
    case 1:
      return (y & 1) == 0;
    case 2:
      return (x % 3) == 0;
    case 3:
      return (y + x) % 3 == 0;
    case 4:
      return ((y / 2 + x / 3) & 1) == 0;
    case 5:
      return ((y * x & 1) + y * x % 3) == 0;
    case 6:
      return (((y * x & 1) + y * x % 3) & 1) == 0;
    case 7:
      return ((y * x % 3 + ((y + x) & 1)) & 1) == 0;
    default:
      throw new IllegalArgumentException ("Invalid mask pattern: " + mask);
    }
  }


  private static boolean
  isWhiteRun (byte [] values, int from, int to)
  {
    // The range is clipped to the row. An empty range, as at the left edge, counts as light.
    from = Math.max (from, 0);
    to = Math.min (to, values.length);
    for (int i = from; i < to; i++)
    if (values [i] == 1)
      return false;

    return true;
  }


  private static boolean
  isWhiteRunVertical (byte [] [] values, int x, int from, int to)
  {
    from = Math.max (from, 0);
    // The row range is clipped to values.length, which is the number of rows.
    to = Math.min (to, values.length);
    for (int i = from; i < to; i++)
    if (values [i] [x] == 1)
      return false;

    return true;
  }


  // Sum of the horizontal and vertical run penalties.
  static int
  totalPenalty (BitMatrix matrix)
  {
    return penaltyRuns (matrix, true) + penaltyRuns (matrix, false);
  }

}
