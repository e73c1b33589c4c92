/*
 * Describes a POST to /auth/token that needs no authentication and expects an OAuthToken back,
 * carrying a username, password and grant type as its body.
 */
package NetRequest;

import ZallaNex.ABasePathGenerator;
import ZallaNex.TransmitMethod;

import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;

public class TransmitPathLogin extends ABasePathGenerator<OAuthToken>
{
    private String username;
    private String password;
    private GrantType grant_type;

    public TransmitPathLogin(String username, String password, GrantType grant_type)
    {
        this.username = username;
        this.password = password;
        this.grant_type = grant_type;
    }

    @Override
    public String genPath()
    {
        return "/auth/token";
    }

    @Override
    public TransmitMethod getMethod()
    {
        return TransmitMethod.POST;
    }

    /**
     * Returning true makes genParameters serialize username, password and grant_type into the map
     * body under those field names, keeping them out of the parameter list; any null field is
     * dropped.
     */
    @Override
    public boolean areMembersFields()
    {
        return true;
    }
    @Override
    public Class<OAuthToken> getResponseClass()
    {
        return OAuthToken.class;
    }

    @Override
    public boolean requiresAuth()
    {
        return false;
    }
}
