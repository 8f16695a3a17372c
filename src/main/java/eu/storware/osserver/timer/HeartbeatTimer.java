/*
 * Compares each agent's last heartbeat with a configured timeout and warns about agents that
 * stopped sending them. action is run by the scheduler through its invoker; the offline set, kept
 * between calls, makes the warning appear once per outage. An agent is added at its first late
 * check and removed as soon as a fresh heartbeat is seen, so a later outage is reported again.
 */
package eu.storware.osserver.timer;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.jboss.logging.Logger;

import eu.storware.osserver.auth.Agent;
import eu.storware.osserver.auth.AgentRepository;

/**
 * Logs agents whose last heartbeat is older than the timeout as offline, once until they are back.
 */
@ApplicationScoped
public class HeartbeatTimer {

    private static final Logger LOG = Logger.getLogger(HeartbeatTimer.class);

    private final AgentRepository agents;
    private final Duration timeout;
    // Ids of the agents already reported offline.
    private final Set<String> offline = ConcurrentHashMap.newKeySet();

    @Inject
    public HeartbeatTimer(AgentRepository agents,
            @ConfigProperty(name = "osserver.agent.heartbeat-timeout") Duration timeout) {
        this.agents = agents;
        this.timeout = timeout;
    }

    public void action() {
        // E.g. with a 60 s timeout, a check at time T gives a deadline of T minus 60 s; a
        // heartbeat exactly at the deadline still counts as online.
        Instant deadline = Instant.now().minus(timeout);
        for (Agent agent : agents.findWithHeartbeat()) {
            if (!agent.lastHeartbeat().isBefore(deadline)) {
                offline.remove(agent.id());
            } else if (offline.add(agent.id())) {
                LOG.warnf("Agent %s (%s) is offline: last heartbeat at %s", agent.name(), agent.id(),
                        agent.lastHeartbeat());
            }
        }
    }
}
