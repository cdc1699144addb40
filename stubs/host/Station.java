// Example start: does the Niagara station's and Workbench's part for the belnoraService module, and no more.
package host;

import com.belnora.BBelnoraBacnetDevice;
import com.belnora.BBelnoraManager;
import com.belnora.BBelnoraPropertySheet;
import com.belnora.BBelnoraService;
import com.tridium.workbench.nav.BComponentMenuAgent;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.Command;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Boots a station, imports a license through the property sheet, imports a data file through the
 * manager view and launches CXproHD from each device's menu; file choices come from standard input.
 */
public class Station
{
  public static void main(String[] args) throws Exception
  {
    BBelnoraService service = boot();
    print(service, "Station started");
    importLicense(service);
    print(service, "Import License");
    if (importFile(service) == null)
      System.out.println("Import File is disabled");
    print(service, "Import File");
    for (BBelnoraBacnetDevice device : find(BOrd.make("station:|slot:/Drivers").get(), BBelnoraBacnetDevice.class)) {
      launch(device);
      print(service, "Launch CXproHD on " + device.getName());
    }
  }

  /** Starts a station of Services, holding the service made from its type name, and Drivers. */
  public static BBelnoraService boot() throws Exception
  {
    BComponent station = new BComponent();
    BComponent services = new BComponent();
    station.add("Services", services);
    station.add("Drivers", new BComponent());
    services.add("BelnoraService", (BValue)Sys.getType("belnoraService:BelnoraService").getInstance());
    Sys.startStation(station);
    return (BBelnoraService)Sys.getService(BBelnoraService.TYPE);
  }

  /** Opens the property sheet on the service and presses Import License. */
  public static void importLicense(BBelnoraService service) throws Exception
  {
    press(open(new BBelnoraPropertySheet(), service), "Import License");
  }

  /** Opens the manager view on the service and presses Import File; null when it is disabled. */
  public static BBelnoraManager importFile(BBelnoraService service) throws Exception
  {
    BBelnoraManager manager = open(new BBelnoraManager(), service);
    return press(manager, "Import File") ? manager : null;
  }

  /** Builds the device's menu from its agents and invokes Launch CXproHD. */
  public static void launch(BBelnoraBacnetDevice device) throws Exception
  {
    for (Command command : menu(device).getChildren(Command.class))
      if (command.getLabel().equals("Launch CXproHD"))
        command.invoke();
  }

  public static BMenu menu(BComponent target) throws Exception
  {
    BMenu menu = null;
    for (String agent : target.getAgents(null))
      menu = ((BComponentMenuAgent)Sys.getType(agent).getInstance()).doMakeMenu(null, target, null);
    return menu;
  }

  /** The widgets or components of a class in a tree, in slot order. */
  public static <T> List<T> find(Object root, Class<T> cls)
  {
    List<T> found = new ArrayList<>();
    for (BComponent child : ((BComponent)root).getChildComponents()) {
      if (cls.isInstance(child))
        found.add(cls.cast(child));
      found.addAll(find(child, cls));
    }
    return found;
  }

  private static <V extends BWbComponentView> V open(V view, BBelnoraService service)
  {
    view.loadValue(service);
    return view;
  }

  private static boolean press(BWbComponentView view, String label) throws Exception
  {
    for (BButton button : find(view, BButton.class))
      if (button.getCommand().getLabel().equals(label) && button.isEnabled()) {
        button.getCommand().invoke();
        return true;
      }
    return false;
  }

  private static void print(BBelnoraService service, String step)
  {
    System.out.println("== " + step + ": fault cause \"" + service.getFaultCause() + "\"\n" + service.getLogText());
  }
}
