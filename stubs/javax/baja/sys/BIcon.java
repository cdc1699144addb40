// Stands in for Niagara's javax.baja.sys.BIcon: nothing is drawn, so the image is not loaded.
package javax.baja.sys;

public final class BIcon extends BObject
{
  public static BIcon make(String ord) { return new BIcon(); }
}
