/*
 * Checks how devices under a Belnora network count against the service's device limit and what
 * fault cause they get. A station with no service gives the device "Service not found". After a
 * boot with no license, a device in a folder and one placed straight in the network both read
 * "Exceeds license" but both still count, and removing one lowers the count. A device put straight
 * into Drivers is refused. After the brand change the service is removed and added again, and a
 * new device then has no fault.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tridium.sys.license.Brand;

import host.Station;

import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

import org.junit.Test;

/** Job 4: devices count themselves against the service's device limit. */
public class DeviceTest
{
  @Test
  public void devicesCountAgainstTheLicense() throws Exception
  {
    // Only Drivers and no Services, so the device has no service to find.
    BComponent station = new BComponent();
    station.add("Drivers", new BComponent());
    Sys.startStation(station);
    assertEquals("Service not found", addDevice().getFaultCause());

    BBelnoraService service = Station.boot();
    BBelnoraBacnetDevice inFolder = addDevice();
    BBelnoraBacnetDevice inNetwork = new BBelnoraBacnetDevice();
    // Added straight into the network instead of its folder, so both places are counted.
    inFolder.getBelnoraNetwork().add("inNetwork", inNetwork);
    assertEquals("Exceeds license", inFolder.getFaultCause());
    assertEquals("Exceeds license", inNetwork.getFaultCause());
    assertEquals(2, service.getDeviceCount());

    inFolder.getParent().remove(inFolder);
    assertEquals(1, service.getDeviceCount());

    // Neither configOk nor upload clears the fault.
    inNetwork.configOk();
    inNetwork.upload(new BUploadParameters());
    assertEquals("Exceeds license", inNetwork.getFaultCause());

    BComponent drivers = (BComponent)BOrd.make("station:|slot:/Drivers").get();
    assertThrows(IllegalArgumentException.class, () -> drivers.add("outside", new BBelnoraBacnetDevice()));

    Brand.setBrandId("Integra");
    BComponent services = service.getParent();
    // The service is removed and added again after the brand change. The count of 2 is inNetwork
    // plus the new device.
    services.remove(service);
    services.add("BelnoraService", service);
    assertEquals("", addDevice().getFaultCause());
    assertEquals(2, service.getDeviceCount());
  }

  /** A device in a folder of the station's Belnora network, made on first use. */
  static BBelnoraBacnetDevice addDevice()
  {
    BComponent drivers = (BComponent)BOrd.make("station:|slot:/Drivers").get();
    if (drivers.get("net") == null) {
      BBelnoraBacnetNetwork network = new BBelnoraBacnetNetwork();
      drivers.add("net", network);
      network.add("folder", new BBelnoraBacnetDeviceFolder());
    }
    BBelnoraBacnetDevice device = new BBelnoraBacnetDevice();
    ((BComponent)BOrd.make("station:|slot:/Drivers/net/folder").get()).add(null, device);
    return device;
  }
}
