/*
 * Sends SMS template messages and voice captchas through the Cloopen REST SDK as the SmsClient
 * channel tagged "CCP". Connection settings and credentials come from sms.ccp.* properties and are
 * applied to one SMS and one voice SDK instance once, after injection. Each send logs the phone,
 * calls the SDK, and returns true only when the reply's statusCode equals the configured success
 * code; any exception is logged and reported as false.
 */
package com.zentaro.ccpclient;

import com.cloopen.rest.sdk.CCPRestSDK;
import com.cloopen.rest.sdk.CCPRestSmsSDK;
import com.zentaro.sms.client.SmsClient;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CcpSmsIClient implements SmsClient {
    
    private static final Logger logger = LoggerFactory.getLogger(CcpSmsIClient.class);

    @Value("${sms.ccp.url}")
    private String url;
    @Value("${sms.ccp.port}")
    private String port;

    @Value("${sms.ccp.account_sid}")
    private String accountSid;
    @Value("${sms.ccp.auth_token}")
    private String authToken;
    @Value("${sms.ccp.app_id}")
    private String appId;
    
    @Value("${sms.ccp.success}")
    private String successCode;
    
    /**
     * Both SDK objects are built at construction but stay unconfigured until init runs; they share
     * the same url, port, account and app id.
     */
    CCPRestSmsSDK restSmsAPI = new CCPRestSmsSDK();
    CCPRestSDK restVoiceAPI = new CCPRestSDK();

    @PostConstruct
    private void init(){
        restSmsAPI.init(url, port);
        restSmsAPI.setAccount(accountSid, authToken);
        restSmsAPI.setAppId(appId);

        restVoiceAPI.init(url, port);
        restVoiceAPI.setAccount(accountSid, authToken);
        restVoiceAPI.setAppId(appId);
    }

    @Override
    public boolean sendVoiceCaptcha(String phone, String captcha, String[] params, Map<String, String> paramMap) {
        logger.info("yuntongxun voice captcha send phone:{}", phone);
        try {
            HashMap<String, Object> result = restVoiceAPI.voiceVerify(captcha, phone, null, "3", null, null, null);

            // A missing or non-matching statusCode counts as failure; comparing from successCode keeps
            // a null code from throwing here.
            if (!successCode.equals(result.get("statusCode"))) {
                return false;
            }
            logger.info("yuntongxun sms voice send success {}", phone);
            return true;
        } catch (Exception e) {
            logger.error("yuntongxun send voice captcha fail {} {}", phone, e);
        }
        return false;
    }

    @Override
    public boolean sendSms(String phone, String template, String[] params, Map<String, String> paramMap) {
        logger.info("yuntongxun sms send phone:{}, template:{}", phone, template);
        try {
            HashMap<String, Object> result = null;
            // An empty params array is sent as null; a null params array throws here and ends in
            // the catch, returning false.
            if (params.length == 0) {
                result = restSmsAPI.sendTemplateSMS(phone, template, null);
            } else {
                result = restSmsAPI.sendTemplateSMS(phone, template, params);
            }
            // Same success test as the voice path.
            if (!successCode.equals(result.get("statusCode"))) {
                return false;
            }
            // The data entry is read only to log it.
            HashMap<String, Object> data = (HashMap<String, Object>) result.get("data");
            logger.info("yuntongxun sms send success {} {}", phone, data);
            return true;
        } catch (Exception e) {
            logger.error("yuntongxun send sms fail {} {}", phone, e);
        }
        return false;
    }

    @Override
    public String getClientChannel() {
        return "CCP";
    }
}
