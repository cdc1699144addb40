// Stands in for Niagara's javax.baja.ui.pane.BScrollPane.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BScrollPane extends BPane
{
  public BScrollPane(BWidget content) { setContent(content); }
}
