// Stands in for Niagara's javax.baja.ui.BBorder: nothing is drawn, so borders differ only by name.
package javax.baja.ui;

public final class BBorder
{
  public static final BBorder none = new BBorder();
  public static final BBorder solid = new BBorder();
  public static final BBorder inset = new BBorder();
}
