/*
 * Describes a POST request to /phone/report whose JSON-encoded body is the string map given to the
 * constructor; it expects no typed response and keeps the inherited requirement for
 * authentication.
 */
package NetRequest;

import ZallaNex.ABasePathGenerator;
import ZallaNex.TransmitMethod;

import java.util.Map;

public class TransmitPathDiagnosticsInfo extends ABasePathGenerator<Void>
{
    public TransmitPathDiagnosticsInfo(Map<String, String> body)
    {
        setMapBody(body);
    }

    @Override
    public TransmitMethod getMethod()
    {
        return TransmitMethod.POST;
    }

    @Override
    public String genPath()
    {
        return "/phone/report";
    }

    @Override
    public BodyEncoding getBodyEncoding()
    {
        return BodyEncoding.JSON;
    }

    @Override
    public Class<Void> getResponseClass()
    {
        return Void.class;
    }
}
