// Stands in for Niagara's javax.baja.ui.pane.BPane.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BPane extends BWidget
{
}
