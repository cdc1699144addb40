// Stands in for Niagara's javax.baja.sys.BDynamicEnum: an enum value by its ordinal.
package javax.baja.sys;

public class BDynamicEnum extends BValue
{
  private final int ordinal;

  protected BDynamicEnum(int ordinal) { this.ordinal = ordinal; }

  public static BDynamicEnum make(BDynamicEnum e) { return new BDynamicEnum(e.ordinal); }

  public int getOrdinal() { return ordinal; }
}
