// Stands in for Niagara's javax.baja.bacnet.datatypes.BBacnetObjectIdentifier: object type and instance.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BValue;

public final class BBacnetObjectIdentifier extends BValue
{
  private final int objectType;
  private final int instanceNumber;

  private BBacnetObjectIdentifier(int objectType, int instanceNumber)
  {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public static BBacnetObjectIdentifier make(int objectType, int instanceNumber) { return new BBacnetObjectIdentifier(objectType, instanceNumber); }

  public int getInstanceNumber() { return instanceNumber; }

  public String toString() { return objectType + ":" + instanceNumber; }
}
