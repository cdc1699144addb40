// Stands in for Niagara's javax.baja.control.BBooleanPoint.
package javax.baja.control;

public class BBooleanPoint extends BControlPoint
{
}
