// Stands in for Niagara's javax.baja.control.BBooleanWritable.
package javax.baja.control;

public class BBooleanWritable extends BBooleanPoint
{
  public boolean isWritablePoint() { return true; }
}
