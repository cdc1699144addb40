// Stands in for Niagara's javax.baja.sys.BInteger.
package javax.baja.sys;

public final class BInteger extends BValue
{
  private final int value;

  private BInteger(int value) { this.value = value; }

  public static BInteger make(int value) { return new BInteger(value); }

  public int getInt() { return value; }
}
