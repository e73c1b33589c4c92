/*
 * Describes a POST to /phone/report/native that needs no authentication and whose JSON-encoded
 * body is the caller's string map. The static build method reads the radio type, device id and
 * first two SIM identifiers from the device, then passes them with that map to the constructor.
 */
package NetRequest;

import ZallaNex.ABasePathGenerator;
import ZallaNex.TransmitMethod;

import android.content.Context;

import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.util.DeviceIdUtil;

import java.util.Map;

public class TransmitPathHfaDiagnosticsInfo extends ABasePathGenerator<Void>
{
    /**
     * These four fields have no JsonIgnore mark, so if genParameters runs, Gson serializes them
     * into the returned parameter list, and any null one is left out.
     */
    private PhoneRadioType radioType;
    private String deviceId;
    private String iccid1;
    private String iccid2;

    public TransmitPathHfaDiagnosticsInfo(PhoneRadioType radioType,
                                          String deviceId,
                                          String iccid1,
                                          String iccid2,
                                          Map<String, String> info)
    {
        this.radioType = radioType;
        this.deviceId = deviceId;
        this.iccid1 = iccid1;
        this.iccid2 = iccid2;

        setMapBody(info);
    }

    public static TransmitPathHfaDiagnosticsInfo build(Context context, Map<String, String> info)
    {
        PhoneRadioType devicePhoneType = DeviceIdUtil.getDevicePhoneType(context);
        // Only indexes 0 and 1 are read below, so the returned array needs at least two entries;
        // otherwise an ArrayIndexOutOfBoundsException follows.
        String[] deviceSims = DeviceIdUtil.getDeviceSims(context, 2);
        String a_deviceId   = DeviceIdUtil.getDeviceId(context);
        return new TransmitPathHfaDiagnosticsInfo(
                devicePhoneType,
                a_deviceId,
                deviceSims[0],
                deviceSims[1],
                info
        );
    }

    @Override
    public BodyEncoding getBodyEncoding()
    {
        return BodyEncoding.JSON;
    }

    @Override
    public String genPath()
    {
        return "/phone/report/native";
    }

    @Override
    public TransmitMethod getMethod()
    {
        return TransmitMethod.POST;
    }

    @Override
    public Class<Void> getResponseClass()
    {
        return Void.class;
    }

    @Override
    public boolean requiresAuth()
    {
        return false;
    }
}
