// Stands in for Niagara's javax.baja.sys.Action: a slot that BComponent.invoke runs through its doX method.
package javax.baja.sys;

public class Action extends Slot
{
}
