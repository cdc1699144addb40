// Stands in for Niagara's javax.baja.sys.Context: who sets a value, here only whether it is being decoded.
package javax.baja.sys;

public class Context
{
  public static final Context decoding = new Context();
}
