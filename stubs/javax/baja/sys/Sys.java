// Stands in for Niagara's javax.baja.sys.Sys: types, services and the one station of this JVM.
package javax.baja.sys;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Sys
{
  private static final Map<Class<?>, Type> types = new HashMap<>();
  static final List<BAbstractService> services = new ArrayList<>();
  private static BComponent station;

  public static synchronized Type loadType(Class<?> cls)
  {
    Type type = types.get(cls);
    if (type == null)
      types.put(cls, type = new Type(cls));
    return type;
  }

  /** "module:Name" as module-include.xml declares it. */
  public static Type getType(String typeSpec)
  {
    // Only the name after the colon is used, looked up in the one module-include.xml on the
    // classpath; the module part is ignored, unlike Niagara's per-module registry.
    String name = typeSpec.substring(typeSpec.indexOf(':') + 1);
    try (InputStream in = Sys.class.getResourceAsStream("/module-include.xml")) {
      String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
      Matcher m = Pattern.compile("<type name=\"" + Pattern.quote(name) + "\" class=\"([\\w.]+)\"").matcher(xml);
      if (m.find())
        return loadType(Class.forName(m.group(1)));
    } catch (Exception e) {
      throw new IllegalArgumentException(typeSpec, e);
    }
    throw new IllegalArgumentException("Unknown type " + typeSpec);
  }

  public static BAbstractService getService(Type type)
  {
    for (BAbstractService service : services)
      for (Type t : service.getServiceTypes())
        if (t == type)
          return service;
    throw new ServiceNotFoundException(type.cls.getName());
  }

  /** This machine's id: its host name. */
  public static String getHostId()
  {
    // Niagara's host id is the licensing host id, not the network host name used here.
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      return "localhost";
    }
  }

  /** Stops the station running before, if any, and starts this one. */
  public static void startStation(BComponent root)
  {
    if (station != null)
      station.stop();
    station = root;
    root.start();
  }

  public static BComponent getStation() { return station; }
}
