/*
 * Base for request descriptions. Subclasses supply path, method and response class, and the rest
 * defaults to URL encoding, required authentication and members sent as parameters. genParameters
 * serializes the subclass's own fields with Gson, then either stores them as the string map body
 * or turns them into parameters.
 */
package ZallaNex;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ABasePathGenerator<_ReturnType_> implements IPathGeneratorTyped<_ReturnType_> {
    /**
     * The JsonIgnore marks on these three fields keep them out of the serialization in
     * genParameters, so a map body set earlier is never serialized back into itself.
     */
    @JsonIgnore
    private Map<String, String> myMapBody         = null;
    @JsonIgnore
    private byte[]              myByteBody        = null;
    /**
     * Public list whose entries genParameters appends after the serialized fields.
     */
    @JsonIgnore
    public List<IParameter>     myParameters      = new ArrayList<>();


    /**
     * Default implementation: serializes the members not marked @JsonIgnore and turns them
     * into parameters, or into the map body when areMembersFields() is true.
     */
    @Override
    public Collection<IParameter> genParameters() {

        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                boolean skip = false;
                // Skips any field carrying the Jackson JsonIgnore annotation; no other annotation
                // and no class is excluded.
                annotationIteration: for(Annotation an : f.getAnnotations())
                {
                    if (an instanceof JsonIgnore)
                    {
                        /* Ignore field */
                        skip = true;
                        break annotationIteration;
                    }
                }
                return skip;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        Gson gson = new GsonBuilder().addSerializationExclusionStrategy(strategy).create();
        // Gson walks the runtime class, so subclass fields are included, and by default it drops
        // null fields.
        String toJson = gson.toJson(this);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(toJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<IParameter> parameters = new ArrayList<>();

        // Example: a login with username "a", password "b" and a null grant type serializes to
        // {"username":"a","password":"b"}, which becomes the map body and replaces any body set
        // earlier.
        if(areMembersFields()) { // default implementation for members to be contained in body

            setMapBody(TransmitterUtility.toStringMap(jsonObject));
        }
        else
        {
            parameters.addAll(TransmitterUtility.toParameterList(jsonObject));
        }

        parameters.addAll(myParameters);

        return parameters;
    }

    @Override
    public boolean triggerResponseListeners()
    {
        return true;
    }

    @Override
    public byte[] genBody() {
        return myByteBody;
    }

    @Override
    public Map<String, String> genMapBody()
    {
        return myMapBody;
    }

    public void setBody(byte[] body)
    {
        this.myByteBody = body;
    }

    public void setMapBody(Map<String, String> body)
    {
        this.myMapBody = body;
    }

    @Override
    public BodyEncoding getBodyEncoding()
    {
        return BodyEncoding.URL;
    }

    @Override
    public boolean areMembersFields()
    {
        return false;
    }

    @Override
    public abstract String genPath();

    @Override
    public abstract TransmitMethod getMethod();

    @Override
    public boolean requiresAuth()
    {
        return true;
    }

    @Override
    public abstract Class<_ReturnType_> getResponseClass();

    @Override
    public Iterator<IPathGenerator> iterator()
    {
        return Collections.singleton((IPathGenerator)this).iterator();
    }

}
