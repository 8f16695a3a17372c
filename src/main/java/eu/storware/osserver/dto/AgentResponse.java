/*
 * JSON reply carrying an agent's id and name; the no-argument constructor lets the JSON mapper
 * create it.
 */
package eu.storware.osserver.dto;

public class AgentResponse {

    public String id;
    public String name;

    public AgentResponse() {
    }

    public AgentResponse(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
