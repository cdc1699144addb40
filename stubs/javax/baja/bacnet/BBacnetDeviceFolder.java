// Stands in for Niagara's javax.baja.bacnet.BBacnetDeviceFolder.
package javax.baja.bacnet;

import javax.baja.util.BFolder;

public class BBacnetDeviceFolder extends BFolder
{
}
