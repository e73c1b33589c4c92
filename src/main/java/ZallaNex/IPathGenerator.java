/*
 * Describes one request: path, method, body, encoding, parameters, whether authentication is
 * needed and response class. It is iterable as path generators.
 */
package ZallaNex;

import java.util.Collection;
import java.util.Map;

public interface IPathGenerator extends Iterable<IPathGenerator> {
    /**
     * How the body is encoded; ABasePathGenerator defaults to URL.
     */
    public enum BodyEncoding {
        URL, JSON, Base64
    };

    String genPath();
    TransmitMethod getMethod();
    byte[] genBody();
    boolean requiresAuth();
    BodyEncoding getBodyEncoding();
    Collection<IParameter> genParameters();
    <_T_> Class<_T_> getResponseClass();

    Map<String, String> genMapBody();

    boolean areMembersFields();

    boolean triggerResponseListeners();
}
