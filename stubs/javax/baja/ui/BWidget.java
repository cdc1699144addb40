// Stands in for Niagara's javax.baja.ui.BWidget: a node of a widget tree that is never drawn.
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BWidget extends BComponent
{
  public BWidget getContent() { return (BWidget)get("content"); }

  public void setContent(BWidget content) { add("content", content); }

  public void repaint() {}
}
