// Stands in for Niagara's javax.baja.control.BControlPoint: a point with its proxy extension and facets.
package javax.baja.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;

public abstract class BControlPoint extends BComponent
{
  private BComponent proxyExt;
  private BFacets facets;

  public BComponent getProxyExt() { return proxyExt; }

  public void setProxyExt(BComponent proxyExt) { this.proxyExt = proxyExt; }

  public BFacets getFacets() { return facets; }

  public void setFacets(BFacets facets) { this.facets = facets; }

  public boolean isWritablePoint() { return false; }
}
