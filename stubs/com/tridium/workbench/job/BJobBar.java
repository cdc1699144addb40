// Stands in for Niagara's com.tridium.workbench.job.BJobBar: the job it shows.
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.ui.BWidget;

public class BJobBar extends BWidget
{
  private BJob job;

  public void load(BJob job) { this.job = job; }

  public BJob getJob() { return job; }
}
