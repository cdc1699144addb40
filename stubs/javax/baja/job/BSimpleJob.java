// Stands in for Niagara's javax.baja.job.BSimpleJob: a job whose work is run(); submit runs it at once.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public abstract class BSimpleJob extends BJob
{
  public abstract void run(Context cx) throws Exception;

  /** Mounts the job under the station's Services, runs it to its end and gives its ord. */
  public BOrd submit(Context cx)
  {
    ((BComponent)BOrd.make("station:|slot:/Services").get()).add(null, this);
    setJobState("running");
    try {
      run(cx);
      setJobState("success");
    } catch (Exception e) {
      e.printStackTrace();
      setJobState("failed");
    }
    return BOrd.make("station:|slot:" + getSlotPath());
  }
}
