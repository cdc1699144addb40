/*
 * Drives Import File in the manager view with a JSON data file of networks, devices and points.
 * Each entry has a referencePath under /Project/SiteA/ and a Base64 JSON config. The first test
 * checks the log shown in the view and the finished job. It checks the network, folders, devices,
 * addresses and proxy points built under Drivers, then imports again and checks that the same
 * components are found and reused. The second test checks that with no license and no exempt brand
 * the button is disabled and the service's importFile gives null.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tridium.sys.license.Brand;
import com.tridium.workbench.job.BJobBar;

import host.Station;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.baja.bacnet.point.BBacnetBooleanProxyExt;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.ui.BButton;
import javax.baja.ui.text.BTextEditor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 2 and 3: Import File in the manager view runs the import job that builds the Drivers tree. */
public class ImportTest
{
  /**
   * Read when the class loads, so restoreBrand can put back a brand a test changed; the brand is
   * static, so one test's change would otherwise reach the next.
   */
  private static final String BRAND = Brand.getBrandId();

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void restoreBrand() { Brand.setBrandId(BRAND); }

  @Test
  public void importBuildsTheTreeAndReimportReusesIt() throws Exception
  {
    // The exempt brand makes the service operational with no license, so Import File is enabled.
    Brand.setBrandId("Integra");
    BBelnoraService service = Station.boot();
    File data = tmp.newFile("data.json");
    Files.writeString(data.toPath(), new JSONObject()
        .put("networks", List.of(
            entry("Net1", Map.of("protocol", "bacnet", "networkId", 5)),
            entry("Lon1", Map.of("protocol", "lon", "networkId", 6)),
            entry("Net2", Map.of("protocol", "bacnet", "networkId", 7))))
        .put("devices", List.of(
            entry("Net1/AHU 1", Map.of("deviceId", "192.168.1.10", "instanceId", 1001)),
            entry("Net1/VAV2", Map.of("deviceId", "12", "instanceId", 1002)),
            entry("Lon1/Meter", Map.of("deviceId", "13", "instanceId", 1003))))
        .put("points", List.of(
            entry("Net1/AHU 1/Supply", Map.of("importInfo", "ANL", "networkProperty", "0;1;85", "units", "kPa", "friendlyName", "Supply air")),
            entry("Net1/AHU 1/Fan", Map.of("importInfo", "DIG", "networkProperty", "3;2;85", "enumeration", "0=Off,1=On")),
            entry("Net1/AHU 1/Setpoint", Map.of("importInfo", "SPANL", "networkProperty", "2;3;85", "units", "furlongs")),
            entry("Net1/VAV2/Mode", Map.of("importInfo", "SPDIG", "networkProperty", "5;4;85")),
            entry("Net1/VAV2/Damper", Map.of("importInfo", "HWANL", "networkProperty", "1;5;85")),
            entry("Net1/VAV2/Calc", Map.of("importInfo", "CALC", "networkProperty", "0;6;85")),
            entry("Net1/VAV2/L\u00fcftung", Map.of("importInfo", "ANL", "networkProperty", "0;7;85"))))
        .toString());

    BBelnoraManager manager = importFile(service, data);
    String log = service.getLogText();
    // The manager's text editor shows the same text as the service log.
    assertEquals(log, Station.find(manager, BTextEditor.class).get(0).getText());
    BJob job = Station.find(manager, BJobBar.class).get(0).getJob();
    assertEquals("success", job.getJobState());
    assertEquals(100, job.getProgress());
    // Lon1 has protocol lon and is skipped with a warning. Net2 is bacnet but has no devices, and
    // the checks below show it gets no folder.
    assertTrue(log, log.startsWith("Add main network BelnoraBacnetNetwork\nAdd device folder Net1\nWARNING. Skip network Lon1: unknown protocol lon\n"));
    assertTrue(log, log.contains("Add device AHU 1 in Net1\n"));
    assertTrue(log, log.contains("WARNING. Can't map units furlongs\n"));
    assertTrue(log, log.contains("Skip CALC Calc\n"));
    // Meter lies in the skipped Lon1, so it is skipped as well.
    assertTrue(log, log.contains("WARNING. Skip device Meter: unknown network Lon1\n"));
    assertTrue(log, log.contains("Add point L\u00fcftung to VAV2"));
    assertTrue(log, log.endsWith("and enable the network (BelnoraBacnetNetwork / Bacnet Comm / Network / Ip Port)\n"));

    BBelnoraBacnetNetwork network = (BBelnoraBacnetNetwork)get("");
    assertEquals("SiteA", network.getSiteName());
    assertTrue(network.get("Net1") instanceof BBelnoraBacnetDeviceFolder);
    assertNull(network.get("Lon1"));
    assertNull(network.get("Net2"));

    // AHU$201 is the slot name of AHU 1, with its space escaped as $20.
    BBelnoraBacnetDevice ahu = (BBelnoraBacnetDevice)get("/Net1/AHU$201");
    assertEquals("5/2/c0a8010abac0", ahu.getAddress().toString());
    assertEquals(1001, ahu.deviceId().getInt());
    assertEquals("SiteA", ahu.siteName().getString());
    assertTrue(ahu.getUseCov());
    assertEquals("", ahu.getFaultCause());
    // VAV2's deviceId 12 has no dots, so it is type 3 with the one MAC byte 0x0c.
    assertEquals("5/3/0c", ((BBelnoraBacnetDevice)get("/Net1/VAV2")).getAddress().toString());

    // networkProperty 0;1;85 splits into object type 0, instance 1 and property 85. ANL gives a
    // read-only numeric point with an enabled proxy.
    BControlPoint supply = point("AHU$201/points/Supply", BNumericPoint.class, BBacnetNumericProxyExt.class, "0:1", true);
    // friendlyName becomes the display name, and units kPa map to kilopascal.
    assertEquals("Supply air", supply.getDisplayName(null));
    assertEquals("kilopascal", supply.getFacets().get("units").toString());
    // DIG with enumeration 0=Off,1=On gives a boolean point whose falseText and trueText are the
    // texts for 0 and 1.
    BControlPoint fan = point("AHU$201/points/Fan", BBooleanPoint.class, BBacnetBooleanProxyExt.class, "3:2", true);
    assertEquals("On", fan.getFacets().get("trueText"));
    assertEquals("Off", fan.getFacets().get("falseText"));
    // SPANL gives a writable numeric point with a disabled proxy. Units that can't be mapped leave
    // the facets null.
    assertNull(point("AHU$201/points/Setpoint", BNumericWritable.class, BBacnetNumericProxyExt.class, "2:3", false).getFacets());
    // SPDIG gives a writable boolean point with a disabled proxy.
    point("VAV2/points/Mode", BBooleanWritable.class, BBacnetBooleanProxyExt.class, "5:4", false);
    // HWANL gives a plain numeric point with an enabled proxy, like ANL.
    point("VAV2/points/Damper", BNumericPoint.class, BBacnetNumericProxyExt.class, "1:5", true);
    // CALC entries make no point.
    assertNull(get("/Net1/VAV2/points/Calc"));

    // A second import of the same file must find each folder, device and point by name and keep
    // the existing objects, so the device count stays 2.
    importFile(service, data);
    log = service.getLogText();
    assertTrue(log, log.contains("Device folder Net1 is found\n"));
    assertTrue(log, log.contains("Device AHU 1 is found\n"));
    assertTrue(log, log.contains("Point Supply is found\n"));
    assertSame(ahu, get("/Net1/AHU$201"));
    assertSame(supply, get("/Net1/AHU$201/points/Supply"));
    assertNull(network.get("Net2"));
    assertEquals(2, service.getDeviceCount());
  }

