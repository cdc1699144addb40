// Stands in for Niagara's javax.baja.nre.util.Base64, handing on to java.util.Base64.
package javax.baja.nre.util;

public final class Base64
{
  public static byte[] decode(String text) { return java.util.Base64.getDecoder().decode(text); }
}
