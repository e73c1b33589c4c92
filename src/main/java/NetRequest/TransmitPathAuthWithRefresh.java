/*
 * Describes the request that trades a refresh token for new tokens, holding the token and grant
 * type as fields. Both one-argument constructors read the refresh token from their source at
 * construction time. Clearing token storage afterwards therefore does not change a request already
 * built, and a storage with no refresh token leaves the field null.
 */
package NetRequest;

import ZallaNex.ABasePathGenerator;
import ZallaNex.TransmitMethod;

import com.telvelix.acl.common.AuthTokenStorage;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;

/**
 * A POST to the token path whose response is parsed as OAuthToken. When sent through
 * TelveLixTransmitter.transmit, the returned tokens are stored.
 */
public class TransmitPathAuthWithRefresh extends ABasePathGenerator<OAuthToken>
{
   private GrantType grant_type;
   private String refresh_token;
   public TransmitPathAuthWithRefresh(String refresh_token, GrantType grant_type)
   {
      this.refresh_token = refresh_token;
      this.grant_type = grant_type;
   }

   public TransmitPathAuthWithRefresh(OAuthToken authToken)
   {
      this(
              authToken.getRefreshToken(),
              GrantType.refresh_token
      );
   }

   public TransmitPathAuthWithRefresh(AuthTokenStorage authTokenStorage)
   {
      this(
              authTokenStorage.getRefreshToken(),
              GrantType.refresh_token
      );
   }

   public String genPath(){
      return "/auth/token";
   }

   public TransmitMethod getMethod()
   {
      return TransmitMethod.POST;
   }

   public Class<OAuthToken> getResponseClass()
   {
      return OAuthToken.class;
   }

   public boolean areMembersFields(){
      return true;
   }


}
