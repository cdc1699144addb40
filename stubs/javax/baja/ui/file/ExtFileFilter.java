// Stands in for Niagara's javax.baja.ui.file.ExtFileFilter: shown by its description.
package javax.baja.ui.file;

public class ExtFileFilter
{
  private final String description;

  public ExtFileFilter(String description, String extension) { this.description = description; }

  public String toString() { return description; }
}
