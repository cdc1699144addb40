// Stands in for Niagara's javax.baja.sys.Slot: a named member of a component.
package javax.baja.sys;

public class Slot
{
  String name;

  public String getName() { return name; }
}
