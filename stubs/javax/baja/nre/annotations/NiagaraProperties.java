// Stands in for Niagara's javax.baja.nre.annotations.NiagaraProperties: read by Niagara's code generator, not by the stand-in.
package javax.baja.nre.annotations;

public @interface NiagaraProperties
{
  NiagaraProperty[] value();
}
