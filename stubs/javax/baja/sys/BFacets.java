// Stands in for Niagara's javax.baja.sys.BFacets: named values that describe a value.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

import javax.baja.units.BUnit;

public final class BFacets extends BValue
{
  private final Map<String, Object> map = new HashMap<>();

  public static BFacets make(String name, Object value)
  {
    BFacets f = new BFacets();
    f.map.put(name, value);
    return f;
  }

  public static BFacets make(BFacets a, BFacets b)
  {
    BFacets f = new BFacets();
    f.map.putAll(a.map);
    f.map.putAll(b.map);
    return f;
  }

  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(make("trueText", trueText), make("falseText", falseText));
  }

  public static BFacets makeNumeric(BUnit units, int precision)
  {
    // Precision is kept as a plain Java Integer here, not as a BInteger as in Niagara.
    return make(make("units", units), make("precision", precision));
  }

  public Object get(String name) { return map.get(name); }
}
