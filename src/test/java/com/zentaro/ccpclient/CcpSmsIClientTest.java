/*
 * Starts the local HTTPS CcpServer once, then checks CcpSmsIClient reports success for a numeric
 * phone, with or without params, and failure for an empty one.
 */
package com.zentaro.ccpclient;

import static org.junit.jupiter.api.Assertions.*;

import ccp.CcpServer;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Each job, against the stand-in CCP server.
 */
@SpringBootTest(classes = CcpSmsIClient.class)
class CcpSmsIClientTest {

    @Autowired
    private CcpSmsIClient client;

    @BeforeAll
    static void start() throws Exception {
        // Must run before any send, since each send posts to this server; main returns once it is
        // listening.
        CcpServer.main(new String[] {"8883"});
    }

    @Test
    void sends() {
        String[] none = {};
        assertTrue(client.sendSms("13800000000", "1", new String[] {"1234"}, Map.of()));
        assertTrue(client.sendSms("13800000000", "1", none, Map.of()));
        // An empty phone fails the server's digits-only recipient check, so false is expected.
        assertFalse(client.sendSms("", "1", none, Map.of()));
        assertTrue(client.sendVoiceCaptcha("13800000000", "1234", none, Map.of()));
        assertFalse(client.sendVoiceCaptcha("", "1234", none, Map.of()));
        assertEquals("CCP", client.getClientChannel());
    }
}
