// Stands in for Niagara's javax.baja.gx.BInsets: nothing is laid out, so the sizes are not kept.
package javax.baja.gx;

public final class BInsets
{
  public static final BInsets DEFAULT = new BInsets();

  public static BInsets make(int top, int right, int bottom, int left) { return new BInsets(); }
}
