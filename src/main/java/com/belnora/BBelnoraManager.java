/*
 * Provides the view opened on the service: the job bar sits at the top, the service's log text
 * sits in the middle in a read-only scrolling editor, and an import button sits at the bottom.
 * doLoadValue builds this layout and registers for the service's component events, so
 * handleComponentEvent reloads the log text on each change. The import command reads the chosen
 * JSON file into one string and passes it to the service's importFile action. When that action
 * returns a job ord, setJob resolves it and loads the job into the job bar.
 */
package com.belnora;

import com.tridium.ui.theme.Theme;
import com.tridium.workbench.job.BJobBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.baja.file.BIFile;
import javax.baja.gx.BInsets;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view for the Belnora service: shows the service log text,
 * a job bar and a button to import a data file.
 */
@NiagaraType(agent=@AgentOn(
  types={"belnoraService:BelnoraService"}
))
public class BBelnoraManager extends BWbComponentView
{
  /*- class Types -*/
  /** @exclude */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBelnoraManager.class);
  
  ////////////////////////////////////////////////////////////////
  // Initialization
  ////////////////////////////////////////////////////////////////

  /** Load this controls value. */
  public void doLoadValue(BObject value, Context cx) 
  {
    // The agent annotation ties this view to the service type, so the cast holds for loaded
    // values; leasing makes the service's property values available before getLogText and
    // isOperational are read below.
    service = (BBelnoraService)value;
    service.lease();

    textArea = new BTextEditor();
    // The user never edits this text; it is only ever replaced with the service's log property.
    textArea.setEditable(false);
    
    Command importCmd = new Command(this.getWbShell(),"Import File")
    {
       public CommandArtifact doInvoke()
           throws Exception
       {
          // Returning null means the command leaves no undo artifact.
          doImport();
          return null;
       }
    };

    BPane buttonPane = new BGridPane(1);
    BButton b = new BButton(importCmd);
    // The enabled state is read once at load, so a later change in the service's operational
    // status is not reflected until the view loads again.
    b.setEnabled(service.isOperational());
    buttonPane.add(null,b);

    BBorderPane logPane = new BBorderPane(textArea,BBorder.solid,BInsets.make(0,0,0,0));

    BBorderPane southPane = new BBorderPane(buttonPane,BBorder.none,BInsets.make(3,0,3,0));
    logPane.setFill(Theme.widget().getWindowBackground());
    logPane = new BBorderPane(logPane,BBorder.inset,BInsets.DEFAULT);
    
    this.jobBar = new BJobBar();
    this.attach(this.jobBar);
    BBorderPane jobPane = new BBorderPane(jobBar,BBorder.none,BInsets.make(0,5,0,5));
    jobPane.setFill(Theme.widget().getWindowBackground());
    jobPane = new BBorderPane(jobPane,BBorder.none,BInsets.DEFAULT);
    
    mainPane = new BEdgePane();
    // The job bar gets a 5 pixel gap below it, the log scrolls in the centre, and the import
    // button stays at the bottom.
    mainPane.setTop(new BBorderPane(jobPane,BInsets.make(0,0,5,0)));
    mainPane.setCenter(new BScrollPane(logPane));
    mainPane.setBottom(southPane);
    
    this.setContent(mainPane);
    
    // This is the initial fill; after this, handleComponentEvent keeps the text in step with the
    // service.
    textArea.setText(service.getLogText());
    
    // refresh the log text whenever the service changes
    this.registerForComponentEvents(service);

    
    this.getContent().repaint();
  }
  
  
  ////////////////////////////////////////////////////////////////
  // Subscribing
  ////////////////////////////////////////////////////////////////
  
  public void handleComponentEvent(BComponentEvent event) 
  {
    // This runs for events from every registered component, both the service and any job added in
    // setJob, and each one re-reads the whole log text from the service.
    textArea.setText(service.getLogText());
    
    super.handleComponentEvent(event);
  }

  public CommandArtifact doImport() throws Exception
  {
     // create file chooser
     BFileChooser dialog = BFileChooser.makeOpen(this.getWbShell());

     // add filter
     dialog.addFilter(new ExtFileFilter("Unitron JSON file (*.json)", "json"));

     // prompt user
     BOrd fileOrd = dialog.show();
     if (fileOrd == null) return null; // cancelled

    // This assumes the chosen ord resolves to a file; any other target fails the cast.
    BIFile file = (BIFile)fileOrd.resolve().get();
    
    BufferedReader reader = new BufferedReader(
        new InputStreamReader(file.getInputStream(), "UTF-8"));
    String line = null;
    StringBuffer sb = new StringBuffer();
    try {
      // readLine strips line terminators and nothing is put between lines, so a file with the
      // lines "{" and "}" reaches the service as "{}".
      while ((line = reader.readLine()) != null)    {
        sb.append(line);
      }
    } finally {
      // The finally block closes the reader even when reading fails, and the exception still
      // propagates out of the command.
      reader.close();
    }
    // The service's doImportFile submits a job and returns its ord, or returns null when the text
    // is null or the service is not operational; in that case no job is shown.
    BOrd ord = service.importFile(BString.make(sb.toString()));
    if (ord != null) setJob(ord);
    

     return null;
  
  }

  private BJob setJob(BOrd target)
  {
    try
    {
      BComponent comp = (BComponent) getCurrentValue();
      // The component space is synced so the newly submitted job exists locally before the ord is
      // resolved against the viewed component.
      comp.getComponentSpace().sync();
      BJob job = (BJob) target.get(comp);
      
      // Because the view registers for the job, the job's changes also trigger
      // handleComponentEvent.
      registerForComponentEvents(job);
      
      jobBar.load(job);
      return job;
    }
    catch (Exception e)
    {
      // A failure while resolving or loading the job is shown as an error dialog, and the method
      // returns null.
      BDialog.open(this, BDialog.TITLE_ERROR, e.getMessage(), 1, BDialog.ERROR_ICON);
      return null;
    }
  }


  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  BBelnoraService service;

  /*- instance fields -*/
  private BJobBar jobBar;
  private BEdgePane mainPane;
  private BTextEditor textArea;
  
}
