/*
 * The constructor keeps the array and the map as given, without copying either.
 */
package events;

import java.util.Map;

/**
 * An encoded payload with its named fields.
 */
public final class TransportEvent
{
    public final byte[] payload;
    public final Map<String, String> fields;

    public TransportEvent(byte[] payload, Map<String, String> fields)
    {
        this.payload = payload;
        this.fields = fields;
    }
}
