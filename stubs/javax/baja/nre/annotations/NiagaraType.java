// Stands in for Niagara's javax.baja.nre.annotations.NiagaraType: read by Niagara's code generator, not by the stand-in.
package javax.baja.nre.annotations;

public @interface NiagaraType
{
  AgentOn[] agent() default {};
}
