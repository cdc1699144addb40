// Stands in for Niagara's javax.baja.control.BNumericWritable.
package javax.baja.control;

public class BNumericWritable extends BNumericPoint
{
  public boolean isWritablePoint() { return true; }
}
