// Stands in for Niagara's javax.baja.sys.BObject: the root of the component model.
package javax.baja.sys;

public class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }
}
