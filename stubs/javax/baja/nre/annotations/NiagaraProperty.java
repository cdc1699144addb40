// Stands in for Niagara's javax.baja.nre.annotations.NiagaraProperty: read by Niagara's code generator, not by the stand-in.
package javax.baja.nre.annotations;

public @interface NiagaraProperty
{
  String name();
  String type();
  String defaultValue();
  int flags() default 0;
  Facet[] facets() default {};
}
