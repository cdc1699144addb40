// Stands in for Niagara's javax.baja.ui.pane.BEdgePane.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BPane
{
  /**
   * Calling a setter a second time throws a duplicate-name error here, whereas Niagara's setter
   * replaces the widget in that slot.
   */
  public void setTop(BWidget top) { add("top", top); }

  public void setCenter(BWidget center) { add("center", center); }

  public void setBottom(BWidget bottom) { add("bottom", bottom); }

  public BWidget getBottom() { return (BWidget)get("bottom"); }
}
