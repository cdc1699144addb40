// Stands in for Niagara's javax.baja.naming.SlotPath: slot names are letters, then letters, digits and '_'; others go as $xx or $uxxxx.
package javax.baja.naming;

public final class SlotPath
{
  public static String escape(String name)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (c < 128 && (Character.isLetter(c) || i > 0 && (Character.isDigit(c) || c == '_')))
        sb.append(c);
      else
        sb.append(c < 256 ? String.format("$%02x", (int)c) : String.format("$u%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String name)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      if (name.charAt(i) != '$')
        sb.append(name.charAt(i));
      else if (name.charAt(i + 1) == 'u') {
        sb.append((char)Integer.parseInt(name.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else {
        sb.append((char)Integer.parseInt(name.substring(i + 1, i + 3), 16));
        i += 2;
      }
    }
    return sb.toString();
  }
}
