// Stands in for Niagara's javax.baja.nre.annotations.NiagaraAction: read by Niagara's code generator, not by the stand-in.
package javax.baja.nre.annotations;

public @interface NiagaraAction
{
  String name();
  String parameterType() default "";
  String defaultValue() default "";
  String returnType() default "";
  int flags() default 0;
}
