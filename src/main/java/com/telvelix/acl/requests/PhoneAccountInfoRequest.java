/*
 * Fetches the AccountInfo for the account behind the given token through the service's
 * getPhoneAccountInfo call; it holds no fields of its own.
 */
package com.telvelix.acl.requests;

import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.requests.auth.AuthorizedRequest;

public class PhoneAccountInfoRequest extends AuthorizedRequest<AccountInfo> {

  public PhoneAccountInfoRequest() {
    super(AccountInfo.class);
  }

  @Override
  public AccountInfo loadData(String tokenValue) {
    return getService().getPhoneAccountInfo(tokenValue);
  }
}
