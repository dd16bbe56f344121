/*
 * Stores a height-by-width grid of bytes as rows. Every accessor takes (x, y) and reads
 * grid[y][x]. The values 0 and 1 are printed as digits by toString; any other byte, such as one
 * written by fill, prints as blank.
 */
package app.qrcode;

import java.util.Arrays;

/**
 * A matrix of byte values, addressed by x (column) and y (row).
 */
public class BitMatrix
{
  private final byte[][] grid;
  private final int width;
  private final int height;


  public
  BitMatrix (int width, int height)
  {
    grid = new byte [height] [width];
    this.width = width;
    this.height = height;
  }


  public void
  fill (byte what)
  {
    for (byte[] row : grid)
    {
      Arrays.fill (row, what);
    }
  }


  @Override
  public String
  toString()
  {
    StringBuilder result;
    // Reserves two characters per cell, plus two.
    result = new StringBuilder(this.width * 2 * this.height + 2);
    for(int i = 0; i < this.height; ++i) {
      final byte[] bitArray = this.grid[i];
      for(int j = 0; j < this.width; ++j) {
        switch(bitArray[j]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
        }
      }

      result.append('\n');
    }

    return result.toString();
  }


  public byte
  get (int x, int y)
  {
    return grid [y] [x];
  }


  public byte[][]
  getGrid()
  {
    // Returns the array itself, so writes through it change this matrix.
    return this.grid;
  }


  public int
  getHeight()
  {
    return height;
  }


  public int
  getWidth()
  {
    return width;
  }


  public void
  set (int x, int y, int val)
  {
    // val is cut down to a byte, so 256 is stored as 0.
    grid [y] [x] = (byte) val;
  }


  public void
  setBit (int x, int y, boolean bit)
  {
		grid [y] [x] = (byte) (bit ? 1 : 0);
  }

}
