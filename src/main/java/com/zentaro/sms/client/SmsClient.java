package com.zentaro.sms.client;

import java.util.Map;

/**
 * A channel that sends template SMS and voice captchas.
 */
public interface SmsClient {

    boolean sendVoiceCaptcha(String phone, String captcha, String[] params, Map<String, String> paramMap);

    boolean sendSms(String phone, String template, String[] params, Map<String, String> paramMap);

    /**
     * The CCP client answers "CCP".
     */
    String getClientChannel();
}
