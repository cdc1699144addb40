// Stands in for Niagara's javax.baja.ui.pane.BBorderPane: its content; border, insets and fill are not drawn.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BPane
{
  public BBorderPane(BWidget content, BBorder border, BInsets insets) { setContent(content); }

  public BBorderPane(BWidget content, BInsets insets) { setContent(content); }

  public void setFill(Object fill) {}
}
