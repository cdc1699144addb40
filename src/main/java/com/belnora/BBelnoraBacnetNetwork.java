package com.belnora;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * siteName is set from the import path by BBelnoraJob and returned to devices through their siteName
 * action.
 */
@NiagaraType
@NiagaraProperty(
  name = "siteName",
  type = "String",
  defaultValue = ""
)
public class BBelnoraBacnetNetwork extends BBacnetNetwork
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  public static final Property siteName = newProperty(0, "", null);
  
  /**
   * Get the siteName property.
   */
  public String getSiteName() { return getString(siteName); }
  
  /**
   * Set the siteName property.
   */
  public void setSiteName(String v) { setString(siteName, v, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBelnoraBacnetNetwork.class);
  
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public Type getDeviceFolderType()
  {
    // Folders use the Belnora type, which BBelnoraBacnetDevice.isParentLegal accepts.
    return BBelnoraBacnetDeviceFolder.TYPE;
  }

}
