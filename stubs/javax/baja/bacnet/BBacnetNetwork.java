// Stands in for Niagara's javax.baja.bacnet.BBacnetNetwork: the station's BACnet network and the devices in it.
package javax.baja.bacnet;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNetwork extends BComponent
{
  private static BBacnetNetwork running;

  /** The running BACnet network, null when none runs. */
  public static BBacnetNetwork bacnet() { return running; }

  public void started() throws Exception { running = this; }

  public void stopped() throws Exception
  {
    if (running == this)
      running = null;
  }

  /** Every device under the network, those in device folders included. */
  public BBacnetDevice[] getDeviceList()
  {
    List<BBacnetDevice> devices = new ArrayList<>();
    addDevices(this, devices);
    return devices.toArray(new BBacnetDevice[0]);
  }

  private static void addDevices(BComponent parent, List<BBacnetDevice> devices)
  {
    for (BComponent child : parent.getChildComponents())
      if (child instanceof BBacnetDevice)
        devices.add((BBacnetDevice)child);
      else if (child instanceof BBacnetDeviceFolder)
        addDevices(child, devices);
  }

  public Type getDeviceFolderType() { return Sys.loadType(BBacnetDeviceFolder.class); }
}
