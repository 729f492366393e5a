/*
 * Boots the Spring context, fetches its SmsClient bean, sends one SMS or voice captcha and prints
 * the channel and result.
 */
package com.zentaro;

import com.zentaro.sms.client.SmsClient;

import java.util.Arrays;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Sends one message: sms PHONE TEMPLATE [PARAM...] or voice PHONE CAPTCHA.
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SmsClient client = SpringApplication.run(Application.class, args).getBean(SmsClient.class);
        // Any first argument but "voice" sends an SMS, with arguments from index 3 on as params;
        // three arguments give an empty params array.
        boolean sent = "voice".equals(args[0])
                ? client.sendVoiceCaptcha(args[1], args[2], new String[0], Map.of())
                : client.sendSms(args[1], args[2], Arrays.copyOfRange(args, 3, args.length), Map.of());
        System.out.println(client.getClientChannel() + " sent: " + sent);
    }
}
