// Stands in for Niagara's javax.baja.ui.BSeparator.
package javax.baja.ui;

public class BSeparator extends BWidget
{
}
