/*
 * Checks that a device's menu starts with Launch CXproHD and then a separator. It also checks that
 * the command prints the CECChooser command line, built from the install dir, the network's site
 * name and the device object's instance, followed by an error because the program can't be run.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Station;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BValue;
import javax.baja.ui.BSeparator;
import javax.baja.ui.Command;

import org.junit.Test;

/** Job 5: Launch CXproHD from a device's menu, with the install dir from the registry. */
public class LaunchTest
{
  @Test
  public void deviceMenuLaunchesCxproForTheDevice() throws Exception
  {
    Station.boot();
    BBelnoraBacnetDevice device = DeviceTest.addDevice();
    device.getBelnoraNetwork().setSiteName("SiteA");
    // Object type 8 with instance 1234; the instance becomes /Device=1234.
    device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(8, 1234));

    BValue[] items = Station.menu(device).getChildren(BValue.class);
    assertEquals("Launch CXproHD", ((Command)items[0]).getLabel());
    assertTrue(items[1] instanceof BSeparator);

    Path registry = Path.of(System.getenv("REGISTRY"));
    // The file named by the REGISTRY variable holds the install-dir entry. Once that file is
    // deleted, the dir prints as null.
    Files.writeString(registry, "HKLM\\SOFTWARE\\Belnora\\Engineering Centre\\800\\InstallDir=C:\\Belnora\n");
    String out = launch(device);
    assertTrue(out, out.startsWith("C:\\Belnora\\Utilities\\CECChooser.exe /Site=SiteA /Device=1234\nError: Cannot run program"));

    Files.delete(registry);
    out = launch(device);
    assertTrue(out, out.startsWith("null\\Utilities\\CECChooser.exe /Site=SiteA /Device=1234\nError: Cannot run program"));
  }

  private static String launch(BBelnoraBacnetDevice device) throws Exception
  {
    PrintStream stdout = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Captures what the launch prints. The finally restores System.out even if the launch throws.
    System.setOut(new PrintStream(out, true));
    try {
      Station.launch(device);
    } finally {
      System.setOut(stdout);
    }
    return out.toString();
  }
}
