// Stands in for Niagara's javax.baja.space.BComponentSpace: the station's components, all held in this JVM.
package javax.baja.sys;

public class BComponentSpace
{
  /** The space is local, so there is nothing to fetch. */
  public void sync() {}
}
