// Stands in for Niagara's javax.baja.ui.util.BTitlePane.
package javax.baja.ui.util;

import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;

public class BTitlePane extends BPane
{
  public BTitlePane(BWidget content) { setContent(content); }
}
