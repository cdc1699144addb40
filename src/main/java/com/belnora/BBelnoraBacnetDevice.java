/*
 * A BACnet device that may only be placed under a Belnora network or device folder and counts
 * itself against the Belnora service's license. On start it finds the service, raises its device
 * count and then checks the license. Failure, or no service at all, puts the device in config
 * fault, and each upload repeats that fault while the device is unlicensed. On stop it lowers the
 * count. Two actions expose the network's site name and the device's instance number, which the
 * launch command reads.
 */
package com.belnora;

import javax.baja.agent.AgentList;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraActions(
{
  @NiagaraAction(
    name = "siteName",
    returnType = "BString",
    flags = 4
  ),
  @NiagaraAction(
    name = "deviceId",
    returnType = "BInteger",
    flags = 4
  )
})
public class BBelnoraBacnetDevice
  extends BBacnetDevice
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  public static final Action siteName = newAction(4, null);
  
  /**
   * Invoke the siteName action.
   */
  public BString siteName() { return (BString)invoke(siteName, null, null); }

  public static final Action deviceId = newAction(4, null);
  
  /**
   * Invoke the deviceId action.
   */
  public BInteger deviceId() { return (BInteger)invoke(deviceId, null, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBelnoraBacnetDevice.class);
  
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    private static BBelnoraService belnoraService;
    private boolean licensed;

    @Override
   public AgentList getAgents(Context cx)
   {
       AgentList agents = super.getAgents(cx);
       // Adds the launch agent by its module:type spec, so the Launch CXproHD menu entry is
       // offered for this device.
       agents.add("belnoraService:BelnoraAgent");
       return agents;
   }

    public BString doSiteName()
    {
        // Returns the siteName property of the enclosing network, which the import job fills from
        // the reference path.
        return BString.make(getBelnoraNetwork().getSiteName());
    }

    public BInteger doDeviceId()
    {
        // The instance number is taken from the object id of the configured device object, which
        // the import job sets.
        return BInteger.make(getConfig().getDeviceObject().getObjectId().getInstanceNumber());
    }
    
    @Override
    public void started() throws Exception
    {
        if(getBelnoraService() == null)
            configFail("Service not found");
        else {
            // The count is raised before the license check, so the check already includes this
            // device.
            getBelnoraService().incDevices();
            if(!getBelnoraService().checkLicense())
                configFail("Exceeds license");
            else
                licensed = true;
        }
        // Runs in every branch, after any configFail above.
        super.started();
    }

    @Override
    public void stopped() throws Exception
    {
        // Lowers the count whenever a service is found now, matching the raise in started.
        if(getBelnoraService() != null)
            getBelnoraService().decDevices();
        super.stopped();
    }
    
    private static BBelnoraService getBelnoraService()
    {
        // The static cache is shared by all devices and is filled only on success, so a missing
        // service is looked up again on each call.
        if(belnoraService == null)
            try {
                belnoraService = (BBelnoraService)Sys.getService(BBelnoraService.TYPE);
            } catch (ServiceNotFoundException e) {
            }
        return belnoraService;
    }

    public String toString(Context context)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("BelnoraDevice {").append(getName()).append("}");
        return sb.toString();
    }

    public void upload(BUploadParameters parameters)
    {
        super.upload(parameters);
        // licensed is set only by a passing check in started, so an unlicensed device goes back
        // into fault after every upload.
        if(!licensed)
            configFail("Exceeds license");
    }
    
    public BBelnoraBacnetNetwork getBelnoraNetwork()
    {
        return (BBelnoraBacnetNetwork)getNetwork();
    }
    public boolean isParentLegal(BComponent parent)
    {
        // Limits placement to the Belnora network or its device folders.
        return parent instanceof BBelnoraBacnetNetwork || parent instanceof BBelnoraBacnetDeviceFolder;
    }
}
