// Stands in for Niagara's javax.baja.ui.Command: a labelled action of a button or menu.
package javax.baja.ui;

import javax.baja.sys.BValue;

public abstract class Command extends BValue
{
  private final String label;

  public Command(BWidget owner, String label) { this.label = label; }

  public String getLabel() { return label; }

  public CommandArtifact invoke() throws Exception { return doInvoke(); }

  public abstract CommandArtifact doInvoke() throws Exception;
}
