/*
 * Imports a JSON description of BACnet networks, devices and points into the station's Drivers
 * folder, creating or reusing one Belnora network, a device folder per network, devices and proxy
 * points. run handles the three arrays strictly in order: networks record their numbers in
 * networkIds, devices look those up and record their instances in deviceIds, and points need a
 * recorded device. Lookups first try devices snapshotted at the start of the run, then slot names
 * under the folders. All messages are appended to the service's log text, and progress is reported
 * per processed entry.
 */
package com.belnora;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.point.BBacnetBooleanProxyExt;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;

@NiagaraType
public class BBelnoraJob extends BSimpleJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBelnoraJob.class);
  
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    
    public BBelnoraJob()
    {
    }

    /**
     * run needs jsonText and service, and only this constructor sets them.
     */
    public BBelnoraJob(BString json)
    {
        jsonText = json.toString();
        // Sys.getService throws when no BBelnoraService is installed, so the job cannot be built
        // without one.
        service = (BBelnoraService)Sys.getService(BBelnoraService.TYPE);
    }
    
    public void run(Context cx) throws Exception
    {
        // Clearing the log first means the service shows only this run's messages.
        service.setLogText("");
        // Takes the snapshot of existing devices before anything is added.
        getDevices();
        
        drivers = (BComponent)BOrd.make("station:|slot:/Drivers").get();

        JSONObject json = new JSONObject(jsonText);
        JSONArray networks = json.getJSONArray("networks");
        JSONArray devices = json.getJSONArray("devices");
        // Each top-level array is read before any change is made to the station.
        JSONArray points = json.getJSONArray("points");
        
        // For example, 2 networks, 5 devices and 20 points give 27 steps; with all arrays empty
        // nothing is divided.
        totProgress = networks.length() + devices.length() + points.length();
        networkIds = new HashMap<String, Integer>();
        deviceIds = new HashMap<String, Integer>();
        
        process(networks, NETWORK);
        process(devices, DEVICE);
        process(points, POINT);
        
        // Runs after all devices are added, so it also removes empty folders that existed before
        // the import or got no devices.
        deleteEmptyFolders();

        println("Please manually set Niagara local device Id (BelnoraBacnetNetwork / Local Device / Object Id),\n" +
                "select network adapter (BelnoraBacnetNetwork / Bacnet Comm / Network / Ip Port / Link / Adapter)\n" +
                "and enable the network (BelnoraBacnetNetwork / Bacnet Comm / Network / Ip Port)");
    }
    
    private void deleteEmptyFolders()
    {
        BBelnoraBacnetNetwork bacnet = getNetwork();
        if(bacnet == null)
            return;
        
        BBelnoraBacnetDeviceFolder[] folders = bacnet.getChildren(BBelnoraBacnetDeviceFolder.class);
        for(BBelnoraBacnetDeviceFolder folder: folders)
            if(folder.getChildComponents().length == 0)
                bacnet.remove(folder);
    }
    
    private void process(JSONArray ar, int level)
    {
        for(int i=0; i < ar.length(); i++) {
            JSONObject json = ar.getJSONObject(i);
            String path = json.getString("referencePath");
            // Decodes the Base64 config and builds a string from its bytes in the platform default
            // charset before parsing it as JSON.
            String confText = new String(Base64.getDecoder().decode(json.getString("base64Config")));
            // The path is split on '/'; the add methods use its last one to three elements as
            // names.
            String[] names = TextUtil.split(path, '/');
            JSONObject config = new JSONObject(confText);
            switch(level) {
            case NETWORK: addNetwork(names, config); break;
            case DEVICE: addDevice(names, config); break;
            case POINT: addPoint(names, config); break;
            }
            // Entries that an add method skipped still count. With 27 steps, the first entry
            // reports 100/27 = 3 and the last reports 2700/27 = 100.
            progress((++curProgress * 100) / totProgress);
        }
    }

    private void addNetwork(String names[], JSONObject config)
    {
        // The folder name is the last path element, and the third element names the site; for
        // "x/y/Site1/NetA" these are NetA and Site1.
        String name = names[names.length - 1];
        String protocol = config.getString("protocol");
        int networkId = config.getInt("networkId");

        // Skipped networks are never put in networkIds, so devices under them are skipped later as
        // unknown.
        if(!protocol.equals("bacnet")) {
            warning("Skip network " + name + ": unknown protocol " + protocol);
            return;
        }
        // Keyed by name alone, so two networks with the same last path element share one entry and
        // the later number wins.
        networkIds.put(name, networkId);

        BBelnoraBacnetNetwork bacnet = getNetwork();
        if(bacnet == null) {
            // Only one network is ever created; later networks reuse the first one found under
            // Drivers.
            drivers.add(NET_NAME, new BBelnoraBacnetNetwork());
            bacnet = getNetwork();
            println("Add main network " + NET_NAME);
        }
        // Every BACnet network entry overwrites the site name, so the last one processed sets it.
        bacnet.setSiteName(names[2]);
        
        if(getFolder(name) == null) {
            bacnet.add(SlotPath.escape(name), new BBelnoraBacnetDeviceFolder());
            println("Add device folder " + name);
        }
        else
            println("Device folder " + name + " is found");
    }

    private void addDevice(String names[], JSONObject config)
    {
        String deviceName = names[names.length - 1];
        String networkName = names[names.length - 2];
        String deviceId = config.getString("deviceId");
        int instanceId = config.getInt("instanceId");
        // Devices are accepted only under networks recorded earlier in this run.
        if(!networkIds.containsKey(networkName)) {
            warning("Skip device " + deviceName + ": unknown network " + networkName);
            return;
        }
        
        // a dotted device id is an IP address, otherwise an MS/TP address
        boolean isIp = deviceId.indexOf('.') != -1;
        byte[] addrBytes = BBacnetAddress.stringToBytes(isIp ? 2 : 3, 5, deviceId);
        // The address takes the network number recorded by addNetwork.
        BBacnetAddress addr = new BBacnetAddress(networkIds.get(networkName), addrBytes);
        addr.setAddressType(isIp ? 2 : 3);

        // Recorded before the lookup so that points under this device pass the check in addPoint.
        deviceIds.put(deviceName, instanceId);
        BBelnoraBacnetDevice device = getDevice(networkName, deviceName, instanceId);
        if(device == null) {
            getFolder(networkName).add(SlotPath.escape(deviceName), new BBelnoraBacnetDevice());
            // Looked up again after adding: the new device is not in the snapshot, so it is found
            // by slot name in the folder.
            device = getDevice(networkName, deviceName, instanceId);
            println("Add device " + deviceName + " in " + networkName);
        }
        else
            println("Device " + deviceName + " is found");

        // Address, object id and COV are set on new and existing devices alike.
        device.setAddress(addr);
        // Object type 8 is the BACnet device object type, paired with the imported instance
        // number.
        device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(8, instanceId));
        device.setUseCov(true);
    }

    private void addPoint(String names[], JSONObject config)
    {
        String pointName = names[names.length - 1];
        String deviceName = names[names.length - 2];
        // Points use the last three path elements as network, device and point names.
        String networkName = names[names.length - 3];
        String importInfo = config.getString("importInfo");
        String networkProperty = config.getString("networkProperty");
        String units = config.optString("units");
        String friendlyName = config.optString("friendlyName");
        String enumeration = config.optString("enumeration");

        // For example, "2;7;85" gives object type 2, instance 7 and property id 85; fewer than
        // three numeric parts make the parsing below throw.
        String[] prop = TextUtil.split(networkProperty, ';');// type, instance, property
        if(!deviceIds.containsKey(deviceName)) {
            warning("Skip point " + pointName + ": unknown device " + deviceName);
            return;
        }
        
        // An existing point keeps its type and proxy; only the object id, property, name and
        // facets below are refreshed.
        BControlPoint point = getPoint(networkName, deviceName, pointName);
        if(point == null) {
            // rw is false, so HWDIG and HWANL become read-only points; unknown importInfo values
            // are skipped.
            point = makePoint(importInfo, false);
            if(point == null) {
                println("Skip " + importInfo + " " + pointName);    
                return;
            }
            // Boolean points get a boolean proxy; every numeric or writable numeric point gets a
            // numeric one.
            point.setProxyExt(point instanceof BBooleanPoint ? 
                        new BBacnetBooleanProxyExt() : 
                        new BBacnetNumericProxyExt());
            getDevice(networkName, deviceName).getPoints().add(SlotPath.escape(pointName), point);
            if(point.isWritablePoint()) 
                ((BBacnetProxyExt)point.getProxyExt()).setEnabled(false);
            println("Add point " + pointName + " to " + deviceName + " " + units + " " + enumeration);
        }
        else
            println("Point " + pointName + " is found");

        if(point != null) {
            BBacnetProxyExt ext = (BBacnetProxyExt)point.getProxyExt();
            ext.setObjectId(BBacnetObjectIdentifier.make(Integer.parseInt(prop[0]), Integer.parseInt(prop[1])));
            ext.setPropertyId(BDynamicEnum.make(BBacnetPropertyIdentifier.make(Integer.parseInt(prop[2]))));
            if(!friendlyName.equals(""))
                ((BComponent)point.getParent()).setDisplayName(point.getPropertyInParent(), BFormat.make(friendlyName), null);

            if(!enumeration.equals("")) {
                String f[] = TextUtil.split(enumeration, ',');
                // The first two characters of each part are dropped, and the second part is the
                // true text: "0=Closed,1=Open" gives false text Closed and true text Open.
                point.setFacets(BFacets.makeBoolean(f[1].substring(2), f[0].substring(2)));
            }

            if(!units.equals("")) {
                // unitDb maps the import's unit text to a Niagara unit name. The numeric facets
                // replace any boolean facets set just above.
                String u = unitDb.get(units);
                if(u != null)
                    point.setFacets(BFacets.makeNumeric(BUnit.getUnit(u), 1));
                else
                    warning("Can't map units " + units);
            }
        }
    }
    
    /**
     * SP types always make writable points; HW types make writable points only when rw is true.
     */
    private BControlPoint makePoint(String type, boolean rw)
    {
        switch(type) {
        case "DIG": return new BBooleanPoint();
        case "ANL": return new BNumericPoint();
        case "SPDIG": return new BBooleanWritable();
        case "SPANL": return new BNumericWritable();
        case "HWDIG": return rw ? new BBooleanWritable() : new BBooleanPoint();
        case "HWANL": return rw ? new BNumericWritable() : new BNumericPoint();
        default: return null;
        }
    }

    private BControlPoint getPoint(String networkName, String deviceName, String pointName)
    {
        // Unboxes deviceIds.get, so callers must have checked that the device name is present.
        BBelnoraBacnetDevice device = getDevice(networkName, deviceName, deviceIds.get(deviceName));
        BValue point = device == null ? null : device.getPoints().get(SlotPath.escape(pointName));
        return point == null || !(point instanceof BControlPoint) ? null : (BControlPoint)point;
    }

    private BBelnoraBacnetNetwork getNetwork()
    {
        BBelnoraBacnetNetwork[] bacnet = drivers.getChildren(BBelnoraBacnetNetwork.class);
        // Only the first BBelnoraBacnetNetwork under Drivers is used.
        return bacnet.length == 0 ? null : bacnet[0];
    }
    
    private BBelnoraBacnetDeviceFolder getFolder(String networkName)
    {
        BBelnoraBacnetNetwork bacnet = getNetwork();
        BValue folder = bacnet == null ? null : bacnet.get(SlotPath.escape(networkName));
        // The slot must be a BFolder and is then cast to the Belnora folder type.
        return folder == null || !(folder instanceof BFolder) ? null : (BBelnoraBacnetDeviceFolder)folder;
    }
    
    private BBelnoraBacnetDevice getDevice(String networkName, String deviceName)
    {
        return getDevice(networkName, deviceName, deviceIds.get(deviceName));
    }
    
    private BBelnoraBacnetDevice getDevice(String networkName, String deviceName, int instanceId)
    {
        // A snapshot device, keyed by display name, is used only if its instance matches;
        // otherwise the slot under the network's folder is used, whatever its instance.
        BBelnoraBacnetDevice d = oldDevices.get(deviceName);
        if(d != null && d.getConfig().getDeviceObject().getObjectId().getInstanceNumber() == instanceId)
            return d;
        BBelnoraBacnetDeviceFolder folder = getFolder(networkName);
        BValue device = folder == null ? null : folder.get(SlotPath.escape(deviceName));
        return device == null || !(device instanceof BBelnoraBacnetDevice) ? null : (BBelnoraBacnetDevice)device;
    }
    
    private void getDevices()
    {
        // The snapshot is taken from the network returned by bacnet(), and only Belnora devices
        // are kept.
        BBacnetNetwork net = BBelnoraBacnetNetwork.bacnet();
        oldDevices = new HashMap<String, BBelnoraBacnetDevice>();

        if(net != null) {
            BBacnetDevice[] dev = net.getDeviceList();
            for(BBacnetDevice device: dev)
                if(device instanceof BBelnoraBacnetDevice)
                    oldDevices.put(device.getDisplayName(null), (BBelnoraBacnetDevice)device);
        }
    }
    
    private void warning(String s)
    {
        println("WARNING. " + s);
    }
    
    private void println(String s)
    {
        // Each message is appended with a newline to the service's logText property.
        service.setLogText(service.getLogText() + s + '\n');
    }
    
    /**
     * Loaded once when the class loads, from units.properties beside this class; an IOException
     * leaves it empty.
     */
    static final Map<String, String> unitDb = new HashMap<String, String>();
    static {
        Properties props = new Properties();
        try (InputStream in = BBelnoraJob.class.getResourceAsStream("units.properties")) {
            props.load(in);
        } catch (IOException e) {
        }
        Enumeration e = props.propertyNames();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            String u[] = TextUtil.split(props.getProperty(key), ',');
            // Each value is split on commas, and the first part maps to the second; the property
            // keys themselves are not used.
            unitDb.put(u[0], u[1]);
        }
    }
    
    String jsonText;
    BBelnoraService service;
    BComponent drivers;
    /**
     * Network number by folder name, filled by addNetwork and read by addDevice.
     */
    Map<String, Integer> networkIds;
    /**
     * Device instance by device name, filled by addDevice and read by addPoint and getPoint.
     */
    Map<String, Integer> deviceIds;
    Map<String, BBelnoraBacnetDevice> oldDevices;
    private static final int NETWORK = 0;
    private static final int DEVICE = 1;
    private static final int POINT = 2;
    private static final String NET_NAME = "BelnoraBacnetNetwork";

    int totProgress;
    /**
     * Counts processed entries across the three arrays and is never reset by run.
     */
    int curProgress;
}
