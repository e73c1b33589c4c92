/*
 * Static converters between IParameter collections, string or object maps and org.json objects.
 * Parameter collections become HashMaps, where a repeated key keeps the last value. JSON objects
 * become string maps or parameter lists, with every value turned into its string form.
 */
package ZallaNex;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TransmitterUtility
{
    /**
     * Convert a collection of parameter objects to a map (hashmap)
     */
    public static Map<String, String> toStringMap(Collection<? extends IParameter> collection)
    {
        HashMap<String, String> map = new HashMap<>();
        for(IParameter param : collection)
            map.put(param.key(), param.value());
        return map;
    }

    /**
     * Convert a collection of parameter objects to a map (hashmap)
     */
    public static Map<String, Object> toObjectMap(Collection<? extends IParameter> collection)
    {
        // Values stay the strings returned by value(); only the map's declared type widens to
        // Object, which is what the JSONObject constructor in toJson takes.
        HashMap<String, Object> map = new HashMap<>();
        for(IParameter param : collection)
            map.put(param.key(), param.value());
        return map;
    }

    /**
     * Convert a Collection into a json object
     */
    public static JSONObject toJson(Collection<? extends IParameter> collection)
    {
        return new JSONObject(toObjectMap(collection));
    }

    /**
     * Convert a JSONObject into a Hashmap
     * Every value is stored in its string form, so nested objects become their JSON text
     */
    public static Map<String, String> toStringMap(@NonNull JSONObject jsonObject)
    {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        String nextKey;
        // Example: {"n":1,"o":{"c":true}} yields n="1" and o="{\"c\":true}". A key whose value
        // fails is printed and skipped, and the remaining keys still go in.
        while(keys.hasNext()) {
            nextKey = keys.next();
            try {
                map.put(nextKey, jsonObject.get(nextKey).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Convert a JSON object representation of a class into parameters
     */
    public static Collection<? extends IParameter> toParameterList(JSONObject jsonObject)
    {
        Iterator<String> keys = jsonObject.keys();
        Collection<IParameter> parameters = new ArrayList<>(jsonObject.length());
        try {
            while(keys.hasNext())
            {
                String nextKey = keys.next();
                // The key and value sit in per-iteration locals captured by the anonymous class,
                // so each parameter keeps its own pair rather than the loop's latest one; active
                // always returns true.
                String value = jsonObject.get(nextKey).toString();
                try {
                    parameters.add(new IParameter() {
                        @Override
                        public String key() {
                            return nextKey;
                        }

                        @Override
                        public String value() {
                            return value;
                        }

                        @Override
                        public boolean active() {
                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    public static void assignCertificatePins(ITransmitter transmitter, ITransmitterTool transmitterTool)
    {
        transmitter.genCertification();
    }
}
