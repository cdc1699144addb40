// Stands in for Niagara's javax.baja.bacnet.point.BBacnetNumericProxyExt.
package javax.baja.bacnet.point;

public class BBacnetNumericProxyExt extends BBacnetProxyExt
{
}
