// Stands in for Niagara's javax.baja.driver.loadable.BUploadParameters.
package javax.baja.driver.loadable;

import javax.baja.sys.BValue;

public class BUploadParameters extends BValue
{
}
