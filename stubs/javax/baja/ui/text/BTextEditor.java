// Stands in for Niagara's javax.baja.ui.text.BTextEditor: its text; nobody types here, so editability is not kept.
package javax.baja.ui.text;

import javax.baja.ui.BWidget;

public class BTextEditor extends BWidget
{
  private String text = "";

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  public void setEditable(boolean editable) {}
}
