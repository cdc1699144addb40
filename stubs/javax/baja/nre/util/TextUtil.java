// Stands in for Niagara's javax.baja.nre.util.TextUtil.
package javax.baja.nre.util;

import java.util.regex.Pattern;

public final class TextUtil
{
  /** Every part between separators, empty ones kept. */
  public static String[] split(String text, char separator)
  {
    return text.split(Pattern.quote(String.valueOf(separator)), -1);
  }
}
