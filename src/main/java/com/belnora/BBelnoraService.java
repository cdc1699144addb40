package com.belnora;

import com.tridium.sys.license.Brand;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Base64;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *BBelnoraService acts as service to hold settings.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
         name="enabled",
         type="boolean",
         defaultValue="true",
         flags=4
     ),
  @NiagaraProperty(
      name="logText",
      type="String",
      defaultValue="",
      flags=6
  ),
    @NiagaraProperty(
        name="deviceCount",
        type="int",
        defaultValue="0",
        flags=3
    ),
  @NiagaraProperty(
      name="deviceLimit",
      type="int",
      defaultValue="0",
      flags=3
  ),
  @NiagaraProperty(
        name="licenseContents",
        type="String",
        defaultValue="",
        facets={
          @Facet(name="BFacets.MULTI_LINE",value="true"),
          @Facet(name="BFacets.FIELD_WIDTH",value="60")
        }
    )
})
@NiagaraAction(
    name="importFile",
    parameterType="BString",
    defaultValue="BString.DEFAULT",
    returnType="BOrd",
    flags = 4
)
public class BBelnoraService extends BAbstractService
{
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enabled"

  /**
   * Slot for the <code>enabled</code> property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(4, true, null);

  /**
   * Get the <code>enabled</code> property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the <code>enabled</code> property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //endregion Property "enabled"

  //region Property "logText"

  /**
   * Slot for the <code>logText</code> property.
   * @see #getLogText
   * @see #setLogText
   */
  public static final Property logText = newProperty(6, "", null);

  /**
   * Get the <code>logText</code> property.
   * @see #logText
   */
  public String getLogText() { return getString(logText); }

  /**
   * Set the <code>logText</code> property.
   * @see #logText
   */
  public void setLogText(String v) { setString(logText, v, null); }

  //endregion Property "logText"

  //region Property "deviceCount"

  /**
   * Slot for the <code>deviceCount</code> property.
   * @see #getDeviceCount
   * @see #setDeviceCount
   */
  public static final Property deviceCount = newProperty(3, 0, null);

  /**
   * Get the <code>deviceCount</code> property.
   * @see #deviceCount
   */
  public int getDeviceCount() { return getInt(deviceCount); }

  /**
   * Set the <code>deviceCount</code> property.
   * @see #deviceCount
   */
  public void setDeviceCount(int v) { setInt(deviceCount, v, null); }

  //endregion Property "deviceCount"

  //region Property "deviceLimit"

  /**
   * Slot for the <code>deviceLimit</code> property.
   * @see #getDeviceLimit
   * @see #setDeviceLimit
   */
  public static final Property deviceLimit = newProperty(3, 0, null);

  /**
   * Get the <code>deviceLimit</code> property.
   * @see #deviceLimit
   */
  public int getDeviceLimit() { return getInt(deviceLimit); }

  /**
   * Set the <code>deviceLimit</code> property.
   * @see #deviceLimit
   */
  public void setDeviceLimit(int v) { setInt(deviceLimit, v, null); }

  //endregion Property "deviceLimit"

  //region Property "licenseContents"

  /**
   * Slot for the <code>licenseContents</code> property.
   * @see #getLicenseContents
   * @see #setLicenseContents
   */
  public static final Property licenseContents = newProperty(0, "", BFacets.make(BFacets.make("multiLine", true), BFacets.make("fieldWidth", 60)));

  /**
   * Get the <code>licenseContents</code> property.
   * @see #licenseContents
   */
  public String getLicenseContents() { return getString(licenseContents); }

  /**
   * Set the <code>licenseContents</code> property.
   * @see #licenseContents
   */
  public void setLicenseContents(String v) { setString(licenseContents, v, null); }

  //endregion Property "licenseContents"

  //region Action "importFile"

  /**
   * Slot for the <code>importFile</code> action.
   * @see #importFile(BString parameter)
   */
  public static final Action importFile = newAction(4, BString.DEFAULT, null);

  /**
   * Invoke the <code>importFile</code> action.
   * @see #importFile
   */
  public BOrd importFile(BString parameter) { return (BOrd)invoke(importFile, parameter, null); }

  //endregion Action "importFile"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBelnoraService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Service
  ////////////////////////////////////////////////////////////////

  /** @exclude */
  public Type[] getServiceTypes() { return serviceTypes; }

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  
  public BOrd doImportFile(BString param, Context cx)
  {
    return param!=null && isOperational() ? new BBelnoraJob(param).submit(cx) : null;
  }

