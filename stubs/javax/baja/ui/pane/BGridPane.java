// Stands in for Niagara's javax.baja.ui.pane.BGridPane: its children in order; nothing is laid out, so columns are not kept.
package javax.baja.ui.pane;

public class BGridPane extends BPane
{
  public BGridPane(int columnCount) {}

  public void setColumnCount(int columnCount) {}
}
