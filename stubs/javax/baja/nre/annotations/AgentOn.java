// Stands in for Niagara's javax.baja.nre.annotations.AgentOn: read by Niagara's code generator, not by the stand-in.
package javax.baja.nre.annotations;

public @interface AgentOn
{
  String[] types();
}
