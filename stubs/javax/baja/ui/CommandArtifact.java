// Stands in for Niagara's javax.baja.ui.CommandArtifact: what an invoked command leaves to undo.
package javax.baja.ui;

public interface CommandArtifact
{
}
