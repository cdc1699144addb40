// Stands in for Niagara's javax.baja.bacnet.point.BBacnetBooleanProxyExt.
package javax.baja.bacnet.point;

public class BBacnetBooleanProxyExt extends BBacnetProxyExt
{
}
