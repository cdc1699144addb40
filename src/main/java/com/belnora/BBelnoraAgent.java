/*
 * Adds a "Launch CXproHD" entry to the context menu of components that are in a component space.
 * The command's constructor stores the chosen device and widget in this agent's fields. When
 * invoked, the command reads the site name and instance number through the device's actions, looks
 * up the install folder in the Windows registry and starts an external chooser program with both
 * values as arguments. If the launch fails, it shows an error dialog.
 */
package com.belnora;

import com.tridium.workbench.nav.BComponentMenuAgent;

import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

@NiagaraType
public class BBelnoraAgent
  extends BComponentMenuAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  /**
   * Singleton instance.
   */
  public static final BBelnoraAgent INSTANCE = new BBelnoraAgent();

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBelnoraAgent.class);
  
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    private BBelnoraBacnetDevice device;
    private BWidget widget;
    
    /**
     * Constructor
     */
    public BBelnoraAgent()
    {
    }

    /**
     * Agents add menu items here
     */
    public BMenu doMakeMenu(BWidget widg, BObject obj, Context cx)
    {
        // Base menu items are kept, and the entries below are added only when the component
        // belongs to a component space; the cast throws if obj is not a BComponent.
        BMenu menu = super.doMakeMenu(widg, obj, cx);
        if(((BComponent)obj).getComponentSpace() != null) 
        {
            menu.add("separator", new BSeparator());
            menu.reorderToTop(menu.getProperty("separator"));
            menu.add("cxpro", new LaunchCommand(widg, obj));
            // Each reorderToTop moves that slot to the front, so the launch command ends up first
            // with the separator directly below it.
            menu.reorderToTop(menu.getProperty("cxpro"));
        }        
        return menu;
    }

    public class LaunchCommand extends Command
    {
        public CommandArtifact doInvoke() 
        {
            // Leases the device and its device object before the actions below read them.
            device.lease();
            device.getConfig().getDeviceObject().lease(3);

            String siteName = device.siteName().getString();
            int deviceId = device.deviceId().getInt();
            // On 64-bit systems the WOW6432Node segment is inserted after SOFTWARE.
            String reg = "HKLM\\SOFTWARE\\" + (WinUtil.is64bit() ? "WOW6432Node\\" : "") + "Belnora\\Engineering Centre\\800";
            String value = WinUtil.readRegistry(reg, "InstallDir");
            
            String[] cmd = {
                value + "\\Utilities\\CECChooser.exe",
                "/Site=" + siteName,
                "/Device=" + deviceId
            };
            System.out.println(String.join(" ", cmd));
            try {
                // The array form of exec passes the exe path, site and device as separate
                // arguments without a shell.
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
                BDialog.open(widget, BDialog.TITLE_ERROR, e.getMessage(), 1, BDialog.ERROR_ICON);
            }
            
            return null;
        }
        
        public LaunchCommand(BWidget widg, BObject obj)
        {
            super(widg, "Launch CXproHD");
            // Writes the enclosing agent's fields rather than the command's own, so doInvoke uses
            // the device and widget of the most recently built command on that agent.
            device = (BBelnoraBacnetDevice)obj;
            widget = widg;
        }
    }
}
