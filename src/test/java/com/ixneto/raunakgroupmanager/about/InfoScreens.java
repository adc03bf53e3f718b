package com.ixneto.raunakgroupmanager.about;

import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public abstract class InfoScreens {

    protected BackendServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
        Backend.loadConfig();
    }

    @After
    public void stopBackend() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /**
     * The key must name an array in the server's data, and the result is that array's current
     * size.
     */
    protected int kept(String key) {
        return server.getData().getAsJsonArray(key).size();
    }
}
