/*
 * Supplies two diagnostic invokers for API level 22 and above. Each is built lazily on first
 * request and cached in an inherited field, so later calls return the same object. One reads the
 * global mobile-data setting and turns it into a symbol, a rating and a localized true or false
 * text. The other lists the active SIM subscriptions with slot, id, the value from getImsiSIM1 or
 * getImsiSIM2, number, carrier and display name. Both override RetrieveInfo to run Invoke first,
 * so each read reflects the current device state.
 */
package apiLevel15;

import com.telvelix.acl.util.TelephonyInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import apiLevel19.ActionAdapterLvl19;

import zenveTia.IActionInvoker;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.R;
import com.telvelix.fpdiagnostics.StringHelper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * SubscriptionManager and SubscriptionInfo exist from API 22 (LOLLIPOP_MR1), and this annotation
 * tells lint the class assumes that level.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class ActionAdapterLvl22 extends ActionAdapterLvl19 {

    public ActionAdapterLvl22(Callable<Context> context) {
        super(context);
    }

    @Override
    public IActionInvoker getIccidRetriever() {
        // Created once; the empty anonymous subclass only passes the system name
        // iccid_retriever_22 to the base constructor.
        if (null == myIccidRetriever) {
            myIccidRetriever = new IccidRetrieverInvoker(myContextCaller, "iccid_retriever_22") {};
        }
        return myIccidRetriever;
    }

    @Override
    public IActionInvoker MobileDataReporter() {
        if (null == myMobileDataReporter) {
            myMobileDataReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "mobile_data_reporter") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    // A missing setting falls back to 1, so a device that never stored the key
                    // counts as allowed; a stored 0 gives ENABLED_FALSE, the aFalse text and
                    // Rating.Unacceptable.
                    boolean mobileDataAllowed = Settings.Global.getInt(getContext().getContentResolver(),
                            MOBILE_DATA_REQUEST, 1) == 1;
                    String symbol =mobileDataAllowed? ENABLED_TRUE :ENABLED_FALSE;
                    setSymbol(symbol);
                    String aTrue = getContext().getString(R.string.aTrue);
                    String aFalse = getContext().getString(R.string.aFalse);
                    String display_string = (mobileDataAllowed)? aTrue: aFalse;
                    Rating rating = (mobileDataAllowed)? Rating.Perfect: Rating.Unacceptable;
                    setRating(rating);
                    setRetrieveInfo(display_string);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Each read re-evaluates the setting before returning the stored text.
                    Invoke();
                    return super.RetrieveInfo();
                }
            };
        }
        return myMobileDataReporter;
    }


    // Lists the active subscriptions; sets only the retrieved info, no symbol or rating
    public class IccidRetrieverInvoker extends ActionInvokerAbstractBaseLevel15 {

        /**
         * These field initializers run after the superclass constructor returns, so BaseInit has
         * already stored the context; getActivity throws if that context was null or is not an
         * Activity.
         */
        private String no_sim = getActivity().getString(R.string.no_sim);

        private String slot = getActivity().getString(R.string.slot);

        private String id = getActivity().getString(R.string.s_id_s);

        private String imei = getActivity().getString(R.string.s_imei_s);

        private String phone = getActivity().getString(R.string.s_phone_s);

        private String carrier = getActivity().getString(R.string.s_carrier_s);

        private String display = getActivity().getString(R.string.s_display_s);

        public IccidRetrieverInvoker(Callable<Context> activity) {
            super(activity);
        }

        public IccidRetrieverInvoker(Callable<Context> activity, String sys_name) {
            super(activity, sys_name);
        }

        public IccidRetrieverInvoker(Callable<Context> activity, boolean without_init) {
            super(activity, without_init);
        }

        public IccidRetrieverInvoker(Callable<Context> activity, boolean without_init, String sys_name) {
            super(activity, without_init, sys_name);
        }


        @Override
        public void Invoke() throws UnsupportedOperationException {
            List<SubscriptionInfo> infoList = null;
                try {
                    // Any exception here is printed and leaves infoList null, which is then
                    // reported as the no-SIM text.
                    infoList = SubscriptionManager.
                            from(getContext()).getActiveSubscriptionInfoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            if (null == infoList) {
                setRetrieveInfo(no_sim);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // Holds two slots at most; an entry stays null when the TelephonyInfo lookup
                // fails, or for slot 2 when the device is not dual-SIM, and the matching IMEI line
                // is then left out.
                String[] Imeis = new String[2];
                try {
                    TelephonyInfo tele = TelephonyInfo.getInstance(getActivity());
                    boolean dualSIM = tele.isDualSIM();
                    Imeis[0] = tele.getImsiSIM1();
                    if (dualSIM) {
                        Imeis[1] = tele.getImsiSIM2();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Slot numbers start at 1, and the two-slot array is read at index minus 1.
                int index = 1;
                for (SubscriptionInfo info: infoList) {
                    stringBuilder.append(slot + index + ":\n");
                    stringBuilder.append(id + StringHelper.Delimit(info.getIccId(), 5, ".") + "\n");
                    // The bound check stops the lookup from the third subscription onward; with
                    // index 3 the test 3 <= 2 fails, so the array is never read past its second
                    // entry.
                    if (index <= Imeis.length && null != Imeis[index - 1]) {
                        final String imeis = StringHelper.Delimit(Imeis[index - 1], 3, ".");
                        stringBuilder.append(imei + imeis + "\n");
                    }
                    // The phone line is written only when the subscription reports a non-empty
                    // number.
                    if (!TextUtils.isEmpty(info.getNumber())) {
                        stringBuilder.append(phone + info.getNumber() + "\n");
                    }
                    stringBuilder.append(carrier + info.getCarrierName() + "\n");
                    stringBuilder.append(display + info.getDisplayName() + "\n");
                    stringBuilder.append("\n");
                    ++index;
                }
                // An empty subscription list leaves the builder empty, so trimming yields an empty
                // string and the no-SIM text is used instead; trim also drops the final blank
                // separator line.
                String trim = stringBuilder.toString().trim();
                if (trim.isEmpty()) {
                    trim = no_sim;
                }
                setRetrieveInfo(trim);
            }
        }

        @Override
        public String RetrieveInfo() throws UnsupportedOperationException {
            // Each read rebuilds the subscription text before returning it.
            Invoke();
            return super.RetrieveInfo();
        }
    }
}
