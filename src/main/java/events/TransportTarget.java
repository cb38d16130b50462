/*
 * No equals or hashCode, so as a map key two targets naming the same backend stay distinct.
 */
package events;

/**
 * Where an event goes: the name of the backend that uploads it.
 */
public final class TransportTarget
{
    public final String backendName;

    public TransportTarget(String backendName)
    {
        this.backendName = backendName;
    }
}
