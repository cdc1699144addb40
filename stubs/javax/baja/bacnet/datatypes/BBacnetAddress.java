// Stands in for Niagara's javax.baja.bacnet.datatypes.BBacnetAddress: network number, address type and MAC bytes.
package javax.baja.bacnet.datatypes;

import java.util.HexFormat;

import javax.baja.sys.BValue;

public final class BBacnetAddress extends BValue
{
  private final int networkNumber;
  private final byte[] mac;
  private int addressType;

  public BBacnetAddress(int networkNumber, byte[] mac)
  {
    this.networkNumber = networkNumber;
    this.mac = mac;
  }

  public void setAddressType(int addressType) { this.addressType = addressType; }

  /**
   * IP (type 2) "a.b.c.d[:port]" gives the four address bytes and two port bytes, port 47808 when
   * none is given; MS/TP (type 3) gives the one byte of a decimal. The length is not needed here.
   */
  public static byte[] stringToBytes(int addressType, int length, String text)
  {
    if (addressType != 2)
      return new byte[] { (byte)Integer.parseInt(text) };
    String[] hostPort = text.split(":");
    String[] ip = hostPort[0].split("\\.");
    int port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 0xBAC0;
    byte[] bytes = new byte[6];
    for (int i = 0; i < 4; i++)
      bytes[i] = (byte)Integer.parseInt(ip[i]);
    bytes[4] = (byte)(port >> 8);
    bytes[5] = (byte)port;
    return bytes;
  }

  /** network/type/mac in hex */
  public String toString() { return networkNumber + "/" + addressType + "/" + HexFormat.of().formatHex(mac); }
}
