// Stands in for Niagara's javax.baja.ui.BDialog: a message box printed to standard output.
package javax.baja.ui;

import javax.baja.sys.BIcon;

public final class BDialog
{
  public static final String TITLE_ERROR = "Error";
  public static final BIcon ERROR_ICON = BIcon.make("error");

  /** Prints the title and message; the first of the buttons answers. */
  public static int open(BWidget owner, String title, Object message, int buttons, BIcon icon)
  {
    System.out.println(title + ": " + message);
    return buttons;
  }
}
