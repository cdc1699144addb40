// Stands in for Niagara's javax.baja.naming.BOrd: "station:|slot:/a/b" in the running station, or "local:|file:PATH".
package javax.baja.naming;

import java.io.File;

import javax.baja.file.BIFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

public final class BOrd extends BValue
{
  private static final String FILE = "local:|file:";
  private static final String SLOT = "station:|slot:";

  private final String ord;

  private BOrd(String ord) { this.ord = ord; }

  public static BOrd make(String ord) { return new BOrd(ord); }

  /** An ord is its own target here: get() resolves it. */
  public BOrd resolve() { return this; }

  public BObject get() { return get(null); }

  /** Both kinds of ord are absolute, so the base is not needed. */
  public BObject get(BObject base)
  {
    if (ord.startsWith(FILE))
      return new BIFile(new File(ord.substring(FILE.length())));
    if (!ord.startsWith(SLOT))
      throw new IllegalArgumentException("Unsupported ord " + ord);
    BComponent target = Sys.getStation();
    for (String name : ord.substring(SLOT.length()).split("/"))
      if (!name.isEmpty())
        target = (BComponent)target.get(name);
    return target;
  }

  public String toString() { return ord; }
}
