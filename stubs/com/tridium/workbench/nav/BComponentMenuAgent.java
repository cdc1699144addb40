// Stands in for Niagara's com.tridium.workbench.nav.BComponentMenuAgent: makes a component's menu, empty here.
package com.tridium.workbench.nav;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;

public class BComponentMenuAgent extends BObject
{
  public BMenu doMakeMenu(BWidget owner, BObject target, Context cx) { return new BMenu(); }
}
