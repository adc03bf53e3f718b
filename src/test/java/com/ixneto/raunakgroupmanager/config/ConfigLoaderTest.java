package com.ixneto.raunakgroupmanager.config;

import com.ixneto.raunakgroupmanager.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    private BackendServer server;

    private static class Listener implements IConfigDataLoad {
        Boolean success;
        int errorCode;

        @Override
        public void onConfigSuccess() {
            success = true;
        }

        @Override
        public void onConfigFailure(int errorCode) {
            success = false;
            this.errorCode = errorCode;
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadsTheConfigDocumentFromTheBackend() throws Exception {
        server = Backend.start();
        final Listener listener = new Listener();
        ConfigLoader.getInstance().loadConfig(listener);
        Backend.await(() -> listener.success != null);

        assertTrue(listener.success);
        assertEquals(server.getBaseURL() + "user/signin", ConfigData.getURL("URL_SIGN_IN"));
        assertEquals(server.getBaseURL(), ConfigData.getBaseURL());
        assertEquals("4", ConfigData.get("CURRENT_APP_VERSION_CODE"));
        assertEquals("", ConfigData.get("NO_SUCH_KEY"));
    }

    @Test
    public void reportsFailureWhenTheConfigAddressDoesNotAnswer() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("raunakgroupmanager.config.url", "http://127.0.0.1:" + port + "/config.json");
        final Listener listener = new Listener();
        ConfigLoader.getInstance().loadConfig(listener);
        Backend.await(() -> listener.success != null);

        assertEquals(Boolean.FALSE, listener.success);
        assertEquals(-1, listener.errorCode);
    }
}
