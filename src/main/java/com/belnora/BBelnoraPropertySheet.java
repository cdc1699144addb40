/*
 * Extends the standard property sheet for the service with an Import License button. After the
 * base class builds its layout, build finds the bottom button grid and adds the command to it.
 * doLicense reads the chosen text file and writes its contents into the service's licenseContents
 * property. The service then reacts to that change by verifying the license.
 */
package com.belnora;

import com.tridium.workbench.propsheet.BPropertySheet;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.BTitlePane;

/**
 * Property sheet for the Belnora service with an extra button
 * to import a license file.
 */
@NiagaraType(agent=@AgentOn(
  types={"belnoraService:BelnoraService"}
))
public class BBelnoraPropertySheet 
  extends BPropertySheet
{
  /*- class Types -*/
  /** @exclude */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBelnoraPropertySheet.class);
  
  ////////////////////////////////////////////////////////////////
  // Initialization
  ////////////////////////////////////////////////////////////////

  /** Load this controls value. */
  @Override
  public void  doLoadValue(BObject value, Context cx) 
  {
    super.doLoadValue(value, cx);
    // The service is stored after the base load so that doLicense has a target to write to.
    service = (BBelnoraService)value;
  }

  @Override
  public void build()
  {
    super.build();
    
    // This requires super.build() to have produced a title pane that holds an edge pane with a
    // grid pane at the bottom; any other layout throws a ClassCastException.
    BGridPane buttons = (BGridPane)((BEdgePane)((BTitlePane)getContent()) .getContent()).getBottom();
    buttons.setColumnCount(3);

    Command cmdLic = new Command(this.getWbShell(),"Import License")
    {
       public CommandArtifact doInvoke()
           throws Exception
       {
          doLicense();
          return null;
       }
    };

    
    buttons.add(null, new BButton(cmdLic));
    
  }
  
  public CommandArtifact doLicense() throws Exception
   {
      // create file chooser
      BFileChooser dialog = BFileChooser.makeOpen(this.getWbShell());

      // add filter
      dialog.addFilter(new ExtFileFilter("License file (*.txt)", "txt"));

      // prompt user
      BOrd fileOrd = dialog.show();
      if (fileOrd == null) return null; // cancelled

      BIFile file = (BIFile) fileOrd.resolve().get();
      BufferedReader stream = new BufferedReader(
          new InputStreamReader(file.getInputStream()));

      StringBuffer sb = new StringBuffer();
      String line;
      while ((line = stream.readLine()) != null)
      {
         // Every line, the last one included, ends in CRLF whatever the file used. For example
         // "HardwareID = X\n" becomes "HardwareID = X\r\n", which matches the "\r\n" delimiters
         // the service's verify searches for.
         sb.append(line).append("\r\n");
      }
      stream.close();

      service.lease();
      // Setting this property triggers the service's changed handler, which verifies the license
      // whenever the context is not decoding.
      service.setLicenseContents(sb.toString());
      return null;
   }

  BBelnoraService service;
}
