// Stands in for Niagara's javax.baja.bacnet.point.BBacnetProxyExt: which object and property of the device a point reads.
package javax.baja.bacnet.point;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;

public abstract class BBacnetProxyExt extends BComponent
{
  private BBacnetObjectIdentifier objectId;
  private BDynamicEnum propertyId;
  private boolean enabled = true;

  public BBacnetObjectIdentifier getObjectId() { return objectId; }

  public void setObjectId(BBacnetObjectIdentifier objectId) { this.objectId = objectId; }

  public BDynamicEnum getPropertyId() { return propertyId; }

  public void setPropertyId(BDynamicEnum propertyId) { this.propertyId = propertyId; }

  public boolean getEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
