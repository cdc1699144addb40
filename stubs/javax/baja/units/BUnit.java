// Stands in for Niagara's javax.baja.units.BUnit: a unit by its name, with no unit database behind it.
package javax.baja.units;

import javax.baja.sys.BObject;

public final class BUnit extends BObject
{
  private final String name;

  private BUnit(String name) { this.name = name; }

  public static BUnit getUnit(String name) { return new BUnit(name); }

  public String toString() { return name; }
}