  @Test
  public void unlicensedServiceCannotImport() throws Exception
  {
    // Neither an exempt brand nor a license is present, so the service is not operational.
    BBelnoraService service = Station.boot();
    BBelnoraManager manager = new BBelnoraManager();
    manager.loadValue(service);
    assertFalse(Station.find(manager, BButton.class).get(0).isEnabled());
    assertNull(service.importFile(BString.make("{}")));
  }

  /**
   * Builds one entry: the path below /Project/SiteA/ and the config as Base64 of its JSON text.
   */
  private static JSONObject entry(String path, Map<String, ?> config)
  {
    return new JSONObject()
        .put("referencePath", "/Project/SiteA/" + path)
        .put("base64Config", Base64.getEncoder().encodeToString(new JSONObject(config).toString().getBytes()));
  }

  private static BBelnoraManager importFile(BBelnoraService service, File data) throws Exception
  {
    // File choices are read as lines from standard input, so the path is queued before the button
    // is pressed.
    System.setIn(new ByteArrayInputStream((data + "\n").getBytes()));
    return Station.importFile(service);
  }

  private static BComponent get(String path)
  {
    // Paths are relative to the BelnoraBacnetNetwork slot under Drivers; an empty path gives the
    // network itself.
    return (BComponent)BOrd.make("station:|slot:/Drivers/BelnoraBacnetNetwork" + path).get();
  }

  /** The point of that class under the Net1 folder, read by a proxy of that class from the object id with property 85. */
  private static BControlPoint point(String path, Class<?> pointClass, Class<?> extClass, String objectId, boolean enabled)
  {
    BControlPoint point = (BControlPoint)get("/Net1/" + path);
    assertEquals(pointClass, point.getClass());
    BBacnetProxyExt ext = (BBacnetProxyExt)point.getProxyExt();
    assertEquals(extClass, ext.getClass());
    assertEquals(objectId, ext.getObjectId().toString());
    assertEquals(85, ext.getPropertyId().getOrdinal());
    assertEquals(enabled, ext.getEnabled());
    return point;
  }
}