  private static final Type[] serviceTypes = new Type[] { TYPE };


  public static void log(String msg)
  {
    if (logger.isLoggable(Level.FINE))
      logger.fine(msg);
  }

  
  @Override
  public void serviceStarted() throws Exception
  {
    String ver = Brand.getBrandId();
    if (ver.equals("IntegraOpen") || ver.equals("Integra")) {
      // these brands are not license-limited
      setFlags(licenseContents, 5);
      setFlags(deviceLimit,     5);
      licOk(Integer.MAX_VALUE);
    }
    else {
      setFlags(licenseContents, 1);

      setFlags(deviceLimit, 1);
      verify(getLicenseContents());
    }

  }

  @Override
  public void changed(Property prop, Context cx)
  {
    if (prop.equals(licenseContents) && cx != Context.decoding) 
      verify(getLicenseContents());
  }

  private void verify(String text)
  {
    try {
      if (text.length() == 0) {
        licFail("No license found");
        return;
      }
      
      int      posSign  = text.indexOf( SIGN ) + SIGN.length();
      int      posHostD = text.indexOf( HOST_ID ) + HOST_ID.length();
      int      posDev   = text.indexOf( DEVICES ) + DEVICES.length();
      
      // boundaries of what's signed on and the returned signature/
      String   plaintext = text.substring( 0, posSign );
      String   signature = text.substring( posSign, text.indexOf("\r\n", posSign) ).trim();
      String   hostId    = text.substring( posHostD, text.indexOf("\r\n", posHostD) ).trim();
      String   devices   = text.substring( posDev, text.indexOf("\r\n", posDev) ).trim();
      
      String   devHostId = Sys.getHostId();
      
      if (!hostId.equals(devHostId)) {
        licFail("Incorrect Host ID: "+hostId);
        return;
      }

      X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec( pub );
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      PublicKey pubKey = keyFactory.generatePublic(publicKeySpec);
      System.out.println(pubKey);
      Signature sigVerifier = Signature.getInstance("MD5withRSA");
      
      sigVerifier.initVerify(pubKey);
      sigVerifier.update(plaintext.getBytes(StandardCharsets.UTF_8));
      
      boolean verifies = sigVerifier.verify(Base64.decode(signature));
      
      if (verifies)
        licOk(Integer.parseInt(devices));
      else
        licFail("License invalid");
      
    } catch (Exception e) {
      e.printStackTrace();
      licFail("License invalid");
      
    }
  }
  
  private void licFail(String msg)
  {
    configFail(msg);
    setDeviceLimit(0);
    setLogText("Service not licensed: "+getFaultCause());
  }

  private void licOk(int devs)
  {
    configOk();
    setDeviceLimit(devs);
    setLogText(LOG_TEXT);
  }
  
  void incDevices() {
    setDeviceCount(getDeviceCount()+1);
  }
  
  void decDevices() {
    setDeviceCount(getDeviceCount()-1);
  }
  
  boolean checkLicense() {
    return getDeviceCount()<=getDeviceLimit();
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  private static final BIcon icon = BIcon.make("module://belnoraService/res/logo.png");
  public static Logger logger = Logger.getLogger("belnora.service");
  private static final String LOG_TEXT = "Press the button to import Belnora data file";
  private static final String SIGN = "# Signature\r\n";
  private static final String HOST_ID = "HardwareID = ";
  private static final String DEVICES = "LicensedDevices = ";
  private static final byte[] pub = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxEf/+OnVS6489JWy+1+6Qrr1LigdAsSfmdgEpqxVPXk64lfJROM8sLHFC0jCYWtOFr3mEBLaqV+lZqFFJ1DmhS3/Vjf+SoHOGwLznBth9Okxku1tmaWrn5F6aJEk9NljwcxsLm851RoO6Utdfn5zjQcUpeKR2EDmys63RFBxKiWioI+hwqnFF1bSsNUVFSQN6k/FQzHmYjhG63srK682QQs/qGmq8PHYmmbmWBSd7UphmKBnAXStPO+RS0mQhtxgfw8Wv/L1Ic1cpaMM5BioctzDqvKsDoC5pJf0mPN0eV0hUlwZ7X4j/f/C7RQQLKtP0X4v5p863dOvuLtEIC7kqQIDAQAB");
}
