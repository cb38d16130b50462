/*
 * Adds the device's SDK level and model to an event's fields, returning a new event and leaving
 * the one passed in untouched.
 */
package upload;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import events.TransportEvent;

/**
 * The backend that uploads events, with the device fields each upload carries.
 */
public class UploadBackend implements backends.Backend
{
    public TransportEvent decorate(TransportEvent event)
    {
        // Copying first leaves the caller's map, which may be immutable as with Map.of, unchanged;
        // existing sdk or model keys are overwritten, and the payload array is shared.
        Map<String, String> fields = new HashMap<>(event.fields);
        fields.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        fields.put("model", Build.MODEL);
        return new TransportEvent(event.payload, fields);
    }
}
