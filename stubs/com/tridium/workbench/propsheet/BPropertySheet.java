// Stands in for Niagara's com.tridium.workbench.propsheet.BPropertySheet: only its frame, a title pane over an edge pane with a button row at the bottom.
package com.tridium.workbench.propsheet;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BWbComponentView;

public class BPropertySheet extends BWbComponentView
{
  public void doLoadValue(BObject value, Context cx) { build(); }

  public void build()
  {
    BEdgePane edge = new BEdgePane();
    edge.setBottom(new BGridPane(1));
    setContent(new BTitlePane(edge));
  }
}
