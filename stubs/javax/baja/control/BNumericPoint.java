// Stands in for Niagara's javax.baja.control.BNumericPoint.
package javax.baja.control;

public class BNumericPoint extends BControlPoint
{
}
