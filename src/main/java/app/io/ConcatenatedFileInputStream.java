/*
 * Reads the files of an Enumeration of File objects one after another as a single byte stream. The
 * constructor opens the first file. When a read reaches the end of the open file, it calls
 * openNextFile, which closes that file and opens the next one. When the enumeration runs out,
 * current becomes null and every later read returns -1.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream
extends InputStream
{
  private final Enumeration files;
  private InputStream current;


  public ConcatenatedFileInputStream (Enumeration files) throws IOException
  {
    super ();
    this.files = files;
    openNextFile ();
  }


  @Override
  public final void close() throws IOException
  {
    super.close();

    if (current != null)
    {
      current.close();
      current = null;
    }
  }


  final void openNextFile() throws IOException
  {
    final InputStream current;

    if ( ( current = this.current) != null)
    {
      current.close();
    }

    final Enumeration files = this.files;
    // Each element must be a File, or the cast throws.
    this.current = files.hasMoreElements () ? new FileInputStream ( (File) files.nextElement () ) : null;
  }


  @Override
  public final int read() throws IOException
  {
    int contentByte;

    while (current != null)
    {
      if ( ( contentByte = current.read () ) == -1)
      {
        openNextFile ();
        continue;
      }

      return contentByte;
    }

    return -1;
  }


  @Override
  public final int read(byte[] content, int offset, int max) throws IOException
  {
    int read;

    if (current != null)
    {
      // The arguments are only checked while a file is open; after the last file, the method
      // returns -1 without checking them.
      Objects.requireNonNull(content);

      if (offset < 0 ||
            max < 0 ||
            max > content.length - offset)
      {
        throw new IndexOutOfBoundsException();
      }

      if (max != 0)
      {
        do
        {
          // A result of 0 or -1 from one file moves on to the next, so the loop returns only a
          // positive count, or -1 once all files are used.
          if ( ( read = current.read (content, offset, max) ) > 0 )
            return read;
          openNextFile();
        }
        while (current != null);
      }
      else
        return 0;
    }

    return -1;
  }

}
