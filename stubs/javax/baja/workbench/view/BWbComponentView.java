// Stands in for Niagara's javax.baja.workbench.view.BWbComponentView: a view that the host loads with a value.
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

public abstract class BWbComponentView extends BWidget
{
  private BObject value;

  /** Called by the host. */
  public void loadValue(BObject value)
  {
    this.value = value;
    doLoadValue(value, null);
  }

  public abstract void doLoadValue(BObject value, Context cx);

  public BObject getCurrentValue() { return value; }

  /** There is no Workbench shell around the views here. */
  public BWidget getWbShell() { return null; }

  /** Attached widgets follow the view's life; here views are never closed. */
  public void attach(BWidget widget) {}

  public void registerForComponentEvents(BComponent component) { component.subscribe(this::handleComponentEvent); }

  public void handleComponentEvent(BComponentEvent event) {}
}
