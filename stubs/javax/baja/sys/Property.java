// Stands in for Niagara's javax.baja.sys.Property: a slot that holds a value.
package javax.baja.sys;

public class Property extends Slot
{
  final Object defaultValue;

  Property(String name, Object defaultValue)
  {
    this.name = name;
    this.defaultValue = defaultValue;
  }
}
