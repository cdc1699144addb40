// Stands in for Niagara's javax.baja.job.BJob: a job's state and progress, as properties that views can follow.
package javax.baja.job;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public abstract class BJob extends BComponent
{
  public static final Property jobState = newProperty(0, "idle", null);
  public static final Property progress = newProperty(0, 0, null);

  public String getJobState() { return getString(jobState); }

  protected void setJobState(String state) { setString(jobState, state, null); }

  public int getProgress() { return getInt(progress); }

  /** Percent done. */
  public void progress(int percent) { setInt(progress, percent, null); }
}
