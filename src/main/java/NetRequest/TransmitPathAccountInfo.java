/*
 * Describes a GET to the account-info path whose response is read as AccountInfo, carrying the
 * device id, SIM value and phone radio type given to it. The Context constructor looks all three
 * up through DeviceIdUtil, so callers holding a Context need not gather them.
 */
package NetRequest;

import ZallaNex.ABasePathGenerator;
import ZallaNex.TransmitMethod;

import android.content.Context;

import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.util.DeviceIdUtil;

public class TransmitPathAccountInfo extends ABasePathGenerator<AccountInfo>
{
   private String deviceId;
   private String deviceSid;
   private PhoneRadioType phoneRadioType;

   public TransmitPathAccountInfo(String deviceId, String deviceSid,  PhoneRadioType phoneRadioType)
   {
      this.deviceId = deviceId;
      this.deviceSid = deviceSid;
      this.phoneRadioType = phoneRadioType;
   }

   public TransmitPathAccountInfo(Context context)
   {
      this(
              DeviceIdUtil.getDeviceId(context),
              DeviceIdUtil.getDeviceSim(context),
              DeviceIdUtil.getDevicePhoneType(context)
      );
   }

   /**
    * Fixed path; none of the device values are put into it here.
    */
   public String genPath(){
      return "/phone/account/info";
   }

   public TransmitMethod getMethod()
   {
      return TransmitMethod.GET;
   }

   public Class<AccountInfo> getResponseClass()
   {
      return AccountInfo.class;
   }


}
