// Stands in for Niagara's javax.baja.agent.AgentList: the type specs of an object's agents, in order.
package javax.baja.agent;

import java.util.ArrayList;

public class AgentList extends ArrayList<String>
{
}
