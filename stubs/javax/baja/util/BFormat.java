// Stands in for Niagara's javax.baja.util.BFormat: the text is used as it is, with no scripts in it run.
package javax.baja.util;

import javax.baja.sys.BValue;

public final class BFormat extends BValue
{
  private final String pattern;

  private BFormat(String pattern) { this.pattern = pattern; }

  public static BFormat make(String pattern) { return new BFormat(pattern); }

  public String toString() { return pattern; }
}
