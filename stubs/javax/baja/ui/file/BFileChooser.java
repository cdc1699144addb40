// Stands in for Niagara's javax.baja.ui.file.BFileChooser: the choice is one line of standard input.
package javax.baja.ui.file;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidget;

public class BFileChooser
{
  private final List<ExtFileFilter> filters = new ArrayList<>();

  public static BFileChooser makeOpen(BWidget owner) { return new BFileChooser(); }

  public void addFilter(ExtFileFilter filter) { filters.add(filter); }

  /**
   * Prints the filters and reads a path, byte by byte so that later choices stay unread; a blank
   * line or the end of input cancels.
   */
  public BOrd show() throws IOException
  {
    System.out.println("Open " + filters + ":");
    StringBuilder path = new StringBuilder();
    for (int c; (c = System.in.read()) != -1 && c != '\n'; )
      path.append((char)c);
    return path.toString().isBlank() ? null : BOrd.make("local:|file:" + path.toString().trim());
  }
}
