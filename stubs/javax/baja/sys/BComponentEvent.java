// Stands in for Niagara's javax.baja.sys.BComponentEvent: a component that views subscribe to has changed.
package javax.baja.sys;

public class BComponentEvent
{
}
