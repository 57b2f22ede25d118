/*
 * Reads a whole stream as text in the platform's default charset, trimming each line and joining
 * the lines with no separator, and closes the reader afterwards.
 */
package ru.prinotra.instaprice.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils
{
  public static String readStream(InputStream inputStream)
  {
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(inputStream));
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        // Example: "  a \n b" becomes "ab". On a read error the text read so far is returned.
        builder.append(line.trim());
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (reader != null)
        try
        {
          reader.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
    }
    return builder.toString();
  }
}
