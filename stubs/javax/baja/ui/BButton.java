// Stands in for Niagara's javax.baja.ui.BButton.
package javax.baja.ui;

public class BButton extends BWidget
{
  private final Command command;
  private boolean enabled = true;

  public BButton(Command command) { this.command = command; }

  public Command getCommand() { return command; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
