// Stands in for Niagara's javax.baja.file.BIFile: a file on this machine.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BObject;

public class BIFile extends BObject
{
  private final File file;

  public BIFile(File file) { this.file = file; }

  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
}
