package com.belnora;

import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder for BACnet devices
 */
@NiagaraType
public class BBelnoraBacnetDeviceFolder
  extends BBacnetDeviceFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  public Type getType() { return TYPE; }

  /**
   * Returned by BBelnoraBacnetNetwork.getDeviceFolderType, so device folders made under that network
   * are of this type.
   */
  public static final Type TYPE = Sys.loadType(BBelnoraBacnetDeviceFolder.class);

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
