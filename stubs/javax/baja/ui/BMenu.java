// Stands in for Niagara's javax.baja.ui.BMenu.
package javax.baja.ui;

public class BMenu extends BWidget
{
}
