/*
 * Checks the service's license state. With no license it faults and logs "No license found", with
 * a device limit of 0 and not operational. An imported license is rejected when it names another
 * host or its signature does not verify. The exempt brand runs with no license and an unlimited
 * device limit.
 */
package com.belnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.sys.license.Brand;

import host.Station;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 1: the service checks its license at start and when Import License sets a new one. */
public class LicenseTest
{
  /**
   * Saved when the class loads, so the brand changed in exemptBrandNeedsNoLicense is put back
   * afterwards.
   */
  private static final String BRAND = Brand.getBrandId();

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void restoreBrand() { Brand.setBrandId(BRAND); }

  @Test
  public void stationWithoutLicenseIsNotLicensed() throws Exception
  {
    BBelnoraService service = Station.boot();
    assertEquals("No license found", service.getFaultCause());
    assertEquals("Service not licensed: No license found", service.getLogText());
    assertEquals(0, service.getDeviceLimit());
    assertFalse(service.isOperational());
  }

  @Test
  public void importedLicenseMustNameThisHostAndBeSigned() throws Exception
  {
    BBelnoraService service = Station.boot();

    // With a wrong host and a bad signature, the fault names the host.
    importLicense(service, "OTHER-HOST", "AAAA");
    assertEquals("Incorrect Host ID: OTHER-HOST", service.getFaultCause());

    // The right host with a 256-byte signature of zeros is rejected as invalid, and the limit
    // stays 0.
    importLicense(service, Sys.getHostId(), Base64.getEncoder().encodeToString(new byte[256]));
    assertEquals("License invalid", service.getFaultCause());
    assertEquals("Service not licensed: License invalid", service.getLogText());
    assertEquals(0, service.getDeviceLimit());

    // Clearing the log shows that a later failed import writes the not-licensed line again.
    service.setLogText("");
    importLicense(service, Sys.getHostId(), "AAAA");
    assertEquals("Service not licensed: License invalid", service.getLogText());
  }

  @Test
  public void exemptBrandNeedsNoLicense() throws Exception
  {
    Brand.setBrandId("Integra");
    BBelnoraService service = Station.boot();
    assertTrue(service.isOperational());
    assertEquals(Integer.MAX_VALUE, service.getDeviceLimit());
    assertEquals("Press the button to import Belnora data file", service.getLogText());
  }

  /** Presses Import License on the property sheet and chooses a license file for hostId. */
  private void importLicense(BBelnoraService service, String hostId, String signature) throws Exception
  {
    File file = tmp.newFile();
    // License file layout: a HardwareID line and a LicensedDevices line, then the Base64 signature
    // on the line after # Signature.
    Files.writeString(file.toPath(), "# License\nHardwareID = " + hostId + "\nLicensedDevices = 5\n# Signature\n" + signature + "\n");
    System.setIn(new ByteArrayInputStream((file + "\n").getBytes()));
    Station.importLicense(service);
  }
}
