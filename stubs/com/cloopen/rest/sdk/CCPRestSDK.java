package com.cloopen.rest.sdk;

import com.cloopen.rest.sdk.utils.DateUtil;
import com.cloopen.rest.sdk.utils.HttpClientUtil;
import com.cloopen.rest.sdk.utils.ParmUtils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CCP voice client, which no registry serves: posts a voice captcha as
 * CCPRestSmsSDK posts an SMS, with its helpers.
 */
public class CCPRestSDK {

    private String server;
    private String accountSid;
    private String accountToken;
    private String appId;

    public void init(String serverIp, String serverPort) {
        server = "https://" + serverIp + ":" + serverPort;
    }

    public void setAccount(String accountSid, String accountToken) {
        this.accountSid = accountSid;
        this.accountToken = accountToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public HashMap<String, Object> voiceVerify(String verifyCode, String to, String displayNum, String playTimes,
            String respUrl, String lang, String userData) throws Exception {
        String timestamp = DateUtil.dateToStr(new Date(), DateUtil.DATE_TIME_NO_SLASH);
        // Only four fields are sent and Map.of throws on a null one; the real SDK also sends
        // displayNum, respUrl, lang and userData when given.
        String body = new Gson().toJson(Map.of("appId", appId, "verifyCode", verifyCode, "to", to, "playTimes", playTimes));
        String reply = HttpClientUtil.post(server + "/2013-12-26/Accounts/" + accountSid + "/Calls/VoiceVerify?sig="
                + ParmUtils.generateSig(accountSid, accountToken, timestamp),
                ParmUtils.generateAuthorization(accountSid, timestamp), body, BodyType.Type_JSON, "utf-8");
        return new Gson().fromJson(reply, HashMap.class);
    }
}
