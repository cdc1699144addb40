// Stands in for Niagara's javax.baja.bacnet.enums.BBacnetPropertyIdentifier: a BACnet property by its number.
package javax.baja.bacnet.enums;

import javax.baja.sys.BDynamicEnum;

public final class BBacnetPropertyIdentifier extends BDynamicEnum
{
  private BBacnetPropertyIdentifier(int id) { super(id); }

  public static BBacnetPropertyIdentifier make(int id) { return new BBacnetPropertyIdentifier(id); }
}
