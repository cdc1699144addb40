// Stands in for Niagara's javax.baja.sys.BAbstractService: a component that Sys.getService finds while it runs.
package javax.baja.sys;

public abstract class BAbstractService extends BComponent
{
  public abstract Type[] getServiceTypes();

  public void serviceStarted() throws Exception {}

  public void started() throws Exception
  {
    Sys.services.add(this);
    serviceStarted();
  }

  public void stopped() throws Exception { Sys.services.remove(this); }
}
