// Stands in for Niagara's javax.baja.bacnet.BBacnetDevice: address, COV use, device object and points of a BACnet device.
package javax.baja.bacnet;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.BComponent;

public class BBacnetDevice extends BComponent
{
  private final Config config = new Config();
  private final BComponent points = new BComponent();
  private BBacnetAddress address;
  private boolean useCov;

  public BBacnetDevice() { add("points", points); }

  public Config getConfig() { return config; }

  public BComponent getPoints() { return points; }

  public BBacnetAddress getAddress() { return address; }

  public void setAddress(BBacnetAddress address) { this.address = address; }

  public boolean getUseCov() { return useCov; }

  public void setUseCov(boolean useCov) { this.useCov = useCov; }

  /** The network above the device, through any folders. */
  public BBacnetNetwork getNetwork()
  {
    BComponent p = getParent();
    while (p != null && !(p instanceof BBacnetNetwork))
      p = p.getParent();
    return (BBacnetNetwork)p;
  }

  /** There is no device on the wire to upload from. */
  public void upload(BUploadParameters parameters) {}

  /** The device's configuration: its device object. */
  public static class Config
  {
    private final DeviceObject deviceObject = new DeviceObject();

    public DeviceObject getDeviceObject() { return deviceObject; }
  }

  /** The device object, with the unconfigured instance 4194303 until one is set. */
  public static class DeviceObject extends BComponent
  {
    private BBacnetObjectIdentifier objectId = BBacnetObjectIdentifier.make(8, 4194303);

    public BBacnetObjectIdentifier getObjectId() { return objectId; }

    public void setObjectId(BBacnetObjectIdentifier objectId) { this.objectId = objectId; }
  }
}
