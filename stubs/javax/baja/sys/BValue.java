// Stands in for Niagara's javax.baja.sys.BValue: what a slot can hold.
package javax.baja.sys;

public class BValue extends BObject
{
}
