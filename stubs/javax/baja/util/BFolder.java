// Stands in for Niagara's javax.baja.util.BFolder.
package javax.baja.util;

import javax.baja.sys.BComponent;

public class BFolder extends BComponent
{
}
